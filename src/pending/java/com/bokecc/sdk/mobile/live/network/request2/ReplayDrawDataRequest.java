/*
 * Downloads replay whiteboard draw data from a caller-supplied URL and delivers it as a list of
 * ReplayDrawData. The constructor issues the GET with no query parameters and registers this
 * object as listener. onParserBody turns the body into the list, and the success and failure hooks
 * pass results or error codes to the inherited callback. Each method first lets PatchProxy take
 * over and returns its result when supported.
 */
package com.bokecc.sdk.mobile.live.network.request2;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述: 回放白板信息请求
 */
public class ReplayDrawDataRequest extends LegacyBaseRequest<List<ReplayDrawData>> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String simpleName = ReplayDrawDataRequest.class.getSimpleName();

    public ReplayDrawDataRequest(String url, RequestCallback<List<ReplayDrawData>> callback) {
        super(callback);
        // No parameters are added here, so the URL is used exactly as given.
        onGet(url, null, this);
    }

    @Override
    public List<ReplayDrawData> onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 447,
                new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List<ReplayDrawData>) result.result;
        }
        // A null body, or one whose text is empty, yields null rather than an empty list.
        if (body != null && !TextUtils.isEmpty(body.toString())) {
            List<ReplayDrawData> drawDataList = new ArrayList<>();
            // The body's text is re-parsed as a JSON array, and list order follows array order. An
            // element that is not an object makes getJSONObject throw, and the exception leaves
            // through the throws clause.
            JSONArray packets = new JSONArray(body.toString());
            for (int i = 0; i < packets.length(); i++) {
                JSONObject temp = packets.getJSONObject(i);
                drawDataList.add(new ReplayDrawData(temp));
            }
            return drawDataList;
        } else {
            return null;
        }
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 449,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 448, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Unchecked cast: the list's element type is not checked at runtime here, and a null data
        // passes straight through.
        callback.onSuccess((List<ReplayDrawData>) data);
    }
}
