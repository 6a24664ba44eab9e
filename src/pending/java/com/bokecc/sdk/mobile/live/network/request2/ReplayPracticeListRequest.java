/*
 * Requests the practice list for a replay recording and session and wraps the whole body in a
 * CCReplayPracticeList. The constructor builds the recordId and sessionId query and calls onGet
 * with this object as listener. onParserBody reads no fields itself and hands the body to the
 * CCReplayPracticeList constructor. The success and failure hooks forward to the inherited
 * callback after PatchProxy has had the chance to handle the call first.
 */
package com.bokecc.sdk.mobile.live.network.request2;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.network.model.CCReplayPracticeList;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述: 回放实训列表请求
 */
public class ReplayPracticeListRequest extends LegacyBaseRequest<CCReplayPracticeList> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String simpleName = ReplayPracticeListRequest.class.getSimpleName();

    public ReplayPracticeListRequest(String recordId, String sessionId, RequestCallback<CCReplayPracticeList> callback) {
        super(callback);
        Map<String, Object> param = new HashMap<>();
        // Both ids are put even when null or empty; there is no emptiness check like the one the
        // page-info request does for its record id.
        param.put("recordId", recordId);
        param.put("sessionId", sessionId);
        onGet("https://eva.vendor.example/api/v1/practice/replay/info", param, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 444,
                new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Any exception from the CCReplayPracticeList constructor propagates through the throws
        // clause.
        return new CCReplayPracticeList(body);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        // Returns false for every code and does no handling of its own.
        return false;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 446,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 445, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The cast fails with ClassCastException if data is some other type; null passes through.
        callback.onSuccess((CCReplayPracticeList) data);
    }
}
