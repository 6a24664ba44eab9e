/*
 * Submits a viewer's questionnaire answers with a GET that carries the values as query parameters,
 * authenticated by a session cookie instead of an X-HD-Token header. Each argument is sent only
 * when it is non-empty, and the response's msg field, or null, is delivered to onSuccess.
 */
package com.bokecc.sdk.mobile.live.network.request;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.util.HttpUtil;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestionnaireSubmitRequest extends LegacyBaseRequest<String> implements RequestListener {
    /**
     * Kept so that getRequestHeaders can build the Cookie header after construction.
     */
    private final String sessionId;

    public QuestionnaireSubmitRequest(String userId, String roomId, String questionnaireId, String viewerId, String viewerName,
                                      String answers, String sessionId, RequestCallback<String> callback) {
        super(callback);
        this.sessionId = sessionId;
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so such an argument is left out of the
        // query instead of being sent blank; a null viewerName, for example, produces no
        // viewername key.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            params.put("roomid", roomId);
        }
        if (!TextUtils.isEmpty(questionnaireId)) {
            params.put("questionnaireid", questionnaireId);
        }
        if (!TextUtils.isEmpty(viewerId)) {
            params.put("viewerid", viewerId);
        }
        if (!TextUtils.isEmpty(viewerName)) {
            params.put("viewername", viewerName);
        }
        if (!TextUtils.isEmpty(answers)) {
            // answers is sent as one string exactly as the caller formatted it.
            params.put("answers", answers);
        }

        onGet("https://eva.liveroom.example/api/questionnaire/submit", params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Builds a new map instead of extending super.getRequestHeaders(), so these four entries
        // replace the base class's headers.
        Map<String, String> headers = new HashMap<>();
        // A sessionId of "abc" gives the header Cookie: sessionid=abc.
        headers.put("Cookie", "sessionid=" + sessionId);
        headers.put("user-agent", HttpUtil.getUserAgent());
        headers.put("accept", "*/*");
        headers.put("Accept-Encoding", "gzip");
        return headers;
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // A response without msg yields null, which onRequestSuccess then passes to onSuccess.
        if (data.has("msg")) {
            return data.getString("msg");
        }
        return null;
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
