/*
 * Sends a GET report of a viewer's user, room, live, terminal and playback statistics, and relays
 * the result to a RequestCallback. The constructor puts only the non-empty arguments into a query
 * map and starts the request at once, with this object as the listener, so building the object
 * sends it. On success the body is dropped: onParserBody yields null and onRequestSuccess hands
 * null to the callback. Failures pass the error code and message through unchanged.
 */
package com.bokecc.sdk.mobile.live.network.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class HeartbeatReportRequest extends LegacyBaseRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HeartbeatReportRequest(String userId, String roomId, String liveId, String viewerId, String upId, String terminal, String ua, String vdrop, String avgbytes, String block, RequestCallback<Object> callback) {
        super(callback);
        // Each key is added only when its argument is neither null nor empty, so an omitted value
        // leaves the key out rather than sending an empty string. For example, giving only roomId
        // and block yields a two-entry map.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomid", roomId);
        }
        if (!TextUtils.isEmpty(liveId)) {
            params.put("liveid", liveId);
        }
        if (!TextUtils.isEmpty(viewerId)) {
            params.put("viewerid", viewerId);
        }
        if (!TextUtils.isEmpty(upId)) {
            params.put("upid", upId);
        }
        if (!TextUtils.isEmpty(terminal)) {
            params.put("terminal", terminal);
        }
        if (!TextUtils.isEmpty(ua)) {
            params.put("ua", ua);
        }
        if (!TextUtils.isEmpty(vdrop)) {
            params.put("vdrop", vdrop);
        }
        if (!TextUtils.isEmpty(avgbytes)) {
            params.put("avgbytes", avgbytes);
        }
        if (!TextUtils.isEmpty(block)) {
            params.put("block", block);
        }
        // The request is issued from inside the constructor, so the callback must be usable before
        // construction returns.
        onGet("https://report.streaming.example/report/live/heartbeat", params, this);
    }

    public Object onParserBody(JSONObject body) throws Exception {
        return null;
    }

    public boolean onHandleCode(int code, String msg, Object bodyObj) {
        return false;
    }

    public void onRequestFailed(int errorCode, String errorMsg) {
        // When the PatchProxy result reports isSupported, the method returns here and the callback
        // below is not reached.
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 361, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error code and message are forwarded exactly as the listener received them.
        callback.onFailure(errorCode, errorMsg);
    }

    public void onRequestCancel() {
    }

    public void onRequestSuccess(Object body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 360, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success carries no payload: null is delivered whatever body arrived.
        callback.onSuccess(null);
    }
}
