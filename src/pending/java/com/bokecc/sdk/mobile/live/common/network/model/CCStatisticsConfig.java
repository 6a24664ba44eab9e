/*
 * Holds statistics settings: an interval, an integer-to-integer rule map and a string-to-integer
 * manual map. The JSON constructor fills them from optional keys by passing "rule" and "manual" to
 * getRule and getManual, which merge entries into the existing maps. The no-argument constructor
 * supplies fixed defaults instead. Each patched method first offers the call to PatchProxy with
 * the static changeQuickRedirect and runs its own body only when no supported result comes back.
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CCStatisticsConfig {
    private int durationInterval;
    private Map<Integer, Integer> role = new HashMap<>();
    private Map<String, Integer> manual = new HashMap<>();

    public CCStatisticsConfig(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("durationInterval")) {
                // Integer division by 1000 drops any remainder, so 2500 becomes 2 and anything
                // under 1000 becomes 0.
                durationInterval = jsonObject.optInt("durationInterval") / 1000;
            }
            if (jsonObject.has("rule")) {
                // optString hands the value over as text, which getRule then parses again as a
                // JSON object.
                getRule(jsonObject.optString("rule"));
            }
            if (jsonObject.has("manual")) {
                getManual(jsonObject.optJSONObject("manual"));
            }

        }
    }

    public Map<String, Integer> getManual(JSONObject manualToSend) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{manualToSend}, this, changeQuickRedirect, false, 243,
                new Class[]{JSONObject.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        try {
            Iterator<String> keys = manualToSend.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object obj = manualToSend.get(key);
                // Each value goes through its text form, so 5 and "5" both store 5. A value such
                // as 5.5 throws NumberFormatException, which the catch absorbs, keeping the
                // entries already put. A null argument also lands in the catch and leaves the map
                // unchanged.
                manual.put(key, Integer.valueOf(String.valueOf(obj)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manual;
    }

    public Map<Integer, Integer> getRule(String rule) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rule}, this, changeQuickRedirect, false, 242,
                new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        try {
            JSONObject jsonObject = new JSONObject(rule);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object obj = jsonObject.get(key);
                // Both key and value must be integer text, so {"7":"2"} stores 7 -> 2. A later
                // call overwrites matching keys and keeps the rest.
                role.put(Integer.valueOf(key), Integer.valueOf(String.valueOf(obj)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    public int getDurationInterval() {
        return durationInterval;
    }

    /**
     * Returns the live map, so callers see entries merged by later getRule calls.
     */
    public Map<Integer, Integer> getRole() {
        return role;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 244, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "CCStatisticsConfig{" +
                "durationInterval=" + durationInterval +
                ", role=" + role +
                ", manual=" + manual +
                '}';
    }

    /**
     * Without JSON, the interval is 2, the rule map gets five fixed entries and manual stays
     * empty.
     */
    public CCStatisticsConfig() {
        durationInterval = 2;
        role.put(0, 3);
        role.put(1, 3);
        role.put(7, 2);
        role.put(8, 1);
        role.put(9, 0);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
