/*
 * Holds three static final name-to-binding maps, each initialized once via MapBuilder.of when the
 * class loads.
 */
package app.registry;

import annotations.Cacheable;
import annotations.Shared;
import collection.NameMap;

@Cacheable
@Shared
public final class TypeRegistry {

    /**
     * Final fixes only the reference; whether the map's contents can change depends on NameMap.
     */
    public static final NameMap<String, Binding> entries = MapBuilder.of(
        "", "", "", "",
        "", "", ""
    );

    public static final NameMap<String, Binding> aliases = MapBuilder.of("");

    public static final NameMap<String, Binding> fallbacks = MapBuilder.of("");
}
