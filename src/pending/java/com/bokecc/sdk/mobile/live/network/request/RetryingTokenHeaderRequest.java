/*
 * Sends a token-authenticated request for a room's live session and retries it after failures. The
 * constructor saves the room and live parameter maps and sends the first request. Each failure
 * schedules a CountedRetryTask on the main thread after 500 ms, and the task counts the attempt
 * and sends the same request again. After three retries the next failure goes to the callback, and
 * cancelling removes any retry still waiting.
 */
package com.bokecc.sdk.mobile.live.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.NewBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RetryingTokenHeaderRequest extends NewBaseRequest<Object> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These two maps are kept as fields so that each retry sends exactly the same parameters as
     * the first request.
     */
    private final HashMap<String, String> roomParams;
    private final HashMap<String, String> liveParams;
    /**
     * Bound to the main Looper, so the delayed retries run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private CountedRetryTask retryTask;
    /**
     * Increased only when a retry actually runs, not when one is scheduled.
     */
    private int retryCount = 0;

    public RetryingTokenHeaderRequest(String tok, String userId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.token = tok;

        this.roomParams = new HashMap<>();
        roomParams.put("accountId", userId);
        roomParams.put("roomId", roomId);
        roomParams.put("deviceType", "android-sdk");
        roomParams.put("deviceVersion", "4.7.0");
        this.liveParams = new HashMap<>();
        liveParams.put("liveId", liveId);
        // The first attempt is sent from the constructor; later attempts go to the same path with
        // the same maps.
        sendRequest("https://view.video-host.example" + ApiPaths.MV_TIMEOUT_REQUEST_PATH, null, roomParams, liveParams,
                this);
    }

    @Override
    public Object onParserBody(JSONObject resp) throws Exception {
        // The body is passed on as the raw JSONObject, without parsing.
        return resp;
    }

    @Override
    public void onRequestSuccess(Object response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 379, new Class[]{Object.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The callback may be null, in which case the result is dropped.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 380, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // With count 0, 1 and 2 a retry is scheduled; once the third retry has run the count is 3,
        // so the next failure reaches onFailure: four attempts in all.
        if (retryCount < 3) {
            // Any retry still pending is removed before a new one is posted, so at most one is
            // ever queued.
            if (retryTask != null) {
                handler.removeCallbacks(retryTask);
                retryTask = null;
            }
            retryTask = new CountedRetryTask();
            // Each retry waits 500 ms after the failure that scheduled it.
            handler.postDelayed(retryTask, 500);
        } else {
            if (callback != null) {
                callback.onFailure(code, message);
            }
        }
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object info) {
        return false;
    }

    @Override
    public void onRequestCancel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Removing the pending task stops any further attempt.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 382, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // The base headers are kept and X-HD-Token is added, or overwritten, with the token from
        // the constructor.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", token);
        return headers;
    }

    public class CountedRetryTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CountedRetryTask() {}

        @Override
        public void run() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // The count goes up before the resend, so the failure it may cause sees the new value.
            retryCount++;
            sendRequest("https://view.video-host.example" + ApiPaths.MV_TIMEOUT_REQUEST_PATH, null, roomParams, liveParams,
                    RetryingTokenHeaderRequest.this);
        }
    }
}
