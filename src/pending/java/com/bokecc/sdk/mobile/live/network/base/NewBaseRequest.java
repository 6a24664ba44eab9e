/*
 * Base for requests whose responses carry a success flag, a data object, and an error object
 * holding code and message. parserTask logs the raw body, sets code and message, and returns the
 * listener's parse of data; finishTask then uses those fields to choose success, failure or a
 * toast. Header building, the shared static token and tpl insertion are the same as in
 * LegacyBaseRequest. Parsing is stricter, though: only an object under data is ever handed to the
 * listener.
 */
package com.bokecc.sdk.mobile.live.network.base;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.util.SPUtil;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewBaseRequest<T> extends BaseRequest {

    private static final String TAG = "CCNewBaseRequest";

    /**
     * A separate field from LegacyBaseRequest.token, so setting one class's token leaves requests
     * of the other class unchanged.
     */
    protected static String token = "";

    public NewBaseRequest(){}
    private static final String KEY_SUCCESS = "success";
    private static final String KEY_DATA = "data";
    private static final String KEY_MESSAGE = "message";
    public final int successCode = 0;
    protected int code = -1;

    public static final String KEY_TPL = "tpl";

    protected String message = "default_error";

    protected RequestCallback<T> callback;

    /**
     * get时添加tpl
     * post时添加tpl
     * 如果读取不到tpl，默认添加20
     */
    private Map<String, String> addTplParam(Map<String, String> paramsMap) {
        Map<String, String> param = paramsMap;
        if (param == null) {
            param = new HashMap<>();
        }
        int tpl = SPUtil.getInstance().getInt(KEY_TPL, 20);
        param.put(KEY_TPL, String.valueOf(tpl));
        return param;
    }

    /**
     * code：
     * 0       请求成功
     */
    @Override
    public void finishTask(Object result) {
        // As in LegacyBaseRequest, a true return from onHandleCode skips all of the handling
        // below.
        if (requestListener == null || !requestListener.onHandleCode(code, message, result)) {
            if (code == 0) {
                if (requestListener != null) {
                    requestListener.onRequestSuccess(result);
                }
            } else {
                if (requestListener != null) {
                    requestListener.onRequestFailed(code, message);
                } else {
                    Tools.showToast(message, false);
                }

            }
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Tools.getVersionName());
        map.put("SDKVersion", "4.7.0");
        if (DWLiveEngine.deviceInfo == null)
            DWLiveEngine.deviceInfo = new DeviceInfo();
        map.put("token", token);
        // 客户端id（androidId)
        map.put("ClientID", URLEncoder.encode(DWLiveEngine.deviceInfo.getAndroidId()));
        // 手机信息
        map.put("phoneInfo", URLEncoder.encode(DWLiveEngine.deviceInfo.getPhoneInfo()));
        // request header token
        map.put("X-HD-Token", token);
        return map;
    }

    public NewBaseRequest(Context context, RequestCallback<T> callback){
        super(context);
        this.callback = callback;
    }

    public NewBaseRequest(RequestCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * 解析 json
     */
    @Override
    public Object parserTask(String result) throws Exception {
        // The full body is logged before parsing, so even a body that fails to parse appears in
        // the log.
        ELog.d(TAG, " parserTask  " + result);
        JSONObject jsonObject = new JSONObject(result);
        boolean success = jsonObject.optBoolean(KEY_SUCCESS);
        if (success) {
            code = 0;
            // An array, string or missing data gives null while code is already 0, so finishTask
            // reports success with a null result.
            JSONObject datas = jsonObject.optJSONObject(KEY_DATA);
            if (datas != null) {
                return requestListener.onParserBody(datas);
            }else {
                return null;
            }
        } else {
            // A failure without an error key leaves code at its current value, -1 on a fresh
            // instance, and leaves message at default_error.
            if (jsonObject.has("error")) {
                code = -1;
                JSONObject error = jsonObject.optJSONObject("error");
                if (error != null) {
                    // The fallback keeps -1 when error has no code. For example,
                    // {"success":false,"error":{}} gives code -1 and an empty message.
                    code = error.optInt("code", code);
                    message = error.optString(KEY_MESSAGE);
                }
            }
            return null;
        }
    }

    @Override
    public void onGet(String url, Map paramMap, RequestListener requestListener) {
        // tpl is added to the caller's map before the map reaches the base onGet.
        Map<String, String> map = addTplParam(paramMap);
        super.onGet(url, map, requestListener);
    }

    public void post(String url, Map<String, String> headers, Map params, Map<String, String> paramsBody, RequestListener requestListener) {
        // tpl goes into params, which becomes the second argument of the base onPost; paramsBody
        // is passed as the body.
        Map<String, String> map = addTplParam(params);
        super.onPost(url, map, paramsBody, requestListener);
    }
}
