/*
 * Keeps one process-wide record of the current live session and sends it as a statistics report.
 * Login stores the app, room, user and session ids and starts a request for a statistics config.
 * startLive, endLive and the setters update the live state, ids, modes and server delay.
 * reportStatistics reads these fields, maps the viewing mode through the config and passes
 * everything to LogReporter. A method that needs the config creates a default one if none has
 * arrived yet, and release cancels the config request and clears the session state.
 */
package com.bokecc.sdk.mobile.live.common.other;

import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCStatisticsConfig;
import com.bokecc.sdk.mobile.live.common.util.report.LogReporter;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.StatisticsConfigRequest;

/**
 * Sdk统计管理
 */
public class LiveStatisticsManager {

    private static final String TAG = "LiveStatisticsManager";

    /**
     * INSTANCE is created when this holder class is first initialized, which normally happens on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        public static LiveStatisticsManager INSTANCE = new LiveStatisticsManager();
    }

    public static LiveStatisticsManager getInstance() {
        return LiveStatisticsManager.SingletonHolder.INSTANCE;
    }

    /**
     * When false, mapRole returns the viewing mode unchanged and never consults the config role
     * table.
     */
    private boolean enabled = false;

    private String appId;                        // 应用id

    private String roomId;               // 房间id

    private String liveId;               // 直播id

    private String sessionId;

    private String userId;

    private int liveState;

    private int roomViewingMode;

    private int speakingMode;

    private int role;

    private int viewingMode;

    /**
     * Set only by setViewingMode and cleared by endLive and release. While it is false and enabled
     * is true, the reported viewing mode falls back to roomViewingMode.
     */
    private boolean viewingModeSet;

    /**
     * Wall-clock milliseconds recorded by startLive, or 0 when not live. reportStatistics treats 0
     * as having no live duration.
     */
    private long liveStartTime;

    private boolean firstPlay = true;

    /**
     * Starts null and is replaced by the config request callback. Every method here that reads it
     * first creates a default object if it is null.
     */
    private CCStatisticsConfig config;

    private int delayWithServer = 0;

    /**
     * Kept so that release can cancel the config request.
     */
    private StatisticsConfigRequest statisticsRequest;

    private LiveStatisticsManager() {

    }

    public int getDelayWithServer() {
        return delayWithServer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLiveState() {
        return liveState;
    }

    public int getRoomViewingMode() {
        return roomViewingMode;
    }

    public int getSpeakingMode() {
        return speakingMode;
    }

    public String getSessionId() {
        return sessionId;
    }
    
    public int getMappedViewingMode() {
        return mapRole(viewingMode);
    }

    /**
     * Clears only live-specific state; login ids, room modes and the config stay, so a later
     * startLive reports in the same session. Here liveId becomes an empty string, whereas release
     * sets it to null.
     */
    public void endLive() {
        ELog.e(TAG, "liveEnd ");
        liveState = 0;
        liveStartTime = 0;
        viewingMode = 0;
        liveId = "";
        viewingModeSet = false;
    }

    public void startLive() {
        ELog.e(TAG, "liveStart ");
        liveState = 1;
        // Start of the live duration that reportStatistics sends.
        liveStartTime = System.currentTimeMillis();
    }

    /**
     * Cancels any pending config request, then returns every field except enabled, delayWithServer
     * and statisticsRequest to its initial value.
     */
    public void release() {
        ELog.e(TAG, "release ");
        if(null != statisticsRequest) {
            statisticsRequest.cancleRequest();
        }
        config = null;
        appId = null;
        roomId = null;
        liveId = null;
        sessionId = null;
        liveState = 0;
        roomViewingMode = 0;
        userId = null;
        liveStartTime = 0;
        role = 0;
        speakingMode = 0;
        viewingMode = 0;
        viewingModeSet = false;
        firstPlay = true;
    }

    public void reportStatistics() {
        if (config == null) {
            config = new CCStatisticsConfig();
        }
        // Live duration is now minus liveStartTime. For example, a live started at 1000 and
        // reported at 61000 gives 60000. It is 0 if startLive has not run since the last endLive
        // or release.
        LogReporter.report(appId, userId, this.getDurationInterval(), roomId, liveId,
                sessionId, liveState,
                roomViewingMode, this.getMappedViewingMode(), getSpeakingMode(),
                liveStartTime == 0 ? 0 : System.currentTimeMillis() - liveStartTime, this.delayWithServer);
    }

    /**
     * Disabled: the argument is returned as is. Enabled with no explicit viewing mode:
     * roomViewingMode is returned. Otherwise the argument is looked up in the config role table.
     */
    private int mapRole(int role) {
        if (config == null) {
            config = new CCStatisticsConfig();
        }
        if (enabled) {
            if (!viewingModeSet) {
                return roomViewingMode;
            }
            int mappedRole = 0;
            // A role of 0, or one with no table entry, maps to 0. For example, with the table
            // {2:5}, role 2 gives 5 and role 3 gives 0.
            if (role != 0 && config.getRole().get(role) != null) {
                mappedRole = config.getRole().get(role);
            }
            return mappedRole;
        }

        return role;

    }

    public int getDurationInterval() {
        if (config == null) {
            config = new CCStatisticsConfig();
        }
        return config.getDurationInterval();
    }

    public void setRoomViewingMode(int viewingMode) {
        ELog.e(TAG, "setRoomviewingmode " + viewingMode);
        this.roomViewingMode = viewingMode;
    }

    public void setSpeakingMode(int mode) {
        ELog.e(TAG, "setSpeakingmode " + mode);
        this.speakingMode = mode;
    }

    public void setViewingMode(int viewingMode) {
        ELog.e(TAG, "setViewingMode " + viewingMode);
        // Marks the viewing mode as explicitly set, so mapRole stops falling back to
        // roomViewingMode.
        viewingModeSet = true;
        this.viewingMode = viewingMode;
    }

    public void onLoginSuccess(final String sessionId, final String appID, final String roomId, final String userid) {
        this.userId = userid;
        this.sessionId = sessionId;
        this.appId = appID;
        this.roomId = roomId;
        ELog.e(TAG, "loginSuccess " + " sessionid = " + sessionId + "  appID= " + appID + "   roomId = " + roomId + "  userid = " + userid);
        // The callbacks overwrite config when the request completes. On failure a default config
        // is installed, so reporting still has an interval and a role table.
        statisticsRequest = new StatisticsConfigRequest(new RequestCallback<CCStatisticsConfig>() {
            @Override
            public void onSuccess(CCStatisticsConfig statisticsConfig) {
                ELog.e(TAG, "获取统计配置文件成功  " + statisticsConfig.toString());
                config = statisticsConfig;
            }

            @Override
            public void onFailure(int code, String msg) {
                config = new CCStatisticsConfig();
                ELog.e(TAG, "获取统计配置文件失败  errorCode = " + code + "   " + msg);
            }
        });

    }

    public void setRole(int role) {
        ELog.e(TAG, "setRole " + role);
        this.role = role;
    }

    public void setLiveId(String id) {
        ELog.e(TAG, "setLiveId " + id);
        this.liveId = id;
    }

    public void setDelayWithServer(int delay) {
        ELog.e(TAG, "setDelayWithServer " + delay);
        this.delayWithServer = delay;
    }

    public void setFirstPlay(boolean isFirstPlay) {
        ELog.e(TAG, "setFirstplay " + isFirstPlay);
        this.firstPlay = isFirstPlay;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public boolean isFirstPlay() {
        return firstPlay;
    }

}
