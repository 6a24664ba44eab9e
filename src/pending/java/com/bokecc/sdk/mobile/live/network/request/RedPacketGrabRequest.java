/*
 * Sends one GET to claim a red packet, carrying live, account, room, packet id and device fields,
 * and relays the outcome to the callback. Failures are passed on unchanged; a success reaches the
 * callback only when the delivered data is not null.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.RedPacketInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RedPacketGrabRequest extends LegacyBaseRequest<Object> implements RequestListener {

    public RedPacketGrabRequest(String liveId, String accountId, String roomId, String token, String redPacketId, RequestCallback<Object> callback) {
        super(callback);
        this.token = token;

        // Unlike the other requests here, the full URL is written inline instead of being built
        // from ApiPaths.
        String url = "https://view.streaming.example/live/interaction/red/packet/grab";
        Map<String, String> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("roomId", roomId);
        param.put("deviceType", "android-sdk");
        param.put("deviceVersion", "4.7.0");
        param.put("redPacketId", redPacketId);
        param.put("liveId", liveId);
        this.token = token;
        this.onGet(url, param, this);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return null;
    }

    /**
     * Nothing to undo on cancel, since this request keeps no retry or pending state.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int code, String msg) {
        this.callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (data != null) {
            // Non-null data must be a RedPacketInfo or the cast throws ClassCastException; null
            // data ends the call without any callback.
            this.callback.onSuccess((RedPacketInfo) data);
        }
    }
}
