/*
 * Posts account, room and device parameters plus a liveId to the ApiPaths.MV_INVITE_AGREE_PATH
 * endpoint under an X-HD-Token header, retrying failed attempts on the main thread. The
 * constructor sends the first attempt immediately. Each failure schedules a RetryLiveTask on the
 * handler, whose run increments retryCount and resends the same two maps with this request as
 * listener. When retries run out, the last error reaches the callback. Success delivers the raw
 * JSON body, and cancelling removes any pending retry. Methods first check PatchProxy and return
 * early when it isSupported.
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

public class RetryLiveRequest extends NewBaseRequest<Object> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one retry waiting in the handler, or null. It is kept so that it can be removed on
     * cancel or replaced on the next failure.
     */
    private RetryLiveTask retryTask;
    /**
     * Bound to the main looper, so retries run on the main thread whichever thread reported the
     * failure.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts retries that have actually run. It is raised in RetryLiveTask.run, not when a retry
     * is scheduled.
     */
    private int retryCount = 0;
    protected HashMap<String, String> baseParams;
    protected HashMap<String, String> liveParams;

    public RetryLiveRequest(String token, String accountId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.token = token;
        baseParams = new HashMap<>();
        baseParams.put("accountId", accountId);
        baseParams.put("roomId", roomId);
        baseParams.put("deviceType", "android-sdk");
        baseParams.put("deviceVersion", "4.7.0");

        liveParams = new HashMap<>();
        liveParams.put("liveId", liveId);

        // Every retry reuses this URL and these maps, so a retried request matches the first one.
        post("https://view.streaming.example" + ApiPaths.MV_INVITE_AGREE_PATH, null, baseParams, liveParams, this);
    }


    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 253, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", token);
        return headers;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // The body is passed on unchanged, so onRequestSuccess gives the callback the JSONObject
        // itself.
        return body;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object bodyObj) {
        return false;
    }


    @Override
    public void onRequestCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A retry that has not yet fired is dropped. One that has already started its post is not
        // affected.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {

        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 251, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 失败后最多重试 3 次，每次延迟 500ms
        if (retryCount < 3) {
            // Trace: the first attempt fails at count 0 and schedules a retry, which runs at count
            // 1. Failures at 1 and 2 schedule two more. A failure at count 3 goes to the callback,
            // so four posts are made in all.
            if (retryTask != null) {
                handler.removeCallbacks(retryTask);
                retryTask = null;
            }
            retryTask = new RetryLiveTask();
            // Removing any earlier task first keeps at most one retry pending on the handler.
            handler.postDelayed(retryTask, 500);
        } else if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 250, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        if (callback != null) {
            callback.onSuccess(o);
        }
    }

    public class RetryLiveTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RetryLiveTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 254, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The counter is raised before the post, so the failure of this attempt is judged
            // against the new count.
            retryCount++;
            post("https://view.streaming.example" + ApiPaths.MV_INVITE_AGREE_PATH, null, baseParams, liveParams, RetryLiveRequest.this);

        }
    }
}
