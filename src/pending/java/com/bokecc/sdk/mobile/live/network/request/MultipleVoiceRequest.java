/*
 * Requests the room's multiplevoice data from the interaction path with a GET and wraps the
 * response in LiveDigestInfo.MultiplevoiceDTO for the callback. The query identifies the account,
 * the room and the viewMode, and adds a fixed device type and SDK version. The token is stored
 * before the request and sent as X-HD-Token from getRequestHeaders. Unlike the lottery requests it
 * extends NewBaseRequest, and both result paths accept a null callback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.NewBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 多人语音连麦请求
 */
public class MultipleVoiceRequest extends NewBaseRequest<LiveDigestInfo.MultiplevoiceDTO> implements RequestListener {

    /**
     * 多人语音连麦请求
     *
     * @param xHdToken    验证信息
     * @param accountId   账号id
     * @param roomId      房间id
     * @param viewMode    观看模式
     * @param callback    回调
     */
    public MultipleVoiceRequest(String xHdToken, String accountId, String roomId, final String viewMode, RequestCallback<LiveDigestInfo.MultiplevoiceDTO> callback) {
        super(callback);
        // Static field shared across instances, read in getRequestHeaders.
        MultipleVoiceRequest.token = xHdToken;

        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("accountId", accountId);
        queryParams.put("roomId", roomId);
        // deviceType and deviceVersion are constants rather than caller input, so every instance
        // reports the same values.
        queryParams.put("deviceType", "android-sdk");
        queryParams.put("viewMode", viewMode);
        queryParams.put("deviceVersion", "4.7.0");

        onGet("https://view.liveroom.example" + ApiPaths.INTERACTION_MV_PATH, queryParams, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return new LiveDigestInfo.MultiplevoiceDTO(data);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        // Extends the base headers in place with the stored token.
        headers.put("X-HD-Token", token);
        return headers;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object body) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // A null callback is accepted here; the failure is then dropped without error.
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    @Override
    public void onRequestSuccess(Object body) {
        if (callback != null) {
            // Same null guard as for failure; the cast expects the DTO built in onParserBody.
            callback.onSuccess((LiveDigestInfo.MultiplevoiceDTO) body);
        }
    }

    /**
     * Left empty, so cancellation reaches no callback.
     */
    @Override
    public void onRequestCancel() {

    }
}
