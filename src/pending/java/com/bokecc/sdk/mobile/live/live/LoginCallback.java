/*
 * Handles the login response, the first stage of the login chain. It checks the data, replaces the
 * stream player, resets statistics and report state, then initialises the player with a
 * RoomInfoCallback. That callback carries this object and the login info, so the later stages can
 * reach the LiveManager, the listener and the login data. Every failure path ends in a
 * LOGIN_FAILED exception to the listener.
 */
package com.bokecc.sdk.mobile.live.live;

import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.other.LiveStatisticsManager;
import com.bokecc.sdk.mobile.live.common.util.report.LogReporter;
import com.bokecc.sdk.mobile.live.stream.StreamFactory;

public class LoginCallback implements RequestCallback<CCLoginInfo> {

    final LiveManager liveManager;
    final DWLiveLoginListener listener;

    public LoginCallback(LiveManager liveManager, DWLiveLoginListener listener){
        this.liveManager = liveManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(CCLoginInfo ccLoginInfo) {
        // Incomplete login data is reported to the listener through onException.
        if (ccLoginInfo == null || ccLoginInfo.getRoomInfo() == null || ccLoginInfo.getViewer() == null) {
            listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, "login info incomplete"));
            return;
        }
        // Release the previous stream player before creating a new one
        if (liveManager.getStreamPlayer() != null) {
            liveManager.getStreamPlayer().release();
            liveManager.setStreamPlayer(null);
        }
        // Multi-voice data decides the player type: without it, the session id stays empty and the
        // microphone role stays off.
        liveManager.setMultiVoiceBean(ccLoginInfo.getMultiplevoiceBean());
        String scSessionId = "";
        boolean enableConnectMicroRole = false;
        if (liveManager.getMultiVoiceBean() != null) {
            scSessionId = liveManager.getMultiVoiceBean().getScSessionId();
            // Only an auth value of exactly 1 enables the connect-microphone role.
            enableConnectMicroRole = liveManager.getMultiVoiceBean().getAuth() == 1;
        }
        liveManager.setStreamPlayer(StreamFactory.create(enableConnectMicroRole));
        liveManager.getStreamPlayer().setRtcStateListener(liveManager.getRtcStateListener());

        // Statistics from any earlier session are released before the new login is recorded.
        LiveStatisticsManager.getInstance().release();
        LiveStatisticsManager.getInstance().onLoginSuccess(ccLoginInfo.getViewer().getKey(), liveManager.getUserId(),
                liveManager.getRoomId(), ccLoginInfo.getViewer().getId());
        // Report setup failures are only printed, so the player init below still runs.
        try {
            LogReporter.reset();
            LogReporter.setReportInfo(liveManager.getRoomId(),
                    "", "", "0", liveManager.getLiveId(),
                    liveManager.getUserId(), ccLoginInfo.getViewer().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        liveManager.getStreamPlayer().init(scSessionId, ccLoginInfo.getViewer(),
                liveManager.getUserId(), liveManager.getRoomId(), ccLoginInfo.getRoomInfo().getDelayTime(), new RoomInfoCallback(this, ccLoginInfo));
    }

    @Override
    public void onFailure(int code, String desc) {
        ELog.e("CCLiveManager", "login fail:" + desc + "(" + code + ")");
        // A code of -1 skips the failure report, but the listener is still told; the message
        // combines both values, so desc "timeout" with code 500 gives "timeout(500)".
        if (code != -1) {
            LogReporter.reportLoginFailed(0, liveManager.getRoomId(), liveManager.getUserId(), 400, desc + "(" + code + ")");
        }
        listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, desc + "(" + code + ")"));
    }

}
