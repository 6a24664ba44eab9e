/*
 * Requests RTMP playback details for a room with a GET on userid and roomid, optionally asking for
 * low latency. The response becomes a CCRtmpInfo that holds the upid and, when present, a PlayInfo
 * built from the live object. The result, or the failure code and message, goes to the callback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.network.model.CCRtmpInfo;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PlayInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RtmpPlayRequest extends LegacyBaseRequest<CCRtmpInfo> implements RequestListener {
    public RtmpPlayRequest(String userId, String roomId, boolean lowLatency, RequestCallback<CCRtmpInfo> callback) {
        super(callback);
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // When lowLatency is false, the lowlatency key is left out rather than sent as 0.
        if (lowLatency) {
            params.put("lowlatency", "1");
        }
        onGet("https://zeus.liveroom.example/api/rtmp/play", params, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        CCRtmpInfo rtmpInfo = new CCRtmpInfo();
        // org.json optString returns an empty string when upid is absent, so parsing does not fail
        // here.
        rtmpInfo.setUpId(data.optString("upid"));
        JSONObject jsonObjectLive = data.optJSONObject("live");
        // With no live object, no PlayInfo is set and the callback still receives a CCRtmpInfo
        // with only the upid.
        if (jsonObjectLive != null) {
            PlayInfo playInfo = new PlayInfo();
            playInfo.init(jsonObjectLive);
            rtmpInfo.setPlayInfo(playInfo);
        }
        return rtmpInfo;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object body) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object body) {
        callback.onSuccess((CCRtmpInfo) body);
    }

    /**
     * Left empty, so cancellation is not reported to the callback.
     */
    @Override
    public void onRequestCancel() {

    }
}
