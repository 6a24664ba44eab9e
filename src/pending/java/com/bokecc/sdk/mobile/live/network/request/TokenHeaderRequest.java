/*
 * Sends one token-authenticated request for a room's live session and reports the result through a
 * RequestCallback. The constructor saves the room and live parameters and sends the request at
 * once. A success passes the raw JSON body on; a failure is also reported through onSuccess, with
 * null as the result. getRequestHeaders adds the token to the base headers.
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

/**
 * 携带 X-HD-Token 头的网络请求任务
 *
 */
public class TokenHeaderRequest extends NewBaseRequest<Object> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The room and live parameter maps are kept as fields so that TokenRetryTask can send the same
     * parameters again.
     */
    private final HashMap<String, String> roomParams;
    private final HashMap<String, String> liveParams;
    private Handler handler = new Handler(Looper.getMainLooper());
    private TokenRetryTask retryTask;
    private int retryCount = 0;

    public TokenHeaderRequest(String tok, String userId, String roomId, String liveId, RequestCallback<Object> callback) {
        super(callback);
        this.token = tok;

        this.roomParams = new HashMap<>();
        roomParams.put("accountId", userId);
        roomParams.put("roomId", roomId);
        roomParams.put("deviceType", "android-sdk");
        roomParams.put("deviceVersion", "4.7.0");
        this.liveParams = new HashMap<>();
        liveParams.put("liveId", liveId);
        // The request goes out from the constructor, so creating the object starts the call.
        sendRequest("https://view.video-host.example" + ApiPaths.MV_REQUEST_PATH, null, roomParams, liveParams, this);
    }

    @Override
    public Object onParserBody(JSONObject resp) throws Exception {
        // The body is returned unparsed, so onSuccess receives the JSONObject itself.
        return resp;
    }

    @Override
    public void onRequestSuccess(Object response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 374, new Class[]{Object.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 375, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Callers therefore see no onFailure from this request and must treat a null success
        // result as a failed call.
        if (callback != null) {
            // 请求失败时以空结果回调成功
            callback.onSuccess(null);
        }
    }

    public boolean onHandleCode(int code, String msg, Object info) {
        return false;
    }

    @Override
    public void onRequestCancel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 376, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // Any posted TokenRetryTask is removed from the main-thread handler.
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 377, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }

        // The base headers are kept and X-HD-Token is added with the token passed to the
        // constructor.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", token);
        return headers;
    }

    public class TokenRetryTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TokenRetryTask() {}

        @Override
        public void run() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 378, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // When run, it counts one more attempt and sends the same request again, with the
            // outer request as the listener.
            retryCount++;
            sendRequest("https://view.video-host.example" + ApiPaths.MV_REQUEST_PATH, null, roomParams, liveParams, TokenHeaderRequest.this);
        }
    }
}
