/*
 * Static helpers that turn classroom events (joining, socket and RTC connection, stream publish
 * and subscribe, document and media actions, permission grants, heartbeats) into calls on the
 * CCClassLogManager singleton. setBaseInfo calls init with the business code before storing the
 * session-wide fields on the log manager, and setCCCrashManagerInfo hands similar fields to
 * CCCrashManager and then triggers its report. Most event methods build a fresh HashMap with
 * "flag" = "class", usually a "type" level, and optional "params", "requestmsg" or "responsemsg"
 * entries. They then pass an event name, a result code, a cost time and a trailing int to log. The
 * class keeps no mutable state of its own; heartLog reads CCSocketManager's event counts and has
 * them cleared once the send finishes.
 */
package com.bokecc.sskt.base.common.log;

import com.bokecc.common.crash.CCCrashManager;
import com.bokecc.common.log.CCClassLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.sskt.base.push.CCSocketManager;
import com.bokecc.stream.bean.CCStream;
import com.bokecc.stream.bean.CCStreamQuality;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Every member is static and there are no instance fields, so callers use the methods directly and
 * never hold an instance.
 */
public class CCYktLogManager {

    /**
     * Level values that methods write under the "type" key; the numeric order does not follow the
     * declaration order: info is 0, debug is 1, operation is 2.
     */
    public static final int OL_DEBUG = 1;//调试
    public static final int OL_INFO = 0;//普通信息
    public static final int OL_OP = 2;//普通操作
    /**
     * Result codes passed as the second argument to log: 400 marks a failed step and 200 a
     * successful one.
     */
    public static final int OL_CODE_FAIL = 400;//失败
    public static final int OL_CODE_SUC = 200;//成功
    /**
     * The socket codes reuse the same numbers as the generic codes (connect equals OL_CODE_SUC at
     * 200, disconnect equals OL_CODE_FAIL at 400), so the number alone does not say which set a
     * value came from. pusherLog, imLog and streamSocketLog forward a caller's code unchanged.
     */
    public static final int OL_CODE_SOCKET_connect = 200;//IM调用connect
    public static final int OL_CODE_SOCKET_reconnect = 201;//IM连接成功
    public static final int OL_CODE_SOCKET_disconnect = 400;//IM失败
    public static final int OL_CODE_SOCKET_reconnect_failed = 401;//IM断开
    public static final int OL_CODE_SOCKET_reconnecting = 402;//IM重连中
    /**
     * One business code is used both when initializing the log manager and as the "business" entry
     * in the crash parameters, which ties the two reports to the same business.
     */
    private static final String businessCode = "3001";

    /**
     * 设置初始化信息
     */
    public static void setBaseInfo(String appid, String role, String roomid, String userid, String username,
                                   int serviceplatform, String cdn) {
        // init runs before setBaseInfo on the same singleton, so the manager is set up with the
        // business code and version string before the base fields arrive.
        CCClassLogManager.getInstance().init(businessCode, "6.22.0");
        // Keys here are all lowercase ("roomid"), whereas the crash parameters below use "roomId";
        // anything that reads these maps must match the exact spelling.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", appid);
        params.put("role", role);
        params.put("roomid", roomid);
        params.put("userid", userid);
        params.put("username", username);
        params.put("serviceplatform", serviceplatform);
        params.put("cdn", cdn);
        // The same "flag" = "class" pair is also put into each event map below, so it travels with
        // the base info and with most individual events.
        params.put("flag", "class");
        CCClassLogManager.getInstance().setBaseInfo(params);
    }

    /**
     * 异常监控初始化
     */
    public static void setCCCrashManagerInfo(String roomid, String appid, String role, String userid,
                                             String username, int serviceplatform, String cdn) {
        // The parameter order differs from setBaseInfo: roomid comes first and appid second, so
        // argument lists must not be copied from one call to the other.
        HashMap<Object, Object> params = new HashMap<>();
        params.put("business", businessCode);
        params.put("roomId", roomid);
        params.put("role", role);
        params.put("userid", userid);
        params.put("username", username);
        params.put("serviceplatform", serviceplatform);
        params.put("appid", appid);
        params.put("cdn", cdn);
        // The crash business params always carry the success code; this method has no path that
        // reports a failure code.
        params.put("code", OL_CODE_SUC);
        CCCrashManager.getInstance().setBusinessParams(params);
        // Runs after setBusinessParams, so the business fields are in place on the crash manager
        // before the report is executed.
        CCCrashManager.getInstance().reportExecute();
    }


    //重要事件
    public static final String OL_UpdateMicResult = "speakResult";
    /**
     * Public event names, so callers outside this class can refer to them; streamShowLog,
     * teacherSwitchPlatform and studentSwitchPlatform use them as the event argument.
     */
    public static final String OL_STREAM_SHOW = "streamShow";
    public static final String OL_teacherSwitchPlatform = "teacherSwitchPlatform";
    public static final String OL_studentSwitchPlatform = "studentSwitchPlatform";

    /**
     * Private event names: the string literal, not the field name, is what reaches log. Renaming a
     * field changes nothing that is sent, but editing a literal changes the event name that
     * receivers see.
     */
    private static final String joinEvent = "join";
    private static final String startLiveEvent = "startLive";
    private static final String pusherConnectEvent = "pusherConnect";

    private static final String imConnectEvent = "imConnect";
    private static final String streamConJoinEvent = "streamConJoin";

    private static final String rtcConnectEvent = "rtcConnect";
    private static final String subRemoteStreamEvent = "subRemoteStream";
    private static final String removeRemoteStreamEvent = "removeRemoteStream";
    /**
     * These pull names are not used as event names; streamShowLog places one of them as the last
     * element of its bracketed "params" string.
     */
    private static final String zegoPullEvent = "zegopull";
    private static final String agoraPullEvent = "agoraPull";
    private static final String altasPullEvent = "altasPull";
    private static final String trtcPullEvent = "trtcPull";

    private static final String onUserJoinedEvent = "onUserJoined";
    private static final String onUserOfflineEvent = "onUserOffline";
    private static final String serverDisconnectedEvent = "serverDisconnected";
    private static final String heartBeatEvent = "heartBeat";

    private static final String stopLiveEvent = "stopLive";
    private static final String onAuthDrawEvent = "onAuthDraw";
    private static final String onCancelAuthDrawEvent = "onCancelAuthDraw";
    private static final String onAuthPPTEvent = "onAuthPPT";
    private static final String onCancelAuthPPTEvent = "onCancelAuthPPT";

    private static final String onBanChatEvent = "onBanChat";
    private static final String onAllowChatEvent = "onAllowChat";
    private static final String onKickOutEvent = "onKickOut";
    private static final String openDocLibraryEvent = "openDocLibrary";
    private static final String openMediaLibraryEvent = "openMediaLibrary";
    private static final String closeDocLibraryEvent = "closeDocLibrary";
    private static final String openDocEvent = "openDoc";
    private static final String openMediaEvent = "openMedia";
    private static final String closeDocEvent = "closeDoc";
    private static final String closeMediaEvent = "closeMedia";
    private static final String onOpenMediaEvent = "onOpenMedia";
    private static final String onOpenDocEvent = "onOpenDoc";
    private static final String onCloseDocEvent = "onCloseDoc";
    private static final String onCloseMediaEvent = "onCloseMedia";
    private static final String filpEvent = "filp";
    private static final String onFlipEvent = "onFlip";
    private static final String dpViewEvent = "dpView";
    private static final String openAllMuteEvent = "openAllMute";

    private static final String closeAllMuteEvent = "closeAllMute";
    private static final String onOpenAllMuteEvent = "onOpenAllMute";
    private static final String onCloseAllMuteEvent = "onCloseAllMute";


    private static final String chatSilenceEvent = "chatSilence";
    private static final String onLiveStartEvent = "onLiveStart";
    private static final String onLiveEndEvent = "onLiveEnd";
    private static final String userLeftEvent = "userLeft";


    private static final String onStageEvent = "onStage";
    private static final String offStageEvent = "offStage";

    private static final String createLocalStreamEvent = "createLocalStream";
    private static final String publishLocalStreamEvent = "publishLocalStream";
    /**
     * The sent literal is spelled "Carema" (and likewise for the other camera events below), and
     * log receives that exact spelling as the event name.
     */
    private static final String openCameraEvent = "openCarema";
    private static final String closeCameraEvent = "closeCarema";
    private static final String openOtherCameraEvent = "openOtherCarema";
    private static final String closeOtherCameraEvent = "closeOtherCarema";
    private static final String onOpenCameraEvent = "onOpenCarema";
    private static final String onCloseCameraEvent = "onCloseCarema";
    private static final String openMicrophoneEvent = "openMicrophone";
    private static final String closeMicrophoneEvent = "closeMicrophone";
    private static final String openOtherMicEvent = "openOtherMic";
    private static final String closeOtherMicEvent = "closeOtherMic";
    private static final String onOpenMicrophoneEvent = "onOpenMicrophone";
    private static final String onOpenMicrophoneAltEvent = "onOpenMicrophone";
    private static final String authDrawEvent = "authDraw";
    private static final String cancelAuthDrawEvent = "cancelAuthDraw";
    private static final String authPPTEvent = "authPPT";
    private static final String cancelAuthPPTEvent = "cancelAuthPPT";
    private static final String kickOutEvent = "kickOut";
    private static final String banChatEvent = "banChat";
    private static final String allowChatEvent = "allowChat";
    private static final String revokeChatSilenceEvent = "revokeChatSilence";
    private static final String onChatSilenceEvent = "onChatSilence";
    private static final String onRevokeChatSilenceEvent = "onrevokeChatSilence";
    private static final String permissionEvent = "permission";
    private static final String onScreenStreamEvent = "onScreenStream";

    //loadUrl
    private static final String pptLoadUrlEvent = "pptLoadUrl";
    /**
     * Document and H5 page loading and animation event names, used by the dp* and receive* methods
     * at the end of the class.
     */
    private static final String dpLoadCompleteEvent = "dpLoadComplete";
    private static final String dpLoadTimeOutEvent = "dpLoadTimeOut";
    private static final String dpAnimateLoadCompleteEvent = "dpAnimateLoadComplete";
    private static final String dpImageLoadCompleteEvent = "dpImageLoadComplete";
    private static final String dpWhiteBoardLoadEvent = "dpWhiteBoardLoad";

    private static final String dpReceiverPageChangeEvent = "dpReceiverPageChange";
    private static final String dpReceiverAnimationChangeEvent = "dpReceiverAnimationChange";
    private static final String dpAnimateSliderTimeOutEvent = "dpAnimateSliderTimeOut";
    private static final String dpAnimateTimeOutEvent = "dpAnimateTimeOut";
    private static final String h5LoadErrorEvent = "h5LoadError";
    private static final String h5LoadCompleteEvent = "h5LoadComplete";
    private static final String h5AnimEvent = "h5Anim";
    private static final String h5FlipEvent = "h5FILP";
    private static final String h5MediaHandleEvent = "h5MediaHandle";
    private static final String actionClickFromDpaEvent = "actionClickFromDpa";
    private static final String dpAnimateDocLoadCompleteEvent = "dpAnimateDocLoadComplete";

    /**
     * Nests appId and sessionid in a "requestmsg" sub-map and keeps agorauid at the top level.
     * costTime is passed straight through as log's third argument. For example, joinLog("a1",
     * "s9", 12, 350) logs "join" with code 200, cost 350 and requestmsg {appId=a1, sessionid=s9}.
     */
    public static void joinLog(String appId, String sessionId, int agorauid, long costTime) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestmsg = new HashMap<>();
        requestmsg.put("appId", appId);
        requestmsg.put("sessionid", sessionId);
        params.put("requestmsg", requestmsg);
        params.put("flag", "class");
        params.put("agorauid", agorauid);
        params.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(joinEvent, OL_CODE_SUC, costTime, 4, params);
    }

    /**
     * Same request shape as joinLog, plus a "responsemsg" sub-map holding the caller's code and
     * errorMsg. The top-level result is the constant OL_CODE_FAIL, so the server's own code is
     * found only inside responsemsg.
     */
    public static void joinFailLog(String appId, String sessionId, int agorauid, int code, String errorMsg, long costTime) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestmsg = new HashMap<>();
        requestmsg.put("appId", appId);
        requestmsg.put("sessionid", sessionId);
        params.put("requestmsg", requestmsg);
        Map<String, Object> responsemsg = new HashMap<String, Object>();
        responsemsg.put("errorMsg", errorMsg);
        responsemsg.put("code", code);
        params.put("responsemsg", responsemsg);
        params.put("flag", "class");
        params.put("agorauid", agorauid);
        CCClassLogManager.getInstance().log(joinEvent, OL_CODE_FAIL, costTime, 4, params);
    }


    /**
     * Reports success only when all three grants are non-zero; a single zero makes the whole event
     * 400. The array order is fixed as mic, camera, screen share. For example, mic=1, camera=0,
     * share=1 gives code 400 and params ["YES","NO","YES"].
     */
    public static void onPermissionLog(int mic, int camera, int shareScream) {
        int code = CCYktLogManager.OL_CODE_FAIL;
        if (camera != 0 && mic != 0 && shareScream != 0) {
            code = CCYktLogManager.OL_CODE_SUC;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "class");
        params.put("type", OL_INFO);
        JSONArray array = new JSONArray();
        array.put(mic == 0 ? "NO" : "YES");
        array.put(camera == 0 ? "NO" : "YES");
        array.put(shareScream == 0 ? "NO" : "YES");
        params.put("params", array);
        // The cost-time argument is 0 here, as in the other event methods that take no duration
        // from the caller.
        CCClassLogManager.getInstance().log(permissionEvent, code, 0, 4, params);

    }

    public static void streamStartLiveLog(String appId, String sessionId, int agorauid, long costTime) {
    }

    public static void streamStartLiveFailLog(String appId, String sessionId, int agorauid, int code, String errorMsg, long costTime) {
    }

    /**
     * The caller's code is forwarded unchanged as the result code, so values such as the
     * OL_CODE_SOCKET_* constants appear in the log as given. The socket URL and domain are
     * recorded next to it.
     */
    public static void pusherLog(int code, String socketURL, String domain) {
        Map<String, Object> params = new HashMap<>();
        params.put("socketUrl", socketURL);
        params.put("domain", domain);
        params.put("flag", "class");
        params.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(pusherConnectEvent, code, 0, 4, params);
    }

    /**
     * Same map shape and code handling as pusherLog; only the event name differs ("imConnect"),
     * which keeps IM and pusher connection attempts apart in the log.
     */
    public static void imLog(int code, String socketURL, String domain) {
        Map<String, Object> params = new HashMap<>();
        params.put("socketUrl", socketURL);
        params.put("domain", domain);
        params.put("flag", "class");
        params.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(imConnectEvent, code, 0, 4, params);
    }

    /**
     * Marks a successful stream engine join with no extra data; streamInitFailLog sends the same
     * event name with code 400.
     */
    public static void streamInitLog() {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "class");
        CCClassLogManager.getInstance().log(streamConJoinEvent, OL_CODE_SUC, 0, 4, params);
    }

    /**
     * The engine's error code goes into a "responsemsg" sub-map, while the top-level result is
     * fixed at OL_CODE_FAIL.
     */
    public static void streamInitFailLog(int code) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> responsemsg = new HashMap<String, Object>();
        responsemsg.put("code", code);
        params.put("responsemsg", responsemsg);
        params.put("flag", "class");
        CCClassLogManager.getInstance().log(streamConJoinEvent, OL_CODE_FAIL, 0, 4, params);
    }

    /**
     * Success case of the "rtcConnect" event; the failure case is streamJoinFailLog.
     */
    public static void streamJoinLog() {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "class");
        params.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(rtcConnectEvent, OL_CODE_SUC, 0, 4, params);
    }

    /**
     * Failure case of "rtcConnect": the caller's code is nested under responsemsg and the outer
     * code is 400.
     */
    public static void streamJoinFailLog(int code) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> responsemsg = new HashMap<String, Object>();
        responsemsg.put("code", code);
        params.put("responsemsg", responsemsg);
        params.put("flag", "class");
        params.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(rtcConnectEvent, OL_CODE_FAIL, 0, 4, params);
    }


    /**
     * Success record for creating the local stream; carries only the flag and type.
     */
    public static void createLocalStreamLog() {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "class");
        params.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(createLocalStreamEvent, OL_CODE_SUC, 0, 4, params);
    }

    /**
     * Unlike the nested "responsemsg" maps elsewhere, the failure text goes in a top-level
     * "responseMsg" key with a capital M, so a reader looking for it must use that exact key.
     */
    public static void createLocalStreamFailedLog(String responseMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "class");
        params.put("type", OL_INFO);
        params.put("responseMsg", responseMsg);
        CCClassLogManager.getInstance().log(createLocalStreamEvent, OL_CODE_FAIL, 0, 4, params);
    }

    /**
     * Records a successful publish, with the stream id as the only payload beyond the flag.
     */
    public static void streamPublishLog(int reason, String streamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("streamId", streamId);
        params.put("flag", "class");
        CCClassLogManager.getInstance().log(publishLocalStreamEvent, OL_CODE_SUC, 0, 4, params);
    }

    //responseMsg格式：code=错误码&responsemsg=详细错误描述
    public static void streamPublishFailLog(int reason, String streamId, int code, String responsemsg) {
        // Flattens the code and message into one query-like string. For example, code 5 and
        // message "timeout" give "code=5&responsemsg=timeout".
        Map<String, Object> params = new HashMap<>();
        params.put("responseMsg", "code=" + code + "&responsemsg=" + responsemsg);
        params.put("type", OL_INFO);
        params.put("streamId", streamId);
        params.put("flag", "class");
        CCClassLogManager.getInstance().log(publishLocalStreamEvent, OL_CODE_FAIL, 0, 4, params);
    }

    /**
     * "params" here is a plain bracketed string joined with commas, not a JSON array, and roomId
     * is also sent as "streamId". For example, streamType 3 with a1/r1/u1 gives
     * "[a1,r1,u1,屏幕共享流]".
     */
    public static void streamRemoteLog(int streamType, String appId, String roomId, String userId) {
        String sq = getStreamTypeName(streamType);
        String params = "[" + appId + "," + roomId + "," + userId + "," + sq + "]";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("streamId", roomId);
        map.put("flag", "class");
        map.put("params", params);
        CCClassLogManager.getInstance().log(subRemoteStreamEvent, OL_CODE_SUC, 0, 4, map);
    }

    /**
     * Maps a stream type to a readable Chinese label: 1 is an inserted audio stream, 2 is an
     * inserted video stream, and 3 is a screen share stream. Zero, negative values and anything
     * above 3 keep the default camera-stream label.
     */
    private static String getStreamTypeName(int streamType) {
        String sq = "摄像头流";
        if (streamType > 0) {
            switch (streamType) {
                case 1:
                    sq = "插播音频流";
                    break;
                case 2:
                    sq = "插播视频流";
                    break;
                case 3:
                    sq = "屏幕共享流";
                    break;
            }
        }
        return sq;
    }

    /**
     * Builds the same bracketed params and streamId as streamRemoteLog, adds a "responsemsg"
     * sub-map with the caller's code and errorMsg, and logs the subscription event with code 400.
     */
    public static void streamRemoteFailLog(int streamType, String appId, String roomId, String userId, int code, String errorMsg) {
        String sq = getStreamTypeName(streamType);
        String params = "[" + appId + "," + roomId + "," + userId + "," + sq + "]";
        Map<String, Object> params1 = new HashMap<>();
        Map<String, Object> responsemsg = new HashMap<String, Object>();
        responsemsg.put("errorMsg", errorMsg);
        responsemsg.put("code", code);
        params1.put("responsemsg", responsemsg);
        params1.put("streamId", roomId);
        params1.put("flag", "class");
        params1.put("params", params);
        CCClassLogManager.getInstance().log(subRemoteStreamEvent, OL_CODE_FAIL, 0, 4, params1);
    }

    /**
     * A single method covers both outcomes: isSuc chooses 200 or 400, and the "responseMsg" text
     * is added only on failure, so on success msg is ignored even when it is non-null.
     */
    public static void unstreamRemoteLog(boolean isSuc, int streamType, String appId, String roomId, String userId, String msg) {
        String sq = getStreamTypeName(streamType);
        String params = "[" + appId + "," + roomId + "," + userId + "," + sq + "]";
        Map<String, Object> params1 = new HashMap<>();
        params1.put("streamId", roomId);
        params1.put("flag", "class");
        params1.put("params", params);
        if (!isSuc) {
            params1.put("responseMsg", msg);
        }
        CCClassLogManager.getInstance().log(removeRemoteStreamEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, params1);
    }

    /**
     * The CCStream object itself is stored as the map value rather than a string built from it;
     * whatever log does with map values decides how it appears in the output.
     */
    public static void streamUserJoinLog(CCStream logStr) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("flag", "class");
        params1.put("CCStream", logStr);
        CCClassLogManager.getInstance().log(onUserJoinedEvent, OL_CODE_SUC, 0, 4, params1);
    }

    public static void streamUserOfflineLog(CCStream logStr) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("flag", "class");
        params1.put("CCStream", logStr);
        CCClassLogManager.getInstance().log(onUserOfflineEvent, OL_CODE_SUC, 0, 4, params1);
    }

    /**
     * The disconnect reason is passed as the result code itself, so the logged code is whatever
     * number the caller provides rather than being reduced to 200 or 400.
     */
    public static void streamSocketLog(int reason) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("flag", "class");
        CCClassLogManager.getInstance().log(serverDisconnectedEvent, reason, 0, 4, params1);
    }

    /**
     * Builds one heartbeat record: counter num, the live start time, optional network quality
     * figures and the socket event counts for the pusher domain. It sends with 3 instead of the
     * usual 4 as the fourth argument and uses the overload that takes a callback.
     */
    public static void heartLog(long num, String liveStartTime, boolean isPlush, CCStreamQuality quality, String heartURL) {
        try {
            Map<String, Object> map = new HashMap<>();

            map.put("num", num);
            map.put("liveStartTime", liveStartTime);
            // With a null quality only num, liveStartTime and pusherMsg are sent; the quality
            // figures and even the "flag" entry are left out.
            if (quality != null) {
                float audioLossPec = 0;
                // isPlush selects the direction: true reads the upstream packet loss and the tx
                // quality, and false reads the downstream loss and the rx quality.
                if (isPlush) {
                    audioLossPec = quality.getPktLostRate();
                } else {
                    audioLossPec = quality.getDownLostRate();
                }
                map.put("lostRate", audioLossPec);
                // The round-trip time is read the same way for both directions.
                float audioNetDelay = quality.getRtt();
                map.put("delayRate", audioNetDelay);
                int audioNetQualityRate = 0;
                if (isPlush) {
                    audioNetQualityRate = quality.getTxQuality();
                } else {
                    audioNetQualityRate = quality.getRxQuality();
                }
                map.put("delayRate", audioNetQualityRate);
                map.put("akbps", quality.getAkbps());//音频流码率(接收/发送)
                map.put("vkbps", quality.getVkbps());//视频流码率(接收/发送)
                map.put("fps", quality.getFps());     //视频帧率
                map.put("afps", quality.getAkbps());
                map.put("flag", "class");
            }
            // The pusher message block pairs the heartbeat server domain with the event counts
            // collected by CCSocketManager.
            Map<String, Object> msgCount = new HashMap<>();
            msgCount.put("serverDomain", heartURL);
            // The counts are read before the send, and both callbacks below clear them, so each
            // heartbeat reports the events gathered since the previous send finished.
            msgCount.put("msgCount", CCSocketManager.getInstance().getEvents());
            map.put("pusherMsg", msgCount);
            CCClassLogManager.getInstance().log(heartBeatEvent, OL_CODE_SUC, 0, 3, map, new CCLogRequestCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    // Counters are cleared on failure as well, so the counts of a heartbeat that
                    // failed to send are dropped rather than added to the next one.
                    CCSocketManager.getInstance().clearAllEventIndex();
                }

                @Override
                public void onSuccess(Object result) {
                    CCSocketManager.getInstance().clearAllEventIndex();
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending is printed and swallowed, so a heartbeat
            // problem never reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Uses the public event-name constant as the event and sends only the flag, with no "type"
     * entry.
     */
    public static void teacherSwitchPlatform() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        CCClassLogManager.getInstance().log(OL_teacherSwitchPlatform, OL_CODE_SUC, 0, 4, map);
    }

    /**
     * Student-side counterpart of teacherSwitchPlatform, with the same minimal map.
     */
    public static void studentSwitchPlatform() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        CCClassLogManager.getInstance().log(OL_studentSwitchPlatform, OL_CODE_SUC, 0, 4, map);
    }

    /**
     * A local operation (type OL_OP) whose result code is chosen by isSuc: true gives 200 and
     * false gives 400.
     */
    public static void stopLiveLog(boolean isSuc) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(stopLiveEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }


    //openDoc, closeDoc
    public static void openDocLog(String fileId, String fileName) {
        // params is the string "[fileId,fileName]"; for example, id d7 and name a.pdf give
        // "[d7,a.pdf]". Local actions like this one use the OL_OP type.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(openDocEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void closeDocLog(String fileId, String fileName) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(closeDocEvent, OL_CODE_SUC, 0, 4, map);
    }

    /**
     * Received counterpart of openDocLog: same params string, but typed OL_INFO instead of OL_OP,
     * which separates remote notices from local actions.
     */
    public static void onOpenDocLog(String fileId, String fileName) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(onOpenDocEvent, OL_CODE_SUC, 0, 4, map);
    }

    /**
     * Received close notice, shaped like onOpenDocLog, sent under the "onCloseDoc" event.
     */
    public static void onCloseDocLog(String fileId, String fileName) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(onCloseDocEvent, OL_CODE_SUC, 0, 4, map);
    }

    //filp
    public static void filpDocLog(String fileId, int pageIndex, String fileName) {
        // Sends the "filp" event as a local operation, with params holding the file id and name.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(filpEvent, OL_CODE_SUC, 0, 4, map);
    }

    /**
     * Received flip notice typed OL_INFO; the params string has the same two-part form as
     * filpDocLog.
     */
    public static void onFlipDocLog(String fileId, int pageIndex, String fileName) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(onFlipEvent, OL_CODE_SUC, 0, 4, map);
    }

    //dpView
    public static void dpviewLog(String fileId, int pageIndex, String fileName) {
        // The page index sits between id and name. For example, d7, page 3 and a.pdf give
        // "[d7,3,a.pdf]".
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + fileId + "," + pageIndex + "," + fileName + "]");
        CCClassLogManager.getInstance().log(dpViewEvent, OL_CODE_SUC, 0, 4, map);
    }

    //openMedia
    public static void openMediaLog(String fileId, String fileName) {

        // Local media open, recorded as an operation with "[fileId,fileName]".
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(openMediaEvent, OL_CODE_SUC, 0, 4, map);
    }

    //closeMedia
    public static void closeMediaLog(String fileId, String fileName) {

        // Local media close, same shape as openMediaLog under the "closeMedia" event.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(closeMediaEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onCloseMediaLog(String fileId, String fileName) {

        // Received media close notice, typed OL_INFO.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        map.put("params", "[" + fileId + "," + fileName + "]");
        CCClassLogManager.getInstance().log(onCloseMediaEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onOpenMediaLog(String s) {
        // The caller's string is stored as "params" verbatim, so its format is whatever the caller
        // built, unlike the bracketed strings made elsewhere.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        map.put("params", s);
        CCClassLogManager.getInstance().log(onOpenMediaEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onScreenStreamLog(String s) {
        // Like onOpenMediaLog, the caller's string is passed through as "params" unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        map.put("params", s);
        CCClassLogManager.getInstance().log(onScreenStreamEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void openDocLibraryLog() {
        // The library open and close events carry no params, only flag and operation type.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openDocLibraryEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void openMediaLibraryLog() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openMediaLibraryEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void closeDocLibraryLog() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(closeDocLibraryEvent, OL_CODE_SUC, 0, 4, map);
    }


    //openCamera
    public static void openCameraLog() {

        // Local camera toggles carry no params, only the flag and the operation type.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openCameraEvent, OL_CODE_SUC, 0, 4, map);
    }

    //closeCamera
    public static void closeCameraLog() {

        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(closeCameraEvent, OL_CODE_SUC, 0, 4, map);
    }

    //openOtherCamera
    public static void openOtherCameraLog(String studentId, String studentName) {

        // Order here is id first: "[studentId,studentName]". The microphone and draw/PPT
        // permission methods below put the name first, so receivers must not assume one order for
        // all student events.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentId + "," + studentName + "]");
        CCClassLogManager.getInstance().log(openOtherCameraEvent, OL_CODE_SUC, 0, 4, map);
    }

    //关闭某个学生摄像头 closeOtherCamera
    public static void closeOtherCameraLog(String studentId, String studentName) {

        // Same id-first order as openOtherCameraLog.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentId + "," + studentName + "]");
        CCClassLogManager.getInstance().log(closeOtherCameraEvent, OL_CODE_SUC, 0, 4, map);
    }

    //开启摄像头 onOpenCarema 点对点
    public static void onOpenCameraLog(boolean isOpen) {
        // A single event name is chosen by isOpen ("onOpenCarema" or "onCloseCarema"), while the
        // result code stays at 200 in both cases.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(isOpen ? onOpenCameraEvent : onCloseCameraEvent, OL_CODE_SUC, 0, 4, map);
    }

    //openMicrophone  打开话筒
    public static void openMicPhoneLog() {
        // Local microphone open, recorded as an operation with no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(openMicrophoneEvent, OL_CODE_SUC, 0, 4, map);
    }

    //closeMicrophone 关闭话筒
    public static void closeMicPhoneLog() {
        // Local microphone close, mirroring openMicPhoneLog.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(closeMicrophoneEvent, OL_CODE_SUC, 0, 4, map);
    }

    //打开某个学生麦克风 openOtherMic
    public static void openOtherMicPhoneLog(String studentId, String studentName) {
        // Name first here: "[studentName,studentId]"; for example, id 42 and name Li give
        // "[Li,42]".
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentName + "," + studentId + "]");
        CCClassLogManager.getInstance().log(openOtherMicEvent, OL_CODE_SUC, 0, 4, map);
    }

    //关闭某个学生麦克风 closeOtherMic
    public static void closeOtherMicPhoneLog(String studentId, String studentName) {
        // Same name-first order as openOtherMicPhoneLog.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentName + "," + studentId + "]");
        CCClassLogManager.getInstance().log(closeOtherMicEvent, OL_CODE_SUC, 0, 4, map);
    }

    //开启麦克风 onOpenMicrophone 点对点
    public static void onOpenMicPhoneLog(boolean isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onOpenMicrophoneEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void authDrawLog(String studentId, String studentName) {
        // Name-first params order, matching the microphone methods.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentName + "," + studentId + "]");
        CCClassLogManager.getInstance().log(authDrawEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void cancelAuthDrawLog(String studentId, String studentName) {
        // Revocation counterpart of authDrawLog with the same name-first params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentName + "," + studentId + "]");
        CCClassLogManager.getInstance().log(cancelAuthDrawEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onAuthDrawLog() {
        // Received notice with no params, typed OL_INFO.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onAuthDrawEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onCancelAuthDrawLog() {
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onCancelAuthDrawEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void authPPTLog(boolean isAllow, String studentId, String studentName) {
        // isAllow picks the event name: true sends "authPPT" and false sends "cancelAuthPPT"; the
        // code is 200 either way.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentName + "," + studentId + "]");
        CCClassLogManager.getInstance().log(isAllow ? authPPTEvent : cancelAuthPPTEvent, OL_CODE_SUC, 0, 4, map);
    }


    public static void onAuthPPTLog() {
        // Received PPT grant notice, no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onAuthPPTEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onCancelAuthPPTLog() {
        // Received PPT revocation notice, no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onCancelAuthPPTEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void kickOutLog(String studentId, String studentName) {
        // Id-first params, like the camera methods.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentId + "," + studentName + "]");
        CCClassLogManager.getInstance().log(kickOutEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onKickOutLog() {
        // Received kick-out notice, typed OL_INFO with no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onKickOutEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void allowChat(boolean isAllow, String studentId, String studentName) {
        // isAllow picks the event: true sends "allowChat" and false sends "banChat", with id-first
        // params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentId + "," + studentName + "]");
        CCClassLogManager.getInstance().log(isAllow ? allowChatEvent : banChatEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onBanChatLog() {
        // Received chat ban notice, no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onBanChatEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onAllowChatLog() {
        // Received chat allow notice, no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onAllowChatEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void openAllMuteLog(boolean isOpen) {
        // isOpen picks "openAllMute" or "closeAllMute"; both are logged as successful operations.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(isOpen ? openAllMuteEvent : closeAllMuteEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onOpenAllMuteLog(boolean isOpen) {
        // Received all-mute changes are typed OL_DEBUG and pass 3 rather than 4 as the fourth
        // argument, the same value heartLog uses.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_DEBUG);
        CCClassLogManager.getInstance().log(isOpen ? onOpenAllMuteEvent : onCloseAllMuteEvent, OL_CODE_SUC, 0, 3, map);
    }

    public static void chatSilenceLog(boolean isOpen) {
        // isOpen picks "chatSilence" or "revokeChatSilence" as the event name.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(isOpen ? chatSilenceEvent : revokeChatSilenceEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void onChatSilenceLog(boolean isOpen) {
        // The false branch sends "onrevokeChatSilence" with a lowercase r; as with the other
        // received silence events it uses OL_DEBUG and 3.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_DEBUG);
        CCClassLogManager.getInstance().log(isOpen ? onChatSilenceEvent : onRevokeChatSilenceEvent, OL_CODE_SUC, 0, 3, map);
    }

    public static void onLifeRecycleLog(String eventName) {
        // The caller's string becomes the event name directly, so lifecycle callbacks appear under
        // whatever names they pass, at debug type with 3 as the fourth argument.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_DEBUG);
        CCClassLogManager.getInstance().log(eventName, OL_CODE_SUC, 0, 3, map);

    }


    //onStage   上台
    public static void onStageLog(boolean isSuc, String studentId, String studentName) {
        // isSuc chooses 200 or 400, and the student is recorded id first.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentId + "," + studentName + "]");
        CCClassLogManager.getInstance().log(onStageEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

    public static void offStageLog(boolean isSuc, String studentId, String studentName) {
        // Off-stage counterpart of onStageLog with the same code choice and params order.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        map.put("params", "[" + studentId + "," + studentName + "]");
        CCClassLogManager.getInstance().log(offStageEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

    public static void userLeftLog() {
        // Records a local leave as an operation, with no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_OP);
        CCClassLogManager.getInstance().log(userLeftEvent, OL_CODE_SUC, 0, 4, map);

    }

    public static void onLiveStartLog() {
        // Received live start notice, no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onLiveStartEvent, OL_CODE_SUC, 0, 4, map);

    }

    public static void onLiveEndLog() {
        // Received live end notice, no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(onLiveEndEvent, OL_CODE_SUC, 0, 4, map);

    }

    public static void updateMicResult(String appId, String roomId, int appRole, int result, String errorMsg, long costTime) {
        // The caller's result is used both as the top-level log code and as "code" inside
        // responsemsg, so unlike the join methods it is not reduced to 200 or 400; costTime is
        // passed through.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestmsg = new HashMap<>();
        requestmsg.put("roomid", appId);
        requestmsg.put("userid", roomId);
        requestmsg.put("streamid", appRole);
        params.put("requestmsg", requestmsg);
        Map<String, Object> responsemsg = new HashMap<String, Object>();
        responsemsg.put("errorMsg", errorMsg);
        responsemsg.put("code", result);
        params.put("responsemsg", responsemsg);
        params.put("flag", "class");
        CCClassLogManager.getInstance().log(OL_UpdateMicResult, result, costTime, 4, params);
    }

    /**
     * Maps the numeric stream type to a pull name: 1 gives agoraPull, 2 gives zegopull, 4 gives
     * altasPull, and 6, 7 or 8 give trtcPull. Every other value, including 3 and 5, falls back to
     * zegopull. For example, type 7 with a1/r1/u1 gives "[a1,r1,u1,trtcPull]" under the streamShow
     * event.
     */
    @Deprecated
    public static void streamShowLog(int streamType, String appId, String roomId, String userId) {
        String pullType;
        if (streamType == 1) {
            pullType = agoraPullEvent;
        } else if (streamType == 2) {
            pullType = zegoPullEvent;
        } else if (streamType == 4) {
            pullType = altasPullEvent;
        } else if (streamType == 6 || streamType == 7 || streamType == 8) { //trtc
            pullType = trtcPullEvent;
        } else {
            pullType = zegoPullEvent;
        }
        String params = "[" + appId + "," + roomId + "," + userId + "," + pullType + "]";
        Map<String, Object> params1 = new HashMap<>();
        params1.put("streamId", roomId);
        params1.put("flag", "class");
        params1.put("params", params);
        CCClassLogManager.getInstance().log(OL_STREAM_SHOW, OL_CODE_SUC, 0, 4, params1);
    }

    public static void dpLoadUrlLog(boolean isSuc) {
        // The event sent is "pptLoadUrl", and isSuc chooses 200 or 400.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(pptLoadUrlEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

    public static void dpLoadCompleteLog(boolean isSuc) {
        // Document load completion; isSuc picks the code.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpLoadCompleteEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

    public static void dpLoadTimeOutLog() {
        // The timeout is reported through its own event name, with the result code left at 200.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpLoadTimeOutEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void dpAnimateLoadCompleteLog(boolean isSuc) {
        // Animated document load result; isSuc picks 200 or 400.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpAnimateLoadCompleteEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

    public static void dpImageLoadCompleteLog(boolean isSuc) {
        // Image document load result; isSuc picks the code.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpImageLoadCompleteEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

    public static void dpWhiteBoardLog(boolean isSuc) {
        // Whiteboard load result, sent under "dpWhiteBoardLoad".
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpWhiteBoardLoadEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

    public static void receivePageChangeLog() {
        // Notes that a page change was received from the document view; no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpReceiverPageChangeEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receiveAnimationChangeLog() {
        // Notes a received animation step change; no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpReceiverAnimationChangeEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receivedpAnimateSliderTimeOutLog() {
        // Slider animation timeout, logged under its own event name with code 200.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpAnimateSliderTimeOutEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receivedpAnimateTimeOutLog() {
        // Animation timeout, logged under its own event name with code 200.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpAnimateTimeOutEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receiveh5LoadErrorLog() {
        // H5 page load errors are told apart from completed loads by the event name "h5LoadError".
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(h5LoadErrorEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receiveh5LoadCompleteLog() {
        // H5 page load completion, with no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(h5LoadCompleteEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receiveh5AnimLog() {
        // H5 animation step notice.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(h5AnimEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receiveh5FlipLog() {
        // H5 flip notice, sent with the literal "h5FILP".
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(h5FlipEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receiveh5MediaHandleLog() {
        // H5 media handling notice.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(h5MediaHandleEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receiveActionClickFromDpaLog() {
        // Records a click action received from the document page, with no params.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(actionClickFromDpaEvent, OL_CODE_SUC, 0, 4, map);
    }

    public static void receivedpAnimateDocLoadCompleteLog(boolean isSuc) {
        // Animated document load completion; isSuc picks 200 or 400, like the other dp*Complete
        // methods.
        Map<String, Object> map = new HashMap<>();
        map.put("flag", "class");
        map.put("type", OL_INFO);
        CCClassLogManager.getInstance().log(dpAnimateDocLoadCompleteEvent, isSuc ? OL_CODE_SUC : OL_CODE_FAIL, 0, 4, map);
    }

}
