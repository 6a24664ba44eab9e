/*
 * Posts the account, room, device fields and live id to the MV_NOTIFY_OFF_PATH endpoint and
 * delivers the raw JSON body to the callback. Each failure, while fewer than three retries have
 * run, schedules a retry task on a main-thread Handler 500 ms later. The task increments
 * retryCount and repeats the same post with this object as listener. Once three retries are used
 * up, the next failure reaches the callback. Cancelling drops a retry that has not run yet.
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

public class LiveStatusRequest extends NewBaseRequest<Object> implements RequestListener {

    /**
     * Uses the main looper, so retries and their posts always start on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiveStatusRetryTask retryTask;
    /**
     * Retries begun so far; only the retry task increments it and it is never reset, giving three
     * retries per instance.
     */
    private int retryCount = 0;

    public LiveStatusRequest(String token, String accountId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.token = token;
        this.baseParams = new HashMap<>();
        this.baseParams.put("accountId", accountId);
        this.baseParams.put("roomId", roomId);
        this.baseParams.put("deviceType", "android-sdk");
        this.baseParams.put("deviceVersion", "4.7.0");
        this.liveParams = new HashMap<>();
        this.liveParams.put("liveId", liveId);
        String unloadUrl = "https://view.streaming.example" + ApiPaths.MV_NOTIFY_OFF_PATH;
        this.post(unloadUrl, null, this.baseParams, this.liveParams, this);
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
            // A retry still in the queue is removed first, keeping at most one pending.
            if (retryTask != null) {
                mainHandler.removeCallbacks(retryTask);
                retryTask = null;
            }
            retryTask = new LiveStatusRetryTask();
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
     * Held as fields so the retry task can repeat the post with the same maps filled in the
     * constructor.
     */
    protected HashMap<String, String> baseParams;
    protected HashMap<String, String> liveParams;

    public class LiveStatusRetryTask implements Runnable {
        private LiveStatusRetryTask() {}

        @Override
        public void run() {
            // Incremented ahead of the post, so the failure handler for this attempt sees the new
            // count.
            retryCount++;
            String unloadUrl = "https://view.streaming.example" + ApiPaths.MV_NOTIFY_OFF_PATH;
            post(unloadUrl, null, baseParams, liveParams, LiveStatusRequest.this);
        }
    }
}
