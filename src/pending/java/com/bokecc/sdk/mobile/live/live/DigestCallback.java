/*
 * Final stage of the login chain: once the digest request succeeds, onSuccess copies the login
 * data held by the RoomInfoCallback into the shared LiveManager. It then stores session
 * identifiers in SPUtil, reports login and room entry to LogReporter, and only after that calls
 * the listener's onLogin. It reaches LiveManager and the listener through
 * roomInfoCallback.loginCallback, so it relies on the LoginCallback and RoomInfoCallback stages
 * having run first. A failed digest request ends the chain with a LOGIN_FAILED exception instead.
 */
package com.bokecc.sdk.mobile.live.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCLoginInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.common.util.SPUtil;
import com.bokecc.sdk.mobile.live.common.util.report.LogReporter;
import com.bokecc.sdk.mobile.live.pojo.InteractionConfigure;

import org.json.JSONObject;

public class DigestCallback implements RequestCallback<LiveDigestInfo> {

    final RoomInfoCallback roomInfoCallback;

    public DigestCallback(RoomInfoCallback roomInfoCallback) {
        this.roomInfoCallback = roomInfoCallback;
    }

    @Override
    public void onSuccess(LiveDigestInfo liveDigestInfo) {
        LiveManager liveManager = roomInfoCallback.loginCallback.liveManager;
        CCLoginInfo loginInfo = roomInfoCallback.loginInfo;
        liveManager.setLiveDigestInfo(liveDigestInfo);
        liveManager.setRoomInfo(loginInfo.getRoomInfo());
        liveManager.setTemplateInfo(loginInfo.getTemplateInfo());
        liveManager.setLiveInfo(loginInfo.getLiveInfo());
        liveManager.setViewer(loginInfo.getViewer());
        liveManager.setPrimarySocketUrl(loginInfo.getPusherUrl());
        liveManager.setBackupSocketUrl(loginInfo.getBackupPusherUrl());
        // The primary pusher URL becomes the current socket URL; the backup URL is only stored
        // here.
        liveManager.setCurrentSocketUrl(liveManager.getPrimarySocketUrl());
        liveManager.setDocKey(loginInfo.getFileProcess());
        liveManager.setWaterMark(loginInfo.getWaterMark());
        liveManager.setPublishInfo(loginInfo.getPublishInfo());
        liveManager.setAnnouncement(loginInfo.getAnnouncement());
        liveManager.setVideoLogo(loginInfo.getVideoLogo());
        liveManager.assignLotteryAction(null);
        // The viewer key becomes the live id, which is later saved as sessionId and sent with the
        // login report.
        liveManager.setLiveId(loginInfo.getViewer().getKey());

        // Each level of the digest is checked because room, settings or interaction may be
        // missing; in that case the stored configure is left unchanged.
        if (liveManager.getLiveDigestInfo() != null
                && liveManager.getLiveDigestInfo().getRoom() != null
                && liveManager.getLiveDigestInfo().getRoom().getSettings() != null
                && liveManager.getLiveDigestInfo().getRoom().getSettings().getInteraction() != null) {
            liveManager.setInteractionConfigure(liveManager.getLiveDigestInfo().getRoom().getSettings().getInteraction());
        }

        // Falls back to a configure built from an empty JSONObject, so later reads of the
        // interaction configure do not return null.
        if (liveManager.readInteractionConfigure() == null) {
            liveManager.setInteractionConfigure(new InteractionConfigure(new JSONObject()));
        }

        SPUtil.getInstance().put("sessionId", liveManager.getLiveId());
        SPUtil.getInstance().put("userId", liveManager.getUserId());
        SPUtil.getInstance().put("roomId", liveManager.getRoomId());

        ELog.i("CCLiveManager", "login success, data parse finished");
        // Elapsed time since the stored login time; for example, a login at 1000 ms and a current
        // time of 3500 ms gives 2500.
        long loginCost = System.currentTimeMillis() - liveManager.getLoginTime();
        LogReporter.reportLoginSuccess(0, liveManager.getRoomId(), liveManager.getUserId(), liveManager.readViewer().getId(), 200, loginCost, "success", liveManager.getLiveId());
        // The room id is sent as an empty string when no room info was stored.
        LogReporter.reportRoomEntered(0, liveManager.readRoomInfo() == null ? "" : liveManager.readRoomInfo().getId(),
                liveManager.getUserId(), liveManager.readViewer().getId());

        roomInfoCallback.loginCallback.listener.onLogin(liveManager.readTemplateInfo(), liveManager.readViewer(), liveManager.readRoomInfo(), liveManager.readPublishInfo());
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        ELog.d("CCLiveManager", "login fail:" + errorMsg);
        LogReporter.reportLoginFailed(0, roomInfoCallback.loginCallback.liveManager.getRoomId(),
                roomInfoCallback.loginCallback.liveManager.getUserId(), 400, errorMsg);
        // Only the message is forwarded; errorCode is not used, and the report always carries 400.
        roomInfoCallback.loginCallback.listener.onException(new DWLiveException(ErrorCode.LOGIN_FAILED, errorMsg));
    }

}
