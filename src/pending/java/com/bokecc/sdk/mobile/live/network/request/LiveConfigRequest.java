/*
 * Posts the account, room, device fields and live id to the MV_NOTIFY_ON_PATH endpoint and passes
 * the raw JSON body to the callback. On failure a retry task is queued on the main-thread Handler
 * for 500 ms later. It raises retryCount and posts the same request again with this object as
 * listener. The cycle repeats until a success or until retryCount reaches 3. Cancelling removes
 * any retry still waiting.
 */
package com.bokecc.sdk.mobile.live.network.request;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.NewBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveConfigRequest extends NewBaseRequest<Object> implements RequestListener {

    /**
     * Bound to the main looper, so every retry, and the post it makes, starts on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiveConfigRetryTask retryTask;
    /**
     * Counts retries already started; only the retry task raises it and nothing resets it, so one
     * instance allows three retries over its lifetime.
     */
    private int retryCount = 0;

    public LiveConfigRequest(String token, String accountId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.token = token;
        this.baseParams = new HashMap<>();
        this.baseParams.put("accountId", accountId);
        this.baseParams.put("roomId", roomId);
        this.baseParams.put("deviceType", "android-sdk");
        this.baseParams.put("deviceVersion", "4.7.0");
        this.liveParams = new HashMap<>();
        this.liveParams.put("liveId", liveId);
        String onloadUrl = "https://view.streaming.example" + ApiPaths.MV_NOTIFY_ON_PATH;
        this.post(onloadUrl, null, this.baseParams, this.liveParams, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", token);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return body;
    }

    @Override
    public void onRequestCancel() {
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // retry up to 3 times, 500 ms apart, before reporting the failure
        if (retryCount < 3) {
            // Removes a retry that is still queued so at most one waits at a time.
            if (retryTask != null) {
                mainHandler.removeCallbacks(retryTask);
                retryTask = null;
            }
            retryTask = new LiveConfigRetryTask();
            mainHandler.postDelayed(retryTask, 500L);
        } else {
            if (callback != null) {
                callback.onFailure(code, msg);
            }
        }
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * Kept as fields so the retry task resends the same maps the constructor filled before the
     * first post.
     */
    protected HashMap<String, String> baseParams;
    protected HashMap<String, String> liveParams;

    public class LiveConfigRetryTask implements Runnable {
        private LiveConfigRetryTask() {}

        @Override
        public void run() {
            // Raised before posting, so the onRequestFailed that follows this attempt already sees
            // the new count.
            retryCount++;
            String onloadUrl = "https://view.streaming.example" + ApiPaths.MV_NOTIFY_ON_PATH;
            post(onloadUrl, null, baseParams, liveParams, LiveConfigRequest.this);
        }
    }
}
