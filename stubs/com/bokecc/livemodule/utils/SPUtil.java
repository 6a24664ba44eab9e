// Stand-in for the bokecc live UI module (not served here): small key-value store in SharedPreferences once the live engine holds the app context, in memory before.
package com.bokecc.livemodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bokecc.sdk.mobile.live.DWLiveEngine;

import java.util.HashMap;
import java.util.Map;

public class SPUtil {

    private static final String FILE_NAME = "live_module_sp";
    private static final SPUtil INSTANCE = new SPUtil();

    private final Map<String, Boolean> memory = new HashMap<>();

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public synchronized boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            return prefs.getBoolean(key, Boolean.TRUE.equals(memory.get(key)));
        }
        return Boolean.TRUE.equals(memory.get(key));
    }

    public synchronized void put(String key, boolean value) {
        memory.put(key, value);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        DWLiveEngine engine = DWLiveEngine.getInstance();
        Context context = engine == null ? null : engine.getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
