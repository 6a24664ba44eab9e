/*
 * Fetches an upload token for chat images from the oss/token endpoint and delivers it as a
 * PicToken to a CCRequestCallback<PicToken>. The constructor sends the user, the room and a fixed
 * type through onGet with this object as the listener. onParserBody copies seven string fields
 * from the JSON body into a new PicToken, and onRequestSuccess and onRequestFailed forward to the
 * callback. These three methods first consult PatchProxy with the static changeQuickRedirect and
 * use its result when isSupported is true.
 */
package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class OssTokenRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OssTokenRequest(String userId, String roomId, CCRequestCallback<PicToken> requestCallback) {
        super(requestCallback);
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // The type is always chatimg, so this request only asks for tokens of that kind.
        params.put("type", "chatimg");
        onGet(NetConfig.BASE_URL + "/api/oss/token", params, this);
    }

    @Override
    public boolean onHandleCode(int type, String message, Object data) {
        return false;
    }

    @Override
    public void onRequestFailed(int type, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{type, errorMsg}, this, changeQuickRedirect, false, 1078, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onFailure(type, errorMsg);
    }

    /**
     * Cancellation is not passed on; the callback hears nothing.
     */
    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1077, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1076, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A null body returns null and leaves the inherited responseCode as it was. Only a parsed
        // body sets responseCode to 0 before the token is returned.
        if (jsonObject != null) {
            // 赋值上传token
            String accessid = jsonObject.optString("accessid");
            // This local variable named callback hides the inherited callback field inside this
            // block. It holds only the token's callback string, so the callback field cannot be
            // reached by that name here.
            String callback = jsonObject.optString("callback");
            String dir = jsonObject.optString("dir");
            // Every value is read with optString, so a missing key becomes an empty string rather
            // than an exception. expire is kept as text, not as a number.
            String expire = jsonObject.optString("expire");
            String host = jsonObject.optString("host");
            String policy = jsonObject.optString("policy");
            String signature = jsonObject.optString("signature");

            // A new PicToken is built on each parse, so separate responses never share one token
            // object.
            PicToken picToken = new PicToken();
            picToken.setAccessid(accessid);
            picToken.setCallback(callback);
            picToken.setDir(dir);
            picToken.setExpire(expire);
            picToken.setHost(host);
            picToken.setPolicy(policy);
            picToken.setSignature(signature);
            responseCode = 0;
            return picToken;
        }
        return null;
    }
}
