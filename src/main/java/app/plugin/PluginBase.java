package app.plugin;

/**
 * Base class for {@link Plugin} implementations.
 */

public abstract class PluginBase implements Plugin{
}
