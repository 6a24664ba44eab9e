/*
 * Asks the server for a document upload address (获取文档上传接口) for a given account, room, document
 * name and size, and hands that address to a CCRequestCallback<String>. The constructor calls
 * onGet with this object as the listener. onParserBody reduces the JSON body to its upload_url
 * string, and onRequestSuccess and onRequestFailed forward to the callback. Before that, each of
 * these three asks PatchProxy, through the static changeQuickRedirect, whether a replacement
 * applies. When isSupported is true, it returns that result early.
 */
package com.bokecc.sskt.base.common.network.upload;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.NetConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class DocAddRequest extends CCBaseRequest implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取文档上传接口
     */
    public DocAddRequest(String accountId, String roomId, String docName, long docSize, CCRequestCallback<String> requestCallback) {
        super(requestCallback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("account_id", accountId);
        params.put("doc_name", docName);
        // docSize is added as a boxed Long, exactly as the caller passes it; no unit conversion
        // happens here.
        params.put("doc_size", docSize);
        onGet(NetConfig.BASE_URL + "/api/v1/serve/doc/add", params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1079, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A null body yields null. A body without upload_url yields an empty string, because
        // optString returns "" for a missing key.
        if (jsonObject != null) {
            // 返回文档上传地址
            return jsonObject.optString("upload_url");
        }
        return null;
    }

    @Override
    public boolean onHandleCode(int responseCode, String message, Object data) {
        return false;
    }

    /**
     * A cancelled request reaches neither callback method.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int type, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{type, errorMsg}, this, changeQuickRedirect, false, 1081, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error type and message pass through untouched, so the caller sees the same values
        // the listener received.
        callback.onFailure(type, errorMsg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1080, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onSuccess(data);
    }
}
