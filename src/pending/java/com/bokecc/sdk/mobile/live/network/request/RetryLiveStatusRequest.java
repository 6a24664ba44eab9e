/*
 * Posts account, room and device parameters plus a liveId to the ApiPaths.MV_REQUEST_CANCEL_PATH
 * endpoint with an X-HD-Token header, and retries on failure. The constructor sends the first
 * attempt. Each failure queues a RetryLiveStatusTask on a main-looper handler, and its run
 * increases retryCount, then reposts the same maps with this request as listener. Once the count
 * reaches its limit, the failure is reported to the callback. A success passes the raw JSONObject
 * along, and cancelling removes any queued retry. Overridden methods check PatchProxy first and
 * return early when its result isSupported.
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

public class RetryLiveStatusRequest extends NewBaseRequest<Object> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The retry waiting on the handler, or null. Keeping it lets a cancel or a new failure remove
     * it.
     */
    private RetryLiveStatusTask retryTask;
    /**
     * Created on the main looper, so queued retries run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Number of retries already run. It is increased in RetryLiveStatusTask.run rather than when
     * scheduling.
     */
    private int retryCount = 0;
    protected HashMap<String, String> baseParams;
    protected HashMap<String, String> liveParams;

    public RetryLiveStatusRequest(String token, String accountId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.token = token;
        baseParams = new HashMap<>();
        baseParams.put("accountId", accountId);
        baseParams.put("roomId", roomId);
        baseParams.put("deviceType", "android-sdk");
        baseParams.put("deviceVersion", "4.7.0");

        liveParams = new HashMap<>();
        liveParams.put("liveId", liveId);

        // The retries resend to this same URL with the same two maps.
        post("https://view.streaming.example" + ApiPaths.MV_REQUEST_CANCEL_PATH, null, baseParams, liveParams, this);
    }


    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 258, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", token);
        return headers;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // No parsing is done, so the callback receives the response JSONObject.
        return body;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object bodyObj) {
        return false;
    }


    @Override
    public void onRequestCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes a queued retry before it fires. An attempt already in flight is left alone.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 256, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 失败后最多重试 3 次，每次延迟 500ms
        if (retryCount < 3) {
            // Trace: the initial failure at count 0 queues a retry that runs at count 1. Failures
            // at 1 and 2 queue two more, and the failure at count 3 is reported, giving four posts
            // in total.
            if (retryTask != null) {
                handler.removeCallbacks(retryTask);
                retryTask = null;
            }
            retryTask = new RetryLiveStatusTask();
            // With the earlier task removed above, at most one retry is pending at any time.
            handler.postDelayed(retryTask, 500);
        } else if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 255, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null callback simply drops the successful result.
        if (callback != null) {
            callback.onSuccess(o);
        }
    }

    public class RetryLiveStatusTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RetryLiveStatusTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 259, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The count is raised before posting, so the failure of this attempt is compared
            // against the new value.
            retryCount++;
            post("https://view.streaming.example" + ApiPaths.MV_REQUEST_CANCEL_PATH, null, baseParams, liveParams, RetryLiveStatusRequest.this);

        }
    }
}
