/*
 * Runs one like session against the shared interact manager. init stores the identifiers and
 * requests the like config; a non-null config registers this object for the sync event and reports
 * success to the listener, while a null config or a request failure reports init failure. sendLike
 * throttles sends and posts a like request using the token set by init, so init must come first.
 * Incoming sync events are parsed into Like objects for the listener, connection changes are
 * passed through, and release cancels pending requests and unregisters the event.
 */
package com.bokecc.like.impl;

import com.bokecc.interact.InteractListener;
import com.bokecc.interact.InteractManager;
import com.bokecc.interact.ModelCallBack;
import com.bokecc.interact.common.InteractRequestCallback;
import com.bokecc.interact.manager.impl.InteractManagerImpl;
import com.bokecc.interact.utils.LogUtils;
import com.bokecc.like.LikeListener;
import com.bokecc.like.LikeManager;
import com.bokecc.like.SendLikeCallBack;
import com.bokecc.like.pojo.Like;
import com.bokecc.like.pojo.LikeConfig;
import com.bokecc.like.request.LikeAddRequest;
import com.bokecc.like.request.LikeConfigRequest;

import org.json.JSONException;

public class LikeManagerImpl extends InteractListener implements LikeManager, ModelCallBack {
    private final String TAG = "LikeManager";
    private final String syncEventName = "LikeCountSyncEvent";//点赞事件名
    private final int minSendIntervalMs = 2000;//两次点赞动作间隔不能小于minSendIntervalMs
    /**
     * Zero means nothing has been sent yet, which lets the first sendLike pass the throttle.
     */
    private long lastSendTime;
    private LikeConfigRequest configRequest;
    private LikeAddRequest likeRequest;
    private String userId;
    private String roomId;
    private String interactToken;
    private LikeListener listener;
    private LikeConfig config;

    @Override
    public void init(LikeListener listener, String userId, String roomId, String interactToken) {
        this.userId = userId;
        this.roomId = roomId;
        this.interactToken = interactToken;
        this.listener = listener;
        LogUtils.i(TAG, "init userId = " + userId + "  roomId = " + roomId);
        requestConfig();
    }

    @Override
    public void reConnect() {
        LogUtils.i(TAG, " reConnect  ");
        InteractManagerImpl.getInstance().reConnect();
    }

    @Override
    public void release() {
        LogUtils.i(TAG, "release ");
        if (configRequest != null) {
            configRequest.cancleRequest();
        }

        if (likeRequest != null) {
            likeRequest.cancleRequest();
        }

        InteractManagerImpl.getInstance().release(syncEventName);
    }

    @Override
    public void sendLike(int count, SendLikeCallBack callback) {
        LogUtils.i(TAG, " sendLike = " + count);
        // Example: last send at 10000 ms and now 11500 gives 1500 < 2000, so the call is rejected;
        // at 12000 the gap equals 2000 and the like is sent.
        if (lastSendTime != 0
                && System.currentTimeMillis() - lastSendTime < minSendIntervalMs) {
            if (callback != null) {
                // A throttled call reports the count back as a failure and sends no request.
                callback.onFailure(count);
            }
        } else {
            doSendLike(count, callback);
        }
    }

    private void doSendLike(final int count, final SendLikeCallBack callback) {
        // The time is stamped before the request runs, so a send that later fails still blocks the
        // next one for the full interval.
        lastSendTime = System.currentTimeMillis();
        // The constructor issues the request; only the latest request is kept, so release cancels
        // that one and not earlier ones.
        likeRequest = new LikeAddRequest(interactToken, count, new InteractRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (callback != null) {
                    callback.onFailure(count);
                }
            }
        });
    }

    private void requestConfig() {
        InteractRequestCallback configCallback = new InteractRequestCallback<LikeConfig>() {
            @Override
            public void onSuccess(LikeConfig likeConfig) {
                // A null config is treated as an init failure, and the event is never registered.
                if (likeConfig == null) {
                    notifyInitFailure();
                    return;
                }

                config = likeConfig;
                InteractManager manager = InteractManagerImpl.getInstance();
                // This object is passed twice, once as the connection listener and once as the
                // model callback that receives onResult.
                manager.registEvent(syncEventName, interactToken, userId, roomId,
                        LikeManagerImpl.this, LikeManagerImpl.this);
                notifyInitSuccess();
            }

            @Override
            public void onFailure(String code, String message) {
                notifyInitFailure();
            }
        };

        configRequest = new LikeConfigRequest(interactToken, configCallback);
    }

    @Override
    public void onConnect() {
        if (listener != null) {
            listener.onConnect();
        }
    }

    @Override
    public void onConnectFailure() {
        if (listener != null) {
            listener.onConnectFailure();
        }
    }

    @Override
    public void onResult(String s, String s1) {
        if (listener != null) {
            try {
                listener.onLike(new Like(s1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyInitSuccess() {
        if (listener != null) {
            listener.onInitSuccess(config);
        }
    }

    private void notifyInitFailure() {
        if (listener != null) {
            listener.onInitFailure();
        }
    }
}
