/*
 * Holds three shared key maps, each built by KeyMapFactory.fromKeys when the class is first
 * initialized.
 */
package app.keys;

import util.KeyMap;

@annotations.ClassTag
@annotations.TableTag
public final class KeyTable {
    /**
     * Built from seven string arguments, while the two maps below take one each.
     */
    public static final KeyMap<String, KeyValue> defaultKeys = 
        KeyMapFactory.fromKeys(
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );

    public static final KeyMap<String, KeyValue> primaryKeys = 
        KeyMapFactory.fromKeys(
            ""
        );

    public static final KeyMap<String, KeyValue> secondaryKeys = 
        KeyMapFactory.fromKeys(
            ""
        );
}
