/*
 * Fetches one practice record by practice id and session id with a GET and hands the outcome to a
 * RequestCallback. The constructor builds the query and calls onGet with the object itself as
 * listener. onParserBody turns the response body into a PracticeInfo or null, and the success and
 * failure hooks forward to the inherited callback. Each hook first calls PatchProxy, and when its
 * result is supported, that result or an early return replaces the local body.
 */
package com.bokecc.sdk.mobile.live.network.request2;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述: 实训信息请求
 */
public class PracticeInfoRequest extends LegacyBaseRequest implements RequestListener {
    /**
     * Passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String simpleName = PracticeInfoRequest.class.getSimpleName();

    public PracticeInfoRequest(String practiceId, String sessionId, RequestCallback<PracticeInfo> callback) {
        super(callback);
        Map<String, Object> param = new HashMap<>();
        param.put("practiceId", practiceId);
        param.put("sessionId", sessionId);
        // Both ids go into the query even when null, since HashMap accepts null values.
        onGet("/api/practice/info", param, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 441,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // isExist must be present and numeric, or getInt throws JSONException, which leaves
        // through the throws clause. A value of 1 builds a PracticeInfo from the practice object,
        // which is then also required, and any other value, such as 0, yields null.
        return body.getInt("isExist") == 1 ? new PracticeInfo(body.getJSONObject("practice")) : null;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        // Returns false for every code and does no handling of its own.
        return false;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 443,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // callback is inherited from LegacyBaseRequest; code and message pass through unchanged.
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 442, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        callback.onSuccess(obj);
    }
}
