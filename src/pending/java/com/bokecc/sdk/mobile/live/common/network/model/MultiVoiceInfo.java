/*
 * Holds a uid, a status, a numeric action and a long optTime read from one JSON object, with
 * getters, setters and a toString that reports all four. The constructor is the only parsing step,
 * and setters can overwrite any field afterward.
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiVoiceInfo {
    private String uid;
    private String status;
    private int action;
    private long optTime;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 249, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "MultiVoiceInfo{" + "uid='" + uid + '\'' + ", status='" + status + '\'' + ", action=" + action + ", optTime=" + optTime + '}';
    }

    public MultiVoiceInfo(JSONObject multiVoiceInfoJson) throws JSONException {
        // Absent keys leave uid and status null and leave action and optTime at 0.
        if (multiVoiceInfoJson.has("uid")) {
            this.uid = multiVoiceInfoJson.optString("uid");
        }
        if (multiVoiceInfoJson.has("status")) {
            this.status = multiVoiceInfoJson.optString("status");
        }
        if (multiVoiceInfoJson.has("action")) {
            // optInt converts numeric text and truncates fractions, so "3" gives 3 and 2.7 gives
            // 2, while non-numeric text gives 0.
            this.action = multiVoiceInfoJson.optInt("action");
        }
        if (multiVoiceInfoJson.has("optTime")) {
            // optLong keeps the full 64-bit range, so values larger than an int are stored without
            // wrapping.
            this.optTime = multiVoiceInfoJson.optLong("optTime");
        }
    }

    public int getAction() {
        return action;
    }

    public long getOptTime() {
        return optTime;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
