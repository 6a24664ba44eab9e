/*
 * Logs a viewer into a room and wraps the response in CCLoginInfo. The constructor builds the GET
 * query from the LoginInfo and starts the request at once. The base request asks getRequestHeaders
 * for headers that describe the app, the SDK and the device, then passes the response body to
 * onParserBody. Success and failure are passed on to the RequestCallback.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登陆请求
 *
 */
public class LoginRequest extends LegacyBaseRequest<CCLoginInfo> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The request starts inside the constructor, so the LoginInfo has to be complete before the
     * object is created.
     */
    public LoginRequest(LoginInfo loginInfo, RequestCallback<CCLoginInfo> callback) {
        super(callback);
        Map<String, String> params = new HashMap<String, String>();
        // 组装登陆信息
        params.put("userid", loginInfo.getUserId());
        params.put("roomid", loginInfo.getRoomId());
        // The optional viewer and group fields are sent only when they are non-null and non-empty;
        // an empty string is left out, not sent as a blank value.
        if (loginInfo.getViewerName() != null && !loginInfo.getViewerName().isEmpty()) {
            params.put("viewername", loginInfo.getViewerName());
        }
        if (loginInfo.getViewerToken() != null && !loginInfo.getViewerToken().isEmpty()) {
            params.put("viewertoken", loginInfo.getViewerToken());
        }
        if (loginInfo.getViewerCustomUa() != null && !loginInfo.getViewerCustomUa().isEmpty()) {
            params.put("viewercustomua", loginInfo.getViewerCustomUa());
        }
        if (loginInfo.getViewerCustomInfo() != null && !loginInfo.getViewerCustomInfo().isEmpty()) {
            params.put("viewercustominfo", loginInfo.getViewerCustomInfo());
        }
        if (loginInfo.getGroupId() != null && !loginInfo.getGroupId().isEmpty()) {
            params.put("groupid", loginInfo.getGroupId());
        }
        // The service, client and version parameters are fixed values that do not depend on the
        // LoginInfo.
        params.put("service", "2");
        params.put("client", "2");
        params.put("version", "4.7.0");
        onGet("https://view.video-host.example/api/room/login", params, this);
    }

    @Override
    public Object onParserBody(JSONObject resp) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 283, new Class[]{JSONObject.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // No field is checked here; the whole response object is handed to CCLoginInfo.
        return new CCLoginInfo(resp);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestSuccess(Object response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 284, new Class[]{Object.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        callback.onSuccess((CCLoginInfo) response);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 285, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        callback.onFailure(code, message);
    }

    public boolean onHandleCode(int code, String msg, Object info) {
        return false;
    }

    public Map<String, String> getRequestHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 286, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A new map is built on every call, so changes made by a caller do not carry over to later
        // requests.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("version", Tools.getVersionName());
        headers.put("SDKVersion", "4.7.0");
        // DWLiveEngine.deviceInfo is a shared static; if it is null, a DeviceInfo is created and
        // stored there, so other users of that field see it too.
        if (null == DWLiveEngine.deviceInfo) {
            DWLiveEngine.deviceInfo = new DeviceInfo();
        }
        // Device values are URL-encoded with the one-argument URLEncoder.encode, which uses the
        // platform's default charset.
        headers.put("ClientID", URLEncoder.encode(DWLiveEngine.deviceInfo.getAndroidId()));
        headers.put("phoneInfo", URLEncoder.encode(DWLiveEngine.deviceInfo.getPhoneInfo()));
        // The same token inherited from the base request is sent under two header names.
        headers.put("token", token);
        headers.put("user-agent", URLEncoder.encode(DWLiveEngine.deviceInfo.getUserAgent()));
        headers.put("X-HD-Token", token);
        return headers;
    }
}
