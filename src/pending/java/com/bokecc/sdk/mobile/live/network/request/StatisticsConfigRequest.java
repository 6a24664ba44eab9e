/*
 * Fetches the reporting configuration with a GET that has no parameters, and delivers it to the
 * callback as a CCStatisticsConfig built from the response object, or passes on the failure code
 * and message. The constructor calls onGet itself, so creating the object issues the request.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sdk.mobile.live.common.network.model.CCStatisticsConfig;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;

import org.json.JSONObject;

public class StatisticsConfigRequest extends LegacyBaseRequest<CCStatisticsConfig> implements RequestListener {
    public StatisticsConfigRequest(RequestCallback<CCStatisticsConfig> callback) {
        super(callback);
        // No query parameters are needed, so null is passed in their place.
        onGet("https://view.liveroom.example/api/report/config", null, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        // The whole response object goes to the CCStatisticsConfig constructor.
        return new CCStatisticsConfig(data);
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
        callback.onSuccess((CCStatisticsConfig) body);
    }

    /**
     * Left empty, so cancellation reaches no callback.
     */
    @Override
    public void onRequestCancel() {

    }
}
