/*
 * Sends a like count as a POST as soon as it is constructed, with the count appended to the add
 * URL. Success reports null to the callback and ignores the body. A failure re-posts while the
 * inherited retryCount is below 2, and otherwise reports the code as a string together with the
 * message.
 */
package com.bokecc.like.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.interact.common.InteractBaseRequest;
import com.bokecc.interact.common.InteractRequestCallback;

import org.json.JSONObject;

public class LikeAddRequest extends InteractBaseRequest implements RequestListener {
    private final int count;

    @Override
    public void finishTask(Object object) throws Exception {
        super.finishTask(object);
    }

    public LikeAddRequest(String token, int count, InteractRequestCallback callback) {
        super(token, callback);
        this.count = count;
        // A count of 5 posts to the add URL followed by "5".
        onPost(LikeUrls.addLikeUrl + count, null, this);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object object) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // The body is returned unparsed because success only signals completion.
        return jsonObject;
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (retryCount < 2) {
            retryCount++;
            onPost(LikeUrls.addLikeUrl + count, null, this);
        } else {
            if (callback != null) {
                callback.onFailure(String.valueOf(code), message);
            }
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
