/*
 * Posts account, room and device parameters plus a liveId to the ApiPaths.MV_INVITE_REJECT_PATH
 * endpoint with an X-HD-Token header, retrying after failures. The constructor makes the first
 * attempt at once. onRequestFailed schedules a RetryLiveSessionTask on a main-thread handler, and
 * its run bumps retryCount and reposts the same two parameter maps with this request as listener.
 * After the retries are used up, the error goes to the callback. A success hands over the parsed
 * JSONObject, and cancelling clears a pending retry.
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

public class RetryLiveSessionRequest extends NewBaseRequest<Object> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the retry currently queued on the handler, or null, so that it can be removed later.
     */
    private RetryLiveSessionTask retryTask;
    /**
     * Retries are run on the main looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts retries that have run. Only RetryLiveSessionTask.run changes it.
     */
    private int retryCount = 0;
    protected HashMap<String, String> baseParams;
    protected HashMap<String, String> liveParams;

    public RetryLiveSessionRequest(String token, String accountId, String roomId, String liveId, RequestCallback<Object> requestCallback) {
        super(requestCallback);
        this.token = token;
        // 填充请求参数
        baseParams = new HashMap<>();
        baseParams.put("accountId", accountId);
        baseParams.put("roomId", roomId);
        baseParams.put("deviceType", "android-sdk");
        baseParams.put("deviceVersion", "4.7.0");

        liveParams = new HashMap<>();
        liveParams.put("liveId", liveId);

        // The first attempt uses the same URL and maps that every retry reposts.
        post("https://view.streaming.example" + ApiPaths.MV_INVITE_REJECT_PATH, null, baseParams, liveParams, this);
    }


    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 358, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, String> headers = super.getRequestHeaders();
        // The token saved by the constructor is added to the base headers under X-HD-Token.
        headers.put("X-HD-Token", token);
        return headers;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // The JSON body is returned as is, and it becomes the object given to onSuccess.
        return body;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object bodyObj) {
        return false;
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 357, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 失败后最多重试 3 次，每次延迟 500ms
        if (retryCount < 3) {
            // Trace: failures at counts 0, 1 and 2 each queue one retry, and each retry raises the
            // count before posting. A failure at count 3 reaches the callback, so there are four
            // posts at most.
            if (retryTask != null) {
                handler.removeCallbacks(retryTask);
                retryTask = null;
            }
            retryTask = new RetryLiveSessionTask();
            // Any earlier queued task was removed just above, so no more than one retry waits at a
            // time.
            handler.postDelayed(retryTask, 500);
        } else if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestCancel() {
        // Unlike the other overrides here, cancel has no PatchProxy check; it only drops a retry
        // that has not yet fired.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }

    }

    @Override
    public void onRequestSuccess(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 356, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onSuccess(o);
        }
    }

    public class RetryLiveSessionTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private RetryLiveSessionTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 359, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Incrementing before the post means the next failure sees the updated count.
            retryCount++;
            post("https://view.streaming.example" + ApiPaths.MV_INVITE_REJECT_PATH, null, baseParams, liveParams, RetryLiveSessionRequest.this);

        }
    }
}
