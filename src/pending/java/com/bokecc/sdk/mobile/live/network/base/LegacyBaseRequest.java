/*
 * Base for requests whose responses use either a success flag with a datas or data payload, or an
 * older result/error format. parserTask stores code and message in fields and hands the chosen
 * payload to the listener's onParserBody. finishTask reads those fields to choose the success,
 * failure or toast path, so it relies on parserTask having run first on the same instance; before
 * that, code is -1 and message is default_error. GET and POST add a tpl entry read from stored
 * preferences, and the request headers carry the shared static token.
 */
package com.bokecc.sdk.mobile.live.network.base;

import android.content.Context;

import com.bokecc.common.http.BaseRequest;
import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.common.util.SPUtil;
import com.bokecc.sdk.mobile.live.pojo.DeviceInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LegacyBaseRequest<T> extends BaseRequest {


    /**
     * Static, so every instance of this class shares one token, which is sent as both the token
     * and X-HD-Token headers; it starts empty.
     */
    protected static String token = "";


    public LegacyBaseRequest(){}

    private static final String KEY_SUCCESS = "success";
    private static final String KEY_RESULT = "result";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATAS = "datas";
    public final int successCode = 0;
    /**
     * Stays -1 until parserTask sets it; finishTask treats 0 as success.
     */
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
        // When a map is passed in, it is changed in place and returned, so the caller sees the
        // added tpl; a null map is replaced by a new HashMap.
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
        // If the listener's onHandleCode returns true, it takes over and none of the branches
        // below run. Without a listener, success passes silently and failure shows the message as
        // a toast.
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
        // A DeviceInfo is created on first use, so the encoded device values below can be read.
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

    public LegacyBaseRequest(Context context, RequestCallback<T> callback){
        super(context);
        this.callback = callback;
    }

    public LegacyBaseRequest(RequestCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * 解析 json
     */
    @Override
    public Object parserTask(String result) throws Exception {
        // A malformed body makes the JSONObject constructor throw JSONException, which leaves code
        // and message unchanged and passes the exception to the caller.
        JSONObject jsonObject = new JSONObject(result);
        // optBoolean gives false when success is absent, so such bodies fall into the result/error
        // branch.
        boolean success = jsonObject.optBoolean(KEY_SUCCESS);
        String string = jsonObject.optString(KEY_RESULT);
        if (success) {
            code = 0;
            message = jsonObject.optString(KEY_MSG);
            // On success, the payload is datas if it is an object, else data if it is an object,
            // else the whole body. For example, {"success":true,"datas":[1]} passes the full body,
            // because datas is an array.
            if (!jsonObject.isNull(KEY_DATAS)) {
                JSONObject datas = jsonObject.optJSONObject(KEY_DATAS);
                if (datas != null) {
                    return requestListener.onParserBody(datas);
                } else {
                    return requestListener.onParserBody(jsonObject);
                }
            } else if (!jsonObject.isNull("data")) {
                JSONObject datas = jsonObject.optJSONObject("data");
                if (datas != null) {
                    return requestListener.onParserBody(datas);
                } else {
                    return requestListener.onParserBody(jsonObject);
                }
            } else {
                return requestListener.onParserBody(jsonObject);
            }
        } else {
            // A false or missing success still counts as success when result is the text OK.
            // optString gives an empty string when result is missing, so this equals call never
            // runs on null. message is not updated on this path.
            if (string.equals("OK")) {
                code = 0;
                if (!jsonObject.isNull(KEY_DATAS)) {
                    if (jsonObject.optJSONObject(KEY_DATAS) != null) {
                        return requestListener.onParserBody(jsonObject.getJSONObject(KEY_DATAS));
                    } else {
                        return requestListener.onParserBody(jsonObject);
                    }

                } else {
                    return requestListener.onParserBody(jsonObject);
                }
            } else {
                // With an error object, the code comes from error.code, then error.errorCode, and
                // is -1 if both are 0 or missing. For example, {"error":{"errorCode":7}} gives
                // code 7. When only msg is present, code keeps its current value, which is -1 on a
                // fresh instance.
                if (jsonObject.has("error")) {
                    JSONObject error = jsonObject.optJSONObject("error");
                    if (error != null) {
                        code = error.optInt("code");
                        if (code == 0)
                            code = error.optInt("errorCode");
                        if (code == 0)
                            code = -1;
                        message = error.optString("msg");
                    } else {
                        code = -1;
                        message = jsonObject.optString("msg");
                    }

                } else if (jsonObject.has("errorCode")) {
                    code = jsonObject.optInt("errorCode");
                } else if (jsonObject.has("msg")) {
                    message = jsonObject.optString("msg");
                }
                // Every failure path returns null, and finishTask then hands that null result to
                // onHandleCode.
                return null;
            }
        }
    }

    @Override
    public void onGet(String url, Map headerMap, RequestListener requestListener) {
        // tpl is added to the map the caller passed, and that same map goes to the base onGet.
        Map<String, String> map = addTplParam(headerMap);
        super.onGet(url, map, requestListener);
    }

    public void post(String url, Map<String, String> paramMap, Map header, Map<String, Object> bodyMap, RequestListener requestListener) {
        // tpl is added to the header map, which is passed to the base onPost together with the
        // body map.
        super.onPost(url, addTplParam(header), bodyMap, requestListener);
    }
}
