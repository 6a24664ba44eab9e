/*
 * Submits a student's lottery form for one lottery with a POST. lotteryId and the form entries go
 * in the body, accountId and roomId go in the query, and the token is sent as the X-HD-Token
 * header. The raw response JSON is passed back as text through onSuccess, and failures go to
 * onFailure with their code and message.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交抽奖接口
 */
public class LotteryCommitRequest extends LegacyBaseRequest<String> implements RequestListener {

    /**
     * 参与抽奖请求
     *
     * @param accountId 账号id
     * @param roomId    房间id
     * @param lotteryId 抽奖id
     * @param token     验证信息
     * @param infos     表单信息
     * @param callback  回调
     */
    public LotteryCommitRequest(String accountId, String roomId, String lotteryId, String token, List<LotteryCommitInfo> infos, RequestCallback<String> callback) {
        super(callback);
        // Static field shared across instances, read back in getRequestHeaders.
        LotteryCommitRequest.token = token;
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("lotteryId", lotteryId);
        // Each LotteryCommitInfo becomes one object with index and value, so an entry with index 1
        // and value "abc" is sent as {"index":1,"value":"abc"}. An empty list sends an empty
        // array, and a null list throws NullPointerException from the loop, which the catch below
        // does not cover.
        JSONArray collectInfos = new JSONArray();
        try {
            for (LotteryCommitInfo info : infos) {
                JSONObject infoJson = new JSONObject();
                infoJson.put("index", info.getIndex());
                infoJson.put("value", info.getValue());
                collectInfos.put(infoJson);
            }
            // Put into the body only after the whole array is built, so if any put fails the body
            // goes out without collectInfos rather than with a partial list.
            bodyParams.put("collectInfos", collectInfos);
        } catch (JSONException je) {
            // The failure is only logged; the request is still posted below.
            ELog.e("CCLotteryCommitRequest", "CCLotteryCommitRequest:" + je.toString());
        }

        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("accountId", accountId);
        queryParams.put("roomId", roomId);

        post("https://view.liveroom.example" + ApiPaths.LOTTERY_COLLECT_PATH, null, queryParams, bodyParams, this);

    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // Returns the whole response object as JSON text instead of a parsed type, matching the
        // String callback.
        return data.toString();
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", token);
        return headers;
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
        callback.onSuccess((String) body);
    }

    /**
     * Left empty, so cancellation is not reported to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

}
