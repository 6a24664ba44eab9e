/*
 * Fetches the list of ongoing interactions for a room with one GET request and hands it to the
 * callback as InteractionOngoing objects. The constructor marks the request as pending and starts
 * it at once. From then on isBusy reports true until the cancel, failure or success callback
 * clears the counter. Headers come from the shared DWLiveEngine device info and the token. The
 * success handler reads the body's interaction array and builds one object per element.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;
import com.bokecc.sdk.mobile.live.pojo.InteractionOngoing;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractionOngoingRequest extends LegacyBaseRequest<List<InteractionOngoing>> implements RequestListener {

    /**
     * Set to 1 before the request starts and back to 0 by each of the three end callbacks; isBusy
     * only reads it, and the atomic type lets those reads see the callbacks' writes from any
     * thread.
     */
    public AtomicInteger pendingCount = new AtomicInteger();
    public InteractionOngoingRequest(String token, String accountId, String roomId, RequestCallback<List<InteractionOngoing>> callback) {
        super(callback);
        pendingCount.set(1);
        this.token = token;
        String url =  ApiPaths.INTERACTION_ONGOING_PATH;
        Map<String, String> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("roomId", roomId);
        param.put("deviceType", "android-sdk");
        param.put("deviceVersion", "4.7.0");
        // The path constant is appended to the host as it stands, with no separator added, so the
        // constant supplies the leading slash.
        url = "https://view.streaming.example" + url;
        this.onGet(url, param, this);
    }

    public boolean isBusy() {
        return pendingCount.get()!=0;
    }

    @Override
    public Map<String, String> getRequestHeaders() {

        Map<String, String> headers = new HashMap<>();
        headers.put("version", Tools.getVersionName());
        headers.put("SDKVersion", "4.7.0");
        // Creates the shared device info on first use so the three getters below never run on
        // null; the new instance stays on DWLiveEngine for every later request.
        if (DWLiveEngine.deviceInfo == null) {
            DWLiveEngine.deviceInfo = new DeviceInfo();
        }
        // Client id, phone info and user agent are URL-encoded with the platform default charset
        // because they are sent as header values; the token goes out twice, under token and
        // X-HD-Token.
        headers.put("ClientID", URLEncoder.encode(DWLiveEngine.deviceInfo.getAndroidId()));
        headers.put("Content-Type", "application/json");
        headers.put("phoneInfo", URLEncoder.encode(DWLiveEngine.deviceInfo.getPhoneInfo()));
        headers.put("token", token);
        headers.put("user-agent", URLEncoder.encode(DWLiveEngine.deviceInfo.getUserAgent()));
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
        pendingCount.set(0);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        pendingCount.set(0);
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        pendingCount.set(0);
        if (callback == null) {
            return;
        }
        // Data that is not a JSONObject ends the call without notifying the callback, while
        // pendingCount is already 0.
        if (!(data instanceof JSONObject)) {
            return;
        }
        JSONObject body = (JSONObject) data;

        try {
            // A missing interaction key, or one that is not an array, throws JSONException and is
            // reported below as code -1 with an empty message; an empty array yields an empty list
            // passed to onSuccess.
            JSONArray resultArr = body.getJSONArray("interaction");
            List<InteractionOngoing> dataAry = new ArrayList<>();
            for(int i =0;i < resultArr.length();i++){
                JSONObject result = (JSONObject)resultArr.get(i);
                InteractionOngoing interactionOngoing = new InteractionOngoing(result);
                dataAry.add(interactionOngoing);
            }
            if (null != callback) {
                callback.onSuccess(dataAry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onFailure(-1, "");
            }
        }
    }
}
