/*
 * Reports the interaction result (互动结果) for a user's stream in a room and passes the outcome to a
 * CCRequestCallback. It picks either the assist endpoint or the speak endpoint for the result. The
 * constructor fills a parameter map of strings only and calls onGet with this object as the
 * listener. Most overrides consult PatchProxy with the static changeQuickRedirect and return its
 * result when isSupported is set. Otherwise, success and failure go straight to the callback, and
 * the parsed body is the JSON text.
 */
package com.bokecc.sskt.base.common.network.interact;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class InteractResultRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 互动结果检测
     * 4：assist/result  其他: speak/result
     */
    public InteractResultRequest(int interactResult, String roomId,String liveId, String userId, String streamId, String published, CCRequestCallback requestCallback) {
        super(requestCallback);
        HashMap<String, String> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("streamid", streamId);
        // liveId must not be null, because isEmpty is called on it. An empty value leaves the
        // liveid key out entirely.
        if (!liveId.isEmpty()) {
            params.put("liveid", liveId);
        }
        params.put("published", published);
        // The map holds only strings, so the timestamp is converted with String.valueOf.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        // Only the value 4 selects assist/result. For example, 4 gives BASE_URL +
        // "/api/user/assist/result", while 1 or 0 gives BASE_URL + "/api/user/speak/result".
        onGet(interactResult == 4 ? NetConfig.BASE_URL + "/api/user/assist/result" : NetConfig.BASE_URL + "/api/user/speak/result", params, this);
    }

    @Override
    public String onParserBody(JSONObject body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 1073, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return body.toString();
    }

    @Override
    public boolean onHandleCode(int responseCode, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestFailed(int type, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{type, errorMsg}, this, changeQuickRedirect, false, 1075, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(type, errorMsg);
    }

    /**
     * A cancelled request is not reported to the callback.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1074, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }
}
