/*
 * Downloads replay static page info from a caller-supplied URL and returns it as a list of
 * ReplayStaticPageInfo, with the same shape as the draw-data request. The constructor calls onGet
 * without parameters, using this object as listener. onParserBody converts each array element into
 * an entry, and the hooks forward results or errors to the inherited callback. PatchProxy is
 * consulted first in each method, and its result wins when supported.
 */
package com.bokecc.sdk.mobile.live.network.request2;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述: 回放静态页面信息请求
 */
public class ReplayStaticPageRequest extends LegacyBaseRequest<List<ReplayStaticPageInfo>> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReplayStaticPageRequest(String url, RequestCallback<List<ReplayStaticPageInfo>> callback) {
        super(callback);
        // No query parameters are added, so the URL is used exactly as passed.
        onGet(url, null, this);
    }

    @Override
    public List<ReplayStaticPageInfo> onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 450,
                new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List<ReplayStaticPageInfo>) result.result;
        }
        // A null body, or empty body text, returns null rather than an empty list.
        if (body != null && !TextUtils.isEmpty(body.toString())) {
            List<ReplayStaticPageInfo> pageInfoList = new ArrayList<>();
            // Re-parses the body's text as a JSON array, and list order follows array order. A
            // non-object element makes getJSONObject throw, and the exception leaves through the
            // throws clause.
            JSONArray packets = new JSONArray(body.toString());
            for (int i = 0; i < packets.length(); i++) {
                JSONObject temp = packets.getJSONObject(i);
                pageInfoList.add(new ReplayStaticPageInfo(temp));
            }
            return pageInfoList;
        } else {
            return null;
        }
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
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 452,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 451, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Unchecked cast: element types are not verified at runtime here.
        callback.onSuccess((List<ReplayStaticPageInfo>) data);
    }
}
