/*
 * Holds one interlocutor's uid, status and optTime as strings, filled from a JSON object by the
 * constructor and readable or replaceable through plain accessors. DigestInfo builds one of these
 * for each element of its interlocutors array.
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import org.json.JSONObject;

public class InterlocutorInfo {
    private String uid;
    private String status;
    private String optTime;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 248, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "InterlocutorInfo{" + "uid='" + uid + '\'' + ", status='" + status + '\'' + ", optTime='" + optTime + '\'' + '}';
    }

    public InterlocutorInfo(JSONObject interlocutor) {
        // Each field is set only when its key exists, so absent keys leave null. optString renders
        // numbers as text, so an optTime of 42 is stored as "42".
        if (interlocutor.has("uid")) {
            this.uid = interlocutor.optString("uid");
        }
        if (interlocutor.has("status")) {
            this.status = interlocutor.optString("status");
        }
        if (interlocutor.has("optTime")) {
            this.optTime = interlocutor.optString("optTime");
        }
    }

    public String getOptTime() {
        return optTime;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setOptTime(String optTime) {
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
