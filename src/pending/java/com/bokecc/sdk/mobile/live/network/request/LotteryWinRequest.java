/*
 * Asks whether the viewer won a given lottery with a GET carrying accountId, roomId and lotteryId
 * in the query. The response becomes a LotteryWinInfo for the callback, and failures pass their
 * code and message to onFailure. It stores the token but does not override getRequestHeaders, so
 * the headers are whatever the base class builds.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryWinInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查询本人中奖结果请求
 */
public class LotteryWinRequest extends LegacyBaseRequest<LotteryWinInfo> implements RequestListener {

    /**
     * 查询本人中奖请求
     * @param accountId 账号id
     * @param roomId    房间id
     * @param lotteryId 抽奖id
     * @param token     验证信息
     * @param callback  回调
     */
    public LotteryWinRequest(String accountId, String roomId, String lotteryId, String token, RequestCallback<LotteryWinInfo> callback) {
        super(callback);
        // Written to the static token field, which is shared across instances.
        LotteryWinRequest.token = token;

        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("accountId", accountId);
        queryParams.put("roomId", roomId);
        queryParams.put("lotteryId", lotteryId);
        onGet("https://view.liveroom.example" + ApiPaths.LOTTERY_QUERY_OWN_PATH, queryParams, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return new LotteryWinInfo(data);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object body) {
        // Returns false for every code, ignoring msg and body.
        return false;
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object body) {
        // The cast relies on onParserBody having returned a LotteryWinInfo.
        callback.onSuccess((LotteryWinInfo) body);
    }

    /**
     * Left empty, so cancellation is not reported to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

}
