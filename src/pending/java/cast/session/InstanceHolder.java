/*
 * Exposes one eagerly built instance through INSTANCE; no other members.
 */
package cast.session;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
