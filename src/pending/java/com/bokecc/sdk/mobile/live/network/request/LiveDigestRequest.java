/*
 * Fetches a room's digest info using a token header and attaches the offset between the server
 * clock and the device clock. The constructor fills account, room and device query parameters and
 * issues the GET at once, with itself as the listener. getRequestHeaders adds X-HD-Token on top of
 * the base headers. onParserBody wraps the body in a LiveDigestInfo stamped with a delay read from
 * the response Date header. onRequestSuccess casts that object back for the callback. Each method
 * first consults PatchProxy and returns early when its result isSupported.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.network.base.ApiPaths;
import com.bokecc.sdk.mobile.live.network.base.NewBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 获取直播概要信息，并根据响应头 Date 计算与服务器的时间差
 */
public class LiveDigestRequest extends NewBaseRequest<LiveDigestInfo> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveDigestRequest(String token, String userId, String roomId, RequestCallback<LiveDigestInfo> callback) {
        super(callback);
        // The token is stored before the request starts so that getRequestHeaders can place it
        // under X-HD-Token.
        this.token = token;
        HashMap<String, String> params = new HashMap<>();
        params.put("accountId", userId);
        params.put("roomId", roomId);
        params.put("deviceType", "android-sdk");
        params.put("deviceVersion", "4.7.0");
        onGet("https://view.streaming.example" + ApiPaths.LIVE_DATA_PATH, params, this);
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 264, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The base class headers are extended, not replaced.
        Map<String, String> headers = super.getRequestHeaders();
        headers.put("X-HD-Token", token);
        return headers;
    }

    public Map<String, String> getResponseHeaders() {
        return (Map<String, String>) (Map) responseHeaders;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 260, new Class[]{JSONObject.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // delay stays 0 when there is no Date header, or when reading it throws. For example, an
        // empty value list under Date makes get(0) fail, and the catch below keeps 0.
        int delay = 0;
        try {
            if (responseHeaders.containsKey("Date")) {
                long responseTime = parseHttpDate(responseHeaders.get("Date").get(0));
                long currentTime = System.currentTimeMillis();
                // A positive value means the server clock is ahead. A header that parses to
                // 1,000,500 ms against a local 1,000,000 ms gives 500. The difference is narrowed
                // to int.
                delay = (int)(responseTime - currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The LiveDigestInfo is built from the body whether or not the delay could be worked out.
        LiveDigestInfo liveDigestInfo = new LiveDigestInfo(body);
        liveDigestInfo.setDelayWithServer(delay);
        return liveDigestInfo;
    }

    /**
     * Parses a date in the HTTP Date header form, with English day and month names in GMT, into
     * epoch milliseconds. Any parse failure returns 0 instead of throwing.
     */
    public static long parseHttpDate(String httpDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{httpDate}, null, changeQuickRedirect, true, 261, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            // Locale.US keeps weekday and month names in English whatever the device locale. The
            // GMT zone makes the result independent of the device time zone.
            DateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = formatter.parse(httpDate);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 263, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both outcome callbacks are guarded, so a null callback simply drops the result.
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(Object body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 262, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            // The cast relies on onParserBody having produced the LiveDigestInfo.
            callback.onSuccess((LiveDigestInfo) body);
        }
    }
}
