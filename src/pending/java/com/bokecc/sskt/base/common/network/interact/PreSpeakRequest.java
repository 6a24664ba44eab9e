/*
 * Sends a request to start voice interaction (申请语音互动) for a user in a room to the speak/prespeak
 * endpoint, and passes the answer to a CCRequestCallback. The constructor builds the parameters
 * and calls onGet with this object as the RequestListener. Success and failure go to the callback
 * unchanged, and the parsed body is the raw JSON text. The exception is when PatchProxy reports a
 * supported replacement through the static changeQuickRedirect; then its result is used instead.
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

public class PreSpeakRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 申请语音互动
     */
    public PreSpeakRequest(String roomId, String userId, CCRequestCallback requestCallback) {
        super(requestCallback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // The current time in milliseconds is added as a boxed Long, which the Object-typed map
        // allows.
        long time = System.currentTimeMillis();
        params.put("time", time);
        onGet(NetConfig.BASE_URL + "/api/user/speak/prespeak", params, this);
    }

    @Override
    public String onParserBody(JSONObject body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 1070, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With no patch active, the full body string is returned, so callers get every field and
        // must parse it themselves.
        return body.toString();
    }

    @Override
    public boolean onHandleCode(int responseCode, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestFailed(int type, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{type, errorMsg}, this, changeQuickRedirect, false, 1072, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(type, errorMsg);
    }

    /**
     * A cancelled request produces no callback at all.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1071, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }
}
