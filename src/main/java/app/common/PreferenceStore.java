/*
 * Wraps one SharedPreferences file behind a shared singleton with typed reads and writes. Every
 * accessor goes through prefs, which opens the file lazily if init has not run. The alias methods
 * forward to getString, getBoolean, getInt, getLong, putString, putLong and put, so they share the
 * same defaults and storage.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zy.base_view.base.BaseApp;

/**
 * The app's key-value store on SharedPreferences. App.onCreate calls init first; until then the
 * store opens the default file of the running application. Missing strings read as "", missing
 * flags as false, missing numbers as 0.
 */
public class PreferenceStore {

    /**
     * Created eagerly when the class loads; getInstance, get and instance all return this same
     * object.
     */
    public static final PreferenceStore instance = new PreferenceStore();

    private SharedPreferences preferences;

    public static PreferenceStore getInstance() {
        return instance;
    }

    public static PreferenceStore get() {
        return instance;
    }

    public static PreferenceStore instance() {
        return instance;
    }

    /**
     * An empty or null name selects the file named after the package plus "_store". The
     * application context is used so the preferences object holds no activity. Calling init again
     * switches every later read and write to the new file.
     */
    public void init(String name, Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                TextUtils.isEmpty(name) ? context.getPackageName() + "_store" : name, Context.MODE_PRIVATE);
    }

    /**
     * Lazy open: the first access before init calls init with an empty name and BaseApp.instance,
     * so the file becomes the package name plus "_store". Later calls reuse it.
     */
    private SharedPreferences prefs() {
        if (preferences == null) {
            init("", BaseApp.instance);
        }
        return preferences;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String readString(String key) {
        return getString(key);
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public String get_xiancheng_string(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public String getJson(String key) {
        return getString(key);
    }

    public String getPrefix(String key) {
        return getString(key);
    }

    public String getUserField(String key) {
        return getString(key);
    }

    public String decodeString(String key) {
        return getString(key);
    }

    public String getPreference(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public boolean getFlag(String key) {
        return getBoolean(key);
    }

    /** A flag read: true only when the key holds true. */
    public boolean contains(String key) {
        return getBoolean(key);
    }

    /**
     * SharedPreferences.getInt throws ClassCastException if the key holds another type, such as a
     * long written by putLong; getLong below avoids that.
     */
    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    /** A number stored by putInt or putLong reads back as a long. */
    public long getLong(String key) {
        // Reads the raw stored object so any Number works. After putInt("k", 5) this returns 5L,
        // while a String or a missing key gives 0.
        Object value = prefs().getAll().get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public long getPosition(String key) {
        return getLong(key);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so an
        // immediate read returns the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void savePosition(String key, long value) {
        putLong(key, value);
    }

    /** Stores a Boolean, Integer or Long as itself and anything else as its text. */
    public void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            // Other types become text: a Double 2.5 is stored as "2.5" and can be read back only
            // by getString. null is stored as the empty string.
            putString(key, value == null ? "" : String.valueOf(value));
        }
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }
}
