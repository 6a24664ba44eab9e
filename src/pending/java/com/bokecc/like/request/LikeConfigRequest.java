/*
 * Fetches the like config with a GET as soon as it is constructed. A body containing a "code" key
 * becomes a RequestError, and any other body becomes a LikeConfig. Only a LikeConfig is passed to
 * onSuccess; anything else goes down the failure path, which re-requests while the inherited
 * retryCount is below 2 and then reports the failure.
 */
package com.bokecc.like.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.interact.common.InteractBaseRequest;
import com.bokecc.interact.common.InteractRequestCallback;
import com.bokecc.interact.common.pojo.RequestError;
import com.bokecc.like.pojo.LikeConfig;

import org.json.JSONObject;

public class LikeConfigRequest extends InteractBaseRequest implements RequestListener {
    public LikeConfigRequest(String token, InteractRequestCallback<LikeConfig> callback) {
        super(token, callback);
        onGet(LikeUrls.configUrl, null, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // A "code" field marks an error response rather than a config.
        if (jsonObject.has("code")) {
            return new RequestError(jsonObject);
        } else {
            return new LikeConfig(jsonObject);
        }
    }

    @Override
    public void onRequestSuccess(Object o) {
        if (callback != null) {
            if (o instanceof LikeConfig) {
                callback.onSuccess((LikeConfig) o);
            } else {
                // A RequestError or other non-config result counts as a failed request with code
                // -1, so it uses up a retry and finally reports "-1".
                onRequestFailed(-1, "");
            }
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object object) {
        return false;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // Each failure re-issues the same GET and increments the counter until the limit is
        // reached.
        if (retryCount < 2) {
            retryCount++;
            onGet(LikeUrls.configUrl, null, this);
        } else {
            if (callback != null) {
                callback.onFailure(String.valueOf(code), message);
            }
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void finishTask(Object object) throws Exception {
        super.finishTask(object);
    }
}
