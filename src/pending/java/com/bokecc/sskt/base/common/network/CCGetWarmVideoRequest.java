/*
 * Asks the server for a playable URL for a video, sending the account, video and media type as GET
 * parameters, and passes the app_playurl text from the response to the callback. The request is
 * sent from the constructor.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CCGetWarmVideoRequest extends CCBaseRequest implements RequestListener{

    public CCGetWarmVideoRequest(String accountId, String videoId, int mediaType, CCRequestCallback<String> callback){
        super(callback);
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("account_id" , accountId);
        parameters.put("video_id" , videoId);
        parameters.put("media_type" , mediaType);
        onGet(NetConfig.BASE_URL + "/api/v1/serve/video/playurl", parameters, this);
    }

    @Override
    public void onRequestFailed(int responseCode, String errorMessage) {
        callback.onFailure(responseCode, errorMessage);
    }

    @Override
    public void onRequestSuccess(Object object) {
        callback.onSuccess(object);
    }

    @Override
    public String onParserBody(JSONObject jsonObject) throws Exception {
        // optString gives an empty string when app_playurl is absent, so the callback can receive
        // "" rather than null.
        String appPlayUrl = jsonObject.optString("app_playurl");
        return appPlayUrl;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object object) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
