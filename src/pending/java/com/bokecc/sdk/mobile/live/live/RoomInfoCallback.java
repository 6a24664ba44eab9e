/*
 * Middle stage of the login chain: when the stream player reports success, it requests the live
 * digest with the viewer key, user id and room id, and passes itself to a DigestCallback for the
 * last stage. An error is reported with code 400 and sent to the listener as LOGIN_FAILED.
 */
package com.bokecc.sdk.mobile.live.live;

import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.util.report.LogReporter;
import com.bokecc.sdk.mobile.live.network.request.LiveDigestRequest;

public class RoomInfoCallback implements BaseCallback<Object> {

    final LoginCallback loginCallback;
    final CCLoginInfo loginInfo;

    public RoomInfoCallback(LoginCallback loginCallback, CCLoginInfo loginInfo) {
        this.loginCallback = loginCallback;
        this.loginInfo = loginInfo;
    }

    @Override
    public void onError(String errorMsg) {
        ELog.d("CCLiveManager", "login fail:" + errorMsg);
        LogReporter.reportLoginFailed(0, loginCallback.liveManager.getRoomId(), loginCallback.liveManager.getUserId(), 400, errorMsg);
        loginCallback.listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, errorMsg));
    }

    @Override
    public void onSuccess(Object object) {
        String viewerId = loginInfo.getViewer().getKey();
        String userId = loginCallback.liveManager.getUserId();
        String roomId = loginCallback.liveManager.getRoomId();
        new LiveDigestRequest(viewerId, userId, roomId, new DigestCallback(this));
    }

}
