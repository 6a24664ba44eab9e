/*
 * Collects live-room state from two JSON shapes: RTC and auth flags, resolution, view mode,
 * session role, live id and status, and the interlocutor list. The JSONObject constructor reads a
 * digest with top-level "multiplevoice", "room" and "live" keys and builds one InterlocutorInfo
 * per entry in "interlocutors". The two parse methods instead read a message wrapped under "msg",
 * write into this instance and return it. That lets them run on an instance made by the
 * no-argument constructor. Fields a given path never touches keep their previous or default
 * values.
 */
package com.bokecc.sdk.mobile.live.common.network.model;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigestInfo {
    private boolean isRTCOpen;
    private boolean isAuthOpen;
    private int resolution;
    private int liveStatus;
    private int viewMode;
    private String scSessionId;
    private int scRole;
    private int type;
    private ArrayList<InterlocutorInfo> interlocutorInfos;
    private String liveId;

    public DigestInfo() {
    }

    /**
     * Reads msg.live.id and msg.room.settings, and each missing level just skips its assignments.
     * After the PatchProxy check it returns this, so the call can be chained.
     */
    public DigestInfo parseJsonForStartPusher(JSONObject msgJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgJson}, this, changeQuickRedirect, false, 245,
                new Class[]{JSONObject.class}, DigestInfo.class);
        if (result.isSupported) {
            return (DigestInfo) result.result;
        }

        JSONObject msg = msgJson.optJSONObject("msg");
        if (msg != null) {
            JSONObject live = msg.optJSONObject("live");
            if (live != null) {
                liveId = live.optString("id");
                // The mere presence of a live object marks the status as 1, because no status
                // field is read on this path.
                liveStatus = 1;
            }
            JSONObject room = msg.optJSONObject("room");
            if (room != null) {
                JSONObject settings = room.optJSONObject("settings");
                if (settings != null) {
                    // Auth here comes from the "multivoice" setting being 1, whereas the JSON
                    // constructor reads multiplevoice.auth.
                    isAuthOpen = settings.optInt("multivoice") == 1;
                    scRole = settings.optInt("scRole");
                    // optInt yields 0 for a missing key, so settings without "scRole" reset scRole
                    // to 0 rather than keeping the earlier value.
                    resolution = settings.optInt("multivoiceResolution");
                    viewMode = settings.optInt("viewMode");
                }
            }
        }
        return this;
    }

    /**
     * Performs the same reads and assignments as parseJsonForStartPusher on the same "msg" layout
     * and also returns this.
     */
    public DigestInfo parseJsonForMultiRtcInfoRequest(JSONObject msgJson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgJson}, this, changeQuickRedirect, false, 246,
                new Class[]{JSONObject.class}, DigestInfo.class);
        if (result.isSupported) {
            return (DigestInfo) result.result;
        }

        JSONObject msg = msgJson.optJSONObject("msg");
        if (msg != null) {
            JSONObject live = msg.optJSONObject("live");
            if (live != null) {
                liveId = live.optString("id");
                liveStatus = 1;
            }
            JSONObject room = msg.optJSONObject("room");
            if (room != null) {
                JSONObject settings = room.optJSONObject("settings");
                if (settings != null) {
                    isAuthOpen = settings.optInt("multivoice") == 1;
                    scRole = settings.optInt("scRole");
                    resolution = settings.optInt("multivoiceResolution");
                    viewMode = settings.optInt("viewMode");
                }
            }
        }
        return this;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 247, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return "DigestInfo{" + "isRTCOpen=" + isRTCOpen + ", isAuthOpen=" + isAuthOpen + ", resolution=" + resolution + ", scSessionId='" + scSessionId + '\'' + ", scRole=" + scRole + ", type=" + type + ", interlocutorInfos=" + interlocutorInfos + ", liveId=" + liveId + ", viewMode=" + viewMode + '}';
    }

    /**
     * Every key is checked with has(), so absent keys leave fields at false, 0 or null. liveId is
     * never set on this path.
     */
    public DigestInfo(JSONObject digestJSON) throws JSONException {
        if (digestJSON.has("multiplevoice")) {
            JSONObject multipleVoice = digestJSON.optJSONObject("multiplevoice");
            if (multipleVoice.has("flag")) {
                this.isRTCOpen = multipleVoice.optInt("flag") == 1;
            }
            if (multipleVoice.has("auth")) {
                this.isAuthOpen = multipleVoice.optInt("auth") == 1;
            }
            if (multipleVoice.has("resolution")) {
                this.resolution = multipleVoice.optInt("resolution");
            }
            if (multipleVoice.has("scSessionId")) {
                this.scSessionId = multipleVoice.optString("scSessionId");
            }
            if (multipleVoice.has("scRole")) {
                this.scRole = multipleVoice.optInt("scRole");
            }
            if (multipleVoice.has("type")) {
                this.type = multipleVoice.optInt("type");
            }
            if (multipleVoice.has("interlocutors")) {
                // A list is created only when "interlocutors" exists, so the getter returns null
                // when the key is missing and an empty list for an empty array.
                this.interlocutorInfos = new ArrayList<>();
                JSONArray interlocutors = multipleVoice.optJSONArray("interlocutors");
                for (int i = 0; i < interlocutors.length(); i++) {
                    // Each array element must be a JSON object, because any other value makes the
                    // cast throw ClassCastException out of the constructor.
                    JSONObject interlocutorJson = (JSONObject) interlocutors.get(i);
                    InterlocutorInfo interlocutorInfo = new InterlocutorInfo(interlocutorJson);
                    interlocutorInfos.add(interlocutorInfo);
                }
            }
        }
        if (digestJSON.has("room")) {
            JSONObject room = digestJSON.optJSONObject("room");
            if (room.has("settings")) {
                JSONObject settings = room.optJSONObject("settings");
                if (settings.has("viewMode")) {
                    viewMode = settings.optInt("viewMode");
                }
            }
        }
        if (digestJSON.has("live")) {
            JSONObject liveJson = digestJSON.optJSONObject("live");
            if (liveJson != null) {
                // optString turns a numeric 1 into "1" as well, so both 1 and "1" give status 1. A
                // missing status yields an empty string and therefore 0.
                this.liveStatus = liveJson.optString("status").equals("1") ? 1 : 0;
            }
        }
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public ArrayList<InterlocutorInfo> getInterlocutorInfos() {
        return interlocutorInfos;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getResolution() {
        return resolution;
    }

    public int getScRole() {
        return scRole;
    }

    public String getScSessionId() {
        return scSessionId;
    }

    public int getType() {
        return type;
    }

    public int getViewMode() {
        return viewMode;
    }

    public boolean isAuthOpen() {
        return isAuthOpen;
    }

    public boolean isRTCOpen() {
        return isRTCOpen;
    }

    public void setAuthOpen(boolean authOpen) {
        isAuthOpen = authOpen;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setInterlocutorInfos(ArrayList<InterlocutorInfo> interlocutorInfos) {
        this.interlocutorInfos = interlocutorInfos;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setRTCOpen(boolean RTCOpen) {
        isRTCOpen = RTCOpen;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setScRole(int scRole) {
        this.scRole = scRole;
    }

    public void setScSessionId(String scSessionId) {
        this.scSessionId = scSessionId;
    }

    public void setType(int type) {
        this.type = type;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
