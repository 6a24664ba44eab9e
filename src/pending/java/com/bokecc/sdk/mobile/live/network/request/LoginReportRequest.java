/*
 * Sends a GET login report carrying a viewer's user, room, live, viewer, up, terminal and ua
 * values, and relays the outcome to a RequestCallback. The constructor collects only the non-empty
 * arguments and starts the request at once with this object as listener, so construction sends the
 * report. A successful response is reduced to null, both by onParserBody and by onRequestSuccess.
 * Errors are passed through unchanged. Each overridden method except the trivial ones first checks
 * PatchProxy and returns early when its result isSupported.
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

public class LoginReportRequest extends LegacyBaseRequest<Object> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginReportRequest(String userId, String roomId, String liveId, String viewerId, String upId, String terminal, String ua, RequestCallback<Object> callback) {
        super(callback);
        // Null or empty arguments are skipped, so their keys are absent from the query. With every
        // argument empty, the map stays empty and the GET still goes out.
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
        // The callback must be ready before construction, because the request starts here.
        onGet("https://report.streaming.example/report/live/login", params, this);
    }

    public Object onParserBody(JSONObject body) throws Exception {
        return null;
    }

    /**
     * Apart from the PatchProxy check, this only defers to the base class finishTask with the same
     * body.
     */
    public void finishTask(Object body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 364, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.finishTask(body);
    }

    public boolean onHandleCode(int code, String msg, Object bodyObj) {
        return false;
    }

    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 363, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error code and message go to the callback as received.
        callback.onFailure(errorCode, errorMsg);
    }

    public void onRequestCancel() {
    }

    public void onRequestSuccess(Object body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 362, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback always gets null, whatever the response body held.
        callback.onSuccess(null);
    }
}
