/*
 * Fetches the lottery status for a student in a room with a GET whose query carries accountId and
 * roomId, then hands the parsed LotteryAction, or the failure code and message, to the supplied
 * callback. The constructor stores the token before calling onGet, and getRequestHeaders later
 * adds it as the X-HD-Token header.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 学生端获取抽奖信息
 */
public class LotteryActionRequest extends LegacyBaseRequest<LotteryAction> implements RequestListener {

    /**
     *
     * @param accountId 账号id
     * @param roomId    房间id
     * @param token     验证信息
     * @param callback  回调
     */
    public LotteryActionRequest(String accountId, String roomId, String token, RequestCallback<LotteryAction> callback) {
        super(callback);
        // token is written through the class name, so it is a static field shared by every
        // instance; it is set before onGet so it is in place when the headers are built.
        LotteryActionRequest.token = token;
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("accountId", accountId);
        queryParams.put("roomId", roomId);
        onGet("https://view.liveroom.example" + ApiPaths.LOTTERY_STUDENT_STATUS_PATH, queryParams, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return new LotteryAction(data);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        // Adds the token to the same map the base class returns, keeping the base headers.
        headers.put("X-HD-Token", token);
        return headers;
    }

    /**
     * Returns false for every code and ignores msg and body.
     */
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
        // The cast expects the LotteryAction built in onParserBody; a body of any other type would
        // throw ClassCastException.
        callback.onSuccess((LotteryAction) body);
    }

    /**
     * Left empty, so a cancelled request reaches neither onSuccess nor onFailure.
     */
    @Override
    public void onRequestCancel() {

    }
}
