/*
 * Asks the server whether a newer app version exists for the Android client at its current version
 * name, and turns the reply into an UpdateInfo for the callback. The class acts as its own
 * RequestListener: the constructor issues the GET with itself as the listener. Results then come
 * back through onParserBody and afterwards through onRequestSuccess or onRequestFailed.
 */
package com.bokecc.sskt.base.common.network;

import android.app.Activity;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateRequest extends CCBaseRequest implements RequestListener {
    public UpdateRequest(Activity activity, CCRequestCallback<UpdateInfo> requestCallback) {
        super(activity, requestCallback);
        Map params = new HashMap<>();
        params.put("client_type", "android");
        params.put("version", Tools.getVersionName());
        onGet(NetConfig.BASE_URL + "/cloudclass-core-api/api/common/app_version/check", params, this);
    }

    @Override
    public Object onParserBody(JSONObject bodyObject) {
        if (bodyObject != null) {
            // Only a body whose code field is 20 yields an UpdateInfo. Any other code returns
            // null, and so does a missing code, which optInt reads as 0.
            if (bodyObject.optInt("code") == 20) {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.setIs_force(bodyObject.optBoolean("is_force"));
                updateInfo.setVersion(bodyObject.optString("version"));
                updateInfo.setUpdate_infos(bodyObject.optString("update_info"));
                updateInfo.setUrl(bodyObject.optString("url"));
                return updateInfo;
            }
        }
        return null;
    }

    @Override
    public boolean onHandleCode(int responseCode, String message, Object bodyObject) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object responseBody) {
        // The object from onParserBody is forwarded as it is, so it may be null when the code was
        // not 20.
        callback.onSuccess(responseBody);
    }

    @Override
    public void onRequestFailed(int responseCode, String message) {
        callback.onFailure(responseCode, message);
    }
}
