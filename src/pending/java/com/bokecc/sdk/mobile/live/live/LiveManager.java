/*
 * Runs a live viewing session as a process-wide singleton behind the DWLive API, joining HTTP
 * requests, the socket EventManager, the stream controller and two document sinks. start runs a
 * one-second timer, the document load, the digest request and a history load that ends in the
 * socket connect, all in parallel. The digest leads through applyLiveStatus, fetchPlayUrl and
 * processRoleSetting to a stream role and, for roles other than 7, to loadPlayUrl, which hands a
 * video view to the DWLiveListener. Socket events reach four listener objects and are mostly
 * posted to the main thread, with document events delayed by delayTime seconds. stop clears
 * per-session caches and the socket; onDestroy also releases the engine and player.
 */
package com.bokecc.sdk.mobile.live.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bokecc.common.utils.ObjectHelper;
import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.core.event.NetWorkChangeEvent;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.core.network.request.live.DocDrawRequest;
import com.bokecc.sdk.mobile.live.core.network.request.live.DocPageAnimRequest;
import com.bokecc.sdk.mobile.live.network.request.HistoryInfoRequest;
import com.bokecc.sdk.mobile.live.network.request.InteractionOngoingRequest;
import com.bokecc.sdk.mobile.live.core.network.request.live.InteractiveTokenRequest;
import com.bokecc.sdk.mobile.live.network.request.LiveDigestRequest;
import com.bokecc.sdk.mobile.live.core.network.request.live.LivePlayedTimeRequest;
import com.bokecc.sdk.mobile.live.network.request.LoginRequest;
import com.bokecc.sdk.mobile.live.network.request.LotteryActionRequest;
import com.bokecc.sdk.mobile.live.network.request.LotteryCommitRequest;
import com.bokecc.sdk.mobile.live.network.request.LotteryWinRequest;
import com.bokecc.sdk.mobile.live.network.request.MultipleVoiceRequest;
import com.bokecc.sdk.mobile.live.core.network.request.live.PunchCommitRequest;
import com.bokecc.sdk.mobile.live.network.request.RedPacketGrabRequest;
import com.bokecc.sdk.mobile.live.core.network.request.live.RedPacketRankRequest;
import com.bokecc.sdk.mobile.live.core.network.request.live.RedPacketRequest;
import com.bokecc.sdk.mobile.live.network.request.RoomDocRequest;
import com.bokecc.sdk.mobile.live.core.network.request.live.SignStatusRequest;
import com.bokecc.sdk.mobile.live.core.socket.EventManager;
import com.bokecc.sdk.mobile.live.core.socket.listener.FloatingStateStore;
import com.bokecc.sdk.mobile.live.core.socket.listener.HarmonyUtils;
import com.bokecc.sdk.mobile.live.core.socket.listener.MediaRouteSessionHelper;
import com.bokecc.sdk.mobile.live.core.socket.listener.SessionOwner;
import com.bokecc.sdk.mobile.live.common.callback.NetworkCallback;
import com.bokecc.sdk.mobile.live.common.eventbus.CCEventBus;
import com.bokecc.sdk.mobile.live.common.eventbus.Subscribe;
import com.bokecc.sdk.mobile.live.common.eventbus.ThreadMode;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCHistoryInfo;
import com.bokecc.sdk.mobile.live.common.network.model.DigestInfo;
import com.bokecc.sdk.mobile.live.common.network.model.LiveDigestInfo;
import com.bokecc.sdk.mobile.live.common.other.DWPlayScene;
import com.bokecc.sdk.mobile.live.common.other.LiveLineSwitchListener;
import com.bokecc.sdk.mobile.live.common.other.LiveStatisticsManager;
import com.bokecc.sdk.mobile.live.common.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.common.util.DebouncingUtils;
import com.bokecc.sdk.mobile.live.common.util.DocUtils;
import com.bokecc.sdk.mobile.live.common.util.NetworkUtils;
import com.bokecc.sdk.mobile.live.common.util.ObjectUtil;
import com.bokecc.sdk.mobile.live.common.util.SPUtil;
import com.bokecc.sdk.mobile.live.common.util.ThreadPoolManager;
import com.bokecc.sdk.mobile.live.common.util.report.LogReporter;
import com.bokecc.sdk.mobile.live.doc.DocActionType;
import com.bokecc.sdk.mobile.live.doc.DocBusinessInfo;
import com.bokecc.sdk.mobile.live.doc.DocEngine;
import com.bokecc.sdk.mobile.live.doc.DocListener;
import com.bokecc.sdk.mobile.live.doc.IDocInitEvent;
import com.bokecc.sdk.mobile.live.doc.ScaleType;
import com.bokecc.sdk.mobile.live.doc.SceneType;
import com.bokecc.sdk.mobile.live.doc.SwitchType;
import com.bokecc.sdk.mobile.live.listener.LiveChangeSourceListener;
import com.bokecc.sdk.mobile.live.listener.QuestionnaireListener;
import com.bokecc.sdk.mobile.live.player.LiveRtmpPlayerCallBack;
import com.bokecc.sdk.mobile.live.pojo.BanChatBroadcast;
import com.bokecc.sdk.mobile.live.pojo.HDStreamQuality;
import com.bokecc.sdk.mobile.live.pojo.InteractionConfigure;
import com.bokecc.sdk.mobile.live.pojo.InteractionOngoing;
import com.bokecc.sdk.mobile.live.pojo.LiveHistoryDrawBean;
import com.bokecc.sdk.mobile.live.pojo.LiveHistoryPageAndAnimBean;
import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveLineConfig;
import com.bokecc.sdk.mobile.live.pojo.LiveLineInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveLineParams;
import com.bokecc.sdk.mobile.live.pojo.LiveLineVideoParams;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryWinInfo;
import com.bokecc.sdk.mobile.live.pojo.MultiplevoiceBean;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;
import com.bokecc.sdk.mobile.live.pojo.PunchCommitRespone;
import com.bokecc.sdk.mobile.live.pojo.RedPacketInfo;
import com.bokecc.sdk.mobile.live.pojo.RedPacketRankInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.VideoLogo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticPageAnimation;
import com.bokecc.sdk.mobile.live.stream.LiveStreamPlayMode;
import com.bokecc.sdk.mobile.live.stream.PlayUrlCallback;
import com.bokecc.sdk.mobile.live.stream.PullRemoteStreamCallBack;
import com.bokecc.sdk.mobile.live.stream.RTCConnectListener;
import com.bokecc.sdk.mobile.live.stream.StreamController;
import com.bokecc.sdk.mobile.live.stream.StreamListener;
import com.bokecc.sdk.mobile.live.stream.live.rtc.BaseRtcClient;
import com.bokecc.sdk.mobile.live.stream.live.rtc.HDMediaView;
import com.bokecc.sdk.mobile.live.stream.live.rtc.RtcCallBack;
import com.bokecc.sdk.mobile.live.stream.role.StreamRoleController;
import com.bokecc.sdk.mobile.live.stream.sskt.ClassStreamLib;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.stream.ali.CCBasePlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveManager extends DWLive {
    private static final String TAG = "CCLiveManager";
    private static final int LONG_DELAY_MS = 3000;
    private static final int SHORT_DELAY_MS = 1300;
    /**
     * Stored by start and reused by reloadVideo. loadPlayUrl builds the HDMediaView from it, and
     * fetchPlayUrl reads the screen orientation from it. onDestroy sets it to null, so a later
     * reloadVideo only logs and returns.
     */
    private Context context;
    /**
     * getInstance creates this lazily on first use. The same object serves every session in the
     * process, so fields not reset by stop or onDestroy carry over into the next login and start.
     */
    private static LiveManager instance;
    // --------------SDK相关,无需修改----------------
    private DocEngine docEngine;
    /**
     * True from the moment loadDoc calls prepare until one of the four prepare callbacks clears
     * it. While it is true, loadDoc returns early and drawDocument buffers into pendingDraw
     * instead of drawing.
     */
    private boolean docLoading;
    // -------------数据缓存------------------------
    private LiveInfo liveInfo;// 直播间信息
    /**
     * Set by startLogin from the LoginInfo and sent with most HTTP requests and the socket
     * connect.
     */
    private String roomId;
    /**
     * Also taken from the LoginInfo in startLogin. isLoginValid requires it to be non-empty before
     * any red packet request is sent.
     */
    private String userId;
    /**
     * Optional second document sink set by setDocListener. Page, animation, draw, cover, reset and
     * clear actions go to both docEngine and docListener when each is present, so either one alone
     * still receives the full stream of events.
     */
    private DocListener docListener;
    /**
     * Passed to the doc URL, the socket connect, the play URL request and the red packet and
     * lottery requests. isLoginValid treats an empty value as not logged in.
     */
    private String liveId;

    private final boolean enabled = true;

    /**
     * Part of the document URL built in loadDoc and of the DocBusinessInfo returned by
     * getDocUrlInfo.
     */
    private String docKey;

    /**
     * Filled by the RoomDocRequest inside requestHistoryInfo; each refetch replaces the whole map.
     * changePageTo looks documents up here by doc id and refuses every page change while it is
     * still null.
     */
    private HashMap<String, RoomDocInfo> roomDocInfos;//房间内所有文档信息
    /**
     * The last page applied by history replay or a socket page event. changeDocModeType re-sends
     * it when the mode returns to normal, so a viewer who browsed freely lands back on the live
     * page.
     */
    private PageInfo currentPageInfo;
    /**
     * Cleared on every page change and set on every animation, so it only ever holds an animation
     * for the page in currentPageInfo. changeDocModeType replays it right after that page.
     */
    private String currentAnimation;
    /**
     * Combined with a page or document sign to choose between a watermarked cover URL and the
     * plain page URL. A value of 0 turns watermarking off for every page. It is also sent with the
     * doc URL, the socket connect and getDocUrlInfo.
     */
    private int signFlag;
    /**
     * The stream controller. Nearly every playback and call method delegates to it and does
     * nothing when it is null. start refuses to run without it, and onDestroy destroys it and sets
     * it to null.
     */
    private StreamController streamPlayer;
    /**
     * The logged-in viewer. Its key is used for sign status, punch and interactive requests, and
     * its id and name go into socket reports and the roll call. Several paths dereference it
     * without a check, so they need login to have set it.
     */
    private Viewer viewer;
    /**
     * Starts as PREPARING. applyLiveStatus sets it to PLAYING for status 1 and back to PREPARING
     * for statuses 0 and 2. Socket reports send 1 only while it is PLAYING, and getPlayStatus
     * returns it.
     */
    private DWLive.PlayStatus playStatus = DWLive.PlayStatus.PREPARING;
    /**
     * Set to the current time at the start of startLogin.
     */
    private long loginTime;
    private String pendingDraw; // 存储待绘制内容

    // ---------------服务器数据--------------------
    private RoomInfo roomInfo;
    /**
     * hasDoc decides whether loadDoc runs and whether the room document list is requested. hasChat
     * decides whether the history chat log is delivered. requestHistoryInfo reads it without a
     * null check.
     */
    private TemplateInfo templateInfo;
    /**
     * Replaced by each onAnnouncement socket event, returned by getAnnouncement, and set to null
     * by stop.
     */
    private String announcement;
    private PublishInfo publishInfo;
    /**
     * When set, loadPlayUrl adds its image at its position to the HDMediaView. stop clears it.
     */
    private VideoLogo videoLogo;
    /**
     * Taken from the LoginInfo and sent as the display name in the interactive token request.
     */
    private String viewerName;
    private LiveDigestInfo liveDigestInfo;
    /**
     * Document event delay in seconds; default 3, 0 for role 7, otherwise taken from the play URL
     * response.
     */
    private int delayTime = 3;
    /**
     * Its auth flag is 1 when multi-voice is on; a null bean counts as off. fetchPlayUrl,
     * processRoleSetting and onPublishStream compare it with the setting from the server or
     * socket, and isMultiMediaCall returns the same test.
     */
    private MultiplevoiceBean multiVoiceBean;

    // ---------------socket连接----------------------
    private EventManager socketClient;
    /**
     * initSocketIO connects here and uses primarySocketUrl while this is null. onReconnectFailed
     * switches it between the primary and backup addresses.
     */
    private String currentSocketUrl;
    private String primarySocketUrl;
    private String backupSocketUrl;
    /**
     * Reset to 0 by initSocketIO and raised once per onReconnect. onConnect reports it, so the
     * value sent is the number of reconnects since the last full connect.
     */
    private int retryCount = 0;
    /**
     * Stamped by initSocketIO just before connect; onConnect reports the elapsed time from it in
     * milliseconds.
     */
    private long socketStartTime;

    // ---------------登录成功创建------------------
    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    /**
     * The cached interactive token; an empty value makes getInteractiveToken send a request.
     * Declared volatile because it is written from the request callback and read by callers. stop
     * clears it.
     */
    private volatile String interactiveToken;
    /**
     * The cached list of ongoing interactions. null means not loaded, while an empty list counts
     * as loaded. stop clears it.
     */
    private volatile List<InteractionOngoing> interactionOngoing;
    /**
     * While null, getInteractiveToken and getInteractiveOngoing answer "please login first". Its
     * switches decide whether either request may run at all. stop clears it.
     */
    private InteractionConfigure interactionConfigure;
    /**
     * Kept so that isBusy can merge concurrent callers into one request and so that stop can
     * cancel the request in flight.
     */
    private InteractiveTokenRequest interactiveTokenRequest;
    private InteractionOngoingRequest interactiveOngoingRequest;

    /**
     * False until the first socket authorization of a session; see onAuthorized.
     */
    private boolean publishing = false;
    /**
     * Callers waiting for the token request in flight. The request's success or failure answers
     * every entry and then clears the list; stop clears it without answering.
     */
    private List<BaseCallback<String>> tokenCallbacks = new ArrayList<>();
    /**
     * Callers waiting for the ongoing-interactions request, handled the same way as
     * tokenCallbacks.
     */
    private List<BaseCallback<List<InteractionOngoing>>> ongoingCallbacks = new ArrayList<>();

    // -------------------事件监听回调-------------------------
    private DWLiveListener dwLiveListener;
    /**
     * Receives call status, invite, remote stream, quality and hang-up events. It also receives
     * lost and timeout events when no outgoing call is pending. Set by setRtcClientListener.
     */
    private RTCConnectListener rtcConnectListener;

    /**
     * The last lottery action accepted by queryLotteryStatus while lotteryRepetition is on; an
     * equal action fetched later is dropped. Can also be set through setLotteryAction.
     */
    private LotteryAction lotteryAction;
    /**
     * When true, queryLotteryStatus drops an action equal to the stored one; when false, every
     * fetched action with a lottery is delivered.
     */
    private boolean lotteryRepetition = true;

    /**
     * Receives punch start and stop socket events and the sign status results. onDestroy sets it
     * to null.
     */
    private BaseCallback<PunchAction> punchCallback;

    /**
     * 连麦发起方的回调
     */
    private RtcCallBack rtcCallBack;

    /**
     * Holds the latest ban state from onBanStateChanged; onDestroy resets it to false.
     */
    private boolean stopped = false;
    /**
     * Bound to the main looper. It moves listener calls from request and socket callbacks onto the
     * UI thread and schedules the delayed document events and room-switch work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Private, so the only instance comes from getInstance.
     */
    private LiveManager() {
    }

    public static LiveManager getInstance() {
        // Lazy creation: the first call builds the manager, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /**
     * retryCount and socketStartTime are reset per connect attempt. onConnect reports the elapsed
     * time as now - socketStartTime, so a connect 800 ms after this call reports 800.
     */
    private void initSocketIO() {
        try {
            retryCount = 0;
            socketStartTime = System.currentTimeMillis();
            // Everything the socket needs for the connect and the events that follow is passed
            // here: the listener, the room and template, the viewer, signFlag and the three ids.
            socketClient.connect(
                    currentSocketUrl != null ? currentSocketUrl : primarySocketUrl,
                    dwLiveListener, roomInfo, templateInfo, viewer, true,
                    signFlag, liveId, roomId, userId);

            // The stream controller is given the same socket client, so its call signalling goes
            // over this connection.
            if (null != streamPlayer) {
                // Set after connect is called, inside the same try, so a connect that throws
                // leaves the stream controller without the client.
                streamPlayer.setEventManager(socketClient);
            }
        } catch (Exception e) {
            // Any exception from connect is reported as CONNECT_SERVICE_FAILED; there is no retry
            // from here.
            if (null != dwLiveListener) {
                dwLiveListener.onException(new DWLiveException(ErrorCode.CONNECT_SERVICE_FAILED,
                        "initSockIO failed"));
            }
        }
    }

    /**
     * Listeners are removed before disconnecting. Nulling socketClient makes every send method a
     * no-op until bindSocketListeners assigns it again.
     */
    private void disconnectSocket() {
        if (null != socketClient) {
            // Runs before disconnect. The client is a singleton that bindSocketListeners reuses,
            // so the next bind starts with only this manager's listeners set again.
            socketClient.removeAllListeners();
            socketClient.disconnect();// 底层socket断开链接
            ELog.i(TAG, "disconnectSocketIO.");
            socketClient = null;
        }
    }

    /**
     * Must run before any socket traffic. It binds this manager's listeners on the EventManager
     * singleton, then connects only after the history request succeeds. If history fails, the
     * socket stays unconnected until the next rebind from onNetWorkChange or onReconnectFailed.
     */
    private void bindSocketListeners() {
        // getInstance returns the same EventManager on every rebind. Only the four listener
        // objects are set again here, and the connect itself waits for the history request below.
        socketClient = EventManager.getInstance();
        socketClient.setConnectListener(socketEventListener);
        socketClient.setLiveStateListener(liveStateListener);
        socketClient.setChatListener(chatEventListener);
        socketClient.setDocPageListener(docPageListener);
        // 历史数据请求结束后再建立socket连接
        requestHistoryInfo(new RequestCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogReporter.reportHistoryResult(false);
            }

            @Override
            public void onSuccess(Object o) {
                LogReporter.reportHistoryResult(true);
                initSocketIO();
            }
        });
    }

    /**
     * Needs a template with a document and a DocEngine. The docLoading guard keeps a second
     * prepare from starting while one is pending. docLoading stays true until one of the four
     * callbacks below clears it.
     */
    private void loadDoc() {
        // Two early exits, before login and before a DocView is set. Neither touches docLoading,
        // so a later call from setDWLivePlayDocView or start can still load the document.
        if (templateInfo == null || !templateInfo.hasDoc()) {
            ELog.e(TAG, "loadDoc:Doc is not available,please login first");
            return;
        }
        if (docEngine == null) {
            ELog.e(TAG, "loadDoc:docView is not set,Doc will not available");
            return;
        }
        if (docLoading) {
            return;
        }

        // roomInfo is read here without a check, so loadDoc depends on login having set it
        // together with templateInfo. The display mode is passed into the URL as well as into the
        // fit-width setting.
        String docUrl = DocUtils.getLiveDocUrl(signFlag, docKey, liveId,
                userId, roomId, roomInfo.getDocumentDisplayMode());
        // Set before prepare, so any draw arriving while the engine prepares goes to pendingDraw
        // instead of an engine that is not ready.
        docLoading = true;

        docEngine.prepare(DWPlayScene.LIVE, docUrl,5, new IDocInitEvent() {

            @Override
            public void onInitSuccess() {
                LogReporter.reportDocInitSuccess();
                if (docEngine != null) {
                    // documentDisplayMode 2 is fit-width, the same rule as isDocFitWidth.
                    docEngine.setDocFitWidth(roomInfo.getDocumentDisplayMode() == 2);
                }
                // Cleared before the flush. If drawDocument ran while docLoading was still true,
                // it would just store the pending draw again and nothing would be drawn.
                docLoading = false;
                // Flushes the draw buffered while loading; drawDocument clears pendingDraw
                // afterwards.
                drawDocument(pendingDraw);
            }

            @Override
            public void onDpLoadFailed() {
                // 文档加载失败
                docLoading = false;
                if (docEngine != null) {
                    // On load failure or timeout the webview is reset, and any pending draw stays
                    // buffered until the next drawDocument call.
                    docEngine.doResetWebView();
                }
            }

            @Override
            public void onDpLoadSuccess() {
                // Only clears the flag. The buffered draw is flushed by onInitSuccess alone, so
                // after this callback pendingDraw waits for the next drawDocument call.
                docLoading = false;

            }

            @Override
            public void onTimeOut() {
                // Handled like a load failure, with a timeout report added first: the flag is
                // cleared and the webview is reset.
                LogReporter.reportDocTimeout();
                docLoading = false;
                if (docEngine != null) {
                    docEngine.doResetWebView();
                }

            }

        });
    }

    /**
     * 房间信息服务
     */
    private void requestDigestInfo() {
        // Server status 1 means live; a missing live, missing status or any other value is treated
        // as stopped. digestInfo is passed as null, so fetchPlayUrl takes the server multi-voice
        // path.
        new LiveDigestRequest(liveId, userId, roomId, new RequestCallback<LiveDigestInfo>() {
            @Override
            public void onSuccess(LiveDigestInfo response) {
                // The server delay is kept by the statistics manager, and every socket report
                // sends it as intelligentLine.
                LiveStatisticsManager.getInstance().setDelayWithServer(response.getDelayWithServer());
                ELog.d(TAG, "request digest success");

                // Both the live id and its getId are checked, so a digest without a live id leaves
                // the stream controller's and statistics' live id as they were.
                if (response.getLive() != null && response.getLive().getId() != null) {
                    if (streamPlayer != null) {
                        streamPlayer.setLiveId(response.getLive().getId());
                    }
                    LiveStatisticsManager.getInstance().setLiveId(response.getLive().getId());
                }

                // viewMode stays 0 when the room settings lack it; the statistics viewing mode is
                // then not updated.
                int viewMode = 0;
                // Each link of the chain is checked, so a room without settings or a view mode
                // keeps viewMode 0. That 0 is still passed on to applyLiveStatus and the play URL
                // request.
                if (response.getRoom() != null && response.getRoom().getSettings() != null && response.getRoom().getSettings().getViewMode() != null) {
                    viewMode = response.getRoom().getSettings().getViewMode();
                    LiveStatisticsManager.getInstance().setRoomViewingMode(viewMode);
                }

                // Multi-voice counts as on only when the setting is exactly 1; null counts as off.
                boolean isOpenMultiVoice = response.getRoom() != null
                        && response.getRoom().getSettings() != null
                        && response.getRoom().getSettings().getMultiVoice() != null
                        && response.getRoom().getSettings().getMultiVoice() == 1;


                // Example: status 1 starts playback; status 2, 0 or null all go to applyLiveStatus
                // as 0, the stopped case.
                LiveDigestInfo.LiveDTO live = response.getLive();
                if (live == null || live.getStatus() == null) {
                    applyLiveStatus(0, null, isOpenMultiVoice, viewMode);
                } else {
                    if (1 == live.getStatus()) {
                        applyLiveStatus(1, null, isOpenMultiVoice, viewMode);

                    } else {
                        applyLiveStatus(0, null, isOpenMultiVoice, viewMode);
                    }
                }

                LogReporter.reportDigestSuccess();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On failure the live status stays as it was and no play URL is fetched; the
                // listener only hears GET_DIGEST_INFO_FAILED.
                ELog.e(TAG, "request degiest  onFailure");
                LogReporter.reportDigestFailed(errorMsg);
                if (dwLiveListener != null) {
                    dwLiveListener.onException(new DWLiveException(ErrorCode.GET_DIGEST_INFO_FAILED, "get digest info failed"));
                }
            }
        });
    }

    /**
     * 0 stops, 1 starts playing, 2 reports an automatic end via onLiveStop(true). Other values do
     * nothing. Status 1 reads viewer's key, so login must have set viewer.
     */
    private void applyLiveStatus(int status, DigestInfo digestInfo, boolean isOpenMultiVoice, int viewMode) {
        switch (status) {
            case 0:
                //直播停止
                this.playStatus = DWLive.PlayStatus.PREPARING;
                if (this.dwLiveListener != null) {
                    // Order for status 0: the listener gets PREPARING first, then the stream
                    // controller is told the live ended, then the end callbacks fire with
                    // autoLiveEnd false and an empty title.
                    this.dwLiveListener.onLiveStatus(this.playStatus);
                }
                if (this.streamPlayer != null) {
                    this.streamPlayer.onLiveEnd();
                }
                if (this.dwLiveListener != null) {
                    this.dwLiveListener.onStreamEnd(false);
                    this.dwLiveListener.onLiveStop(false, "");
                }
                break;
            case 1:
                // 直播进行中
                this.livePlaying.set(true);
                this.playStatus = DWLive.PlayStatus.PLAYING;
                if (this.dwLiveListener != null) {
                    this.dwLiveListener.onLiveStatus(this.playStatus);
                }

                // Starts the statistics live tracking; socket reports later derive liveTime from
                // getLiveStartTime.
                LiveStatisticsManager.getInstance().startLive();
                // The play path and the sign status query below start together, and neither waits
                // for the other.
                fetchPlayUrl(digestInfo, isOpenMultiVoice, viewMode);
                // Queried each time the live enters status 1. The result reaches punchCallback
                // through querySignStatus, not through the listener.
                querySignStatus(viewer.getKey());
                break;
            case 2:
                // Unlike status 0, onLiveStatus is not called and the stream controller is not
                // told the live ended; only the two end callbacks fire, with autoLiveEnd true.
                playStatus = DWLive.PlayStatus.PREPARING;
                if (dwLiveListener != null) {
                    dwLiveListener.onStreamEnd(true);
                    dwLiveListener.onLiveStop(true, "");
                }
                break;
        }

    }

    /**
     * A digest pushed over the socket is trusted as a running live and skips the HTTP request;
     * null falls back to requesting the digest from the server.
     */
    private void handleDigestInfo(DigestInfo digestInfo) {
        if (digestInfo != null) {
            if (streamPlayer != null) {
                streamPlayer.setLiveId(digestInfo.getLiveId());
            }

            // The view mode comes from the pushed digest, not from room settings.
            int viewMode = digestInfo.getViewMode();
            LiveStatisticsManager.getInstance().setLiveId(digestInfo.getLiveId());
            // The multi-voice flag is passed as false, but with a non-null digest fetchPlayUrl
            // ignores it and compares the digest's own auth flag instead.
            applyLiveStatus(1, digestInfo, false, viewMode);
        } else {
            requestDigestInfo();
        }
    }

    /**
     * Two paths. A socket digest carries its own role and resolution. Without one, the role comes
     * from the multi-voice request when multi-voice is on, or is 0 when it is off.
     */
    private void fetchPlayUrl(final DigestInfo digestInfo, final boolean multiVoice, final int viewMode) {
        ELog.d(TAG, "getPlayUrl");
        if (digestInfo != null) {
            // Without a stream controller the socket path returns before any role is set or any
            // listener is called.
            if (streamPlayer == null) return;
            if (streamPlayer instanceof ClassStreamLib) {
                streamPlayer.setMultiVoiceState(false, 0, false);
                // For ClassStreamLib the socket path always resets multi-voice to off and clears
                // the interlocutors before the resolution is set.
                streamPlayer.setInterlocutors((ArrayList) null);
                // The boolean is true only when the device is in portrait at this moment. A later
                // rotation does not update the resolution here.
                streamPlayer.setResolution(digestInfo.getResolution(), context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
            }
            // The statistics viewing mode is updated from the digest before the auth comparison,
            // so it changes even when a mismatch is reported below.
            LiveStatisticsManager.getInstance().setRoomViewingMode(digestInfo.getViewMode());
            // A null multiVoiceBean counts as auth off. A mismatch with the room setting reports
            // ROOM_SETTING_CHANGE and no role is set.
            boolean roleSetting = null != multiVoiceBean ? multiVoiceBean.getAuth() == 1 : false;
            // 判断回调的真人语音是否和后台设置的语音是一致的，如果不一致提示退房
            if (roleSetting == digestInfo.isAuthOpen()) {
                // The role comes straight from the socket digest, with no multi-voice request.
                streamPlayer.setRole(digestInfo.getScRole(), new BaseCallback() {
                    @Override
                    public void onError(String s) {
                        ELog.e(TAG, "setRole onFailure      s = " + s);
                        if (dwLiveListener != null) {
                            dwLiveListener.onException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED,
                                    "getPlayUrl failed"));
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ELog.d(TAG, "setRole onSuccess  " + digestInfo.getScRole());
                        // Role 7 skips the play URL request and sets the document delay to 0, so
                        // page, animation and draw events are applied without waiting.
                        if (digestInfo.getScRole() == 7) {
                            ELog.i(TAG, "getPlayUrl/setRole/onSuccess?msg=set delay time 0");
                            delayTime = 0;
                            // Role 7 posts onStreamStart itself. Other roles get it from
                            // loadPlayUrl once the URL arrives.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dwLiveListener != null) {
                                        dwLiveListener.onStreamStart();
                                    }
                                }
                            });
                        } else {
                            // The room's view mode is passed on to the play URL request.
                            loadPlayUrl(viewMode);
                        }

                    }
                });

            } else {
                if (dwLiveListener != null) {
                    dwLiveListener.onException(new DWLiveException(ErrorCode.ROOM_SETTING_CHANGE,
                            "room setting has changed,you need logout"));
                }
            }
        } else {
            if (multiVoice) {
                // The view mode goes out as a string, for example 2 becomes "2".
                new MultipleVoiceRequest(liveId, userId, roomId, "" + viewMode, new RequestCallback<LiveDigestInfo.MultiplevoiceDTO>() {
                    @Override
                    public void onSuccess(LiveDigestInfo.MultiplevoiceDTO response) {
                        ELog.d(TAG, "request multi voice info onSuccess");
                        // If the stream controller was destroyed while the request ran, the
                        // response is dropped and no listener is called.
                        if (streamPlayer == null) {
                            return;
                        }
                        if (streamPlayer instanceof ClassStreamLib) {
                            // Flag 1 turns multi-voice on, and type 1 sets the third argument. The
                            // middle argument is 0, as on the socket path.
                            streamPlayer.setMultiVoiceState(1 == response.getFlag(), 0, response.getType() == 1);
                            streamPlayer.setInterlocutors(response.getInterlocutors());
                            streamPlayer.setResolution(response.getResolution(), context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        }
                        if (response != null) {
                            // When the order status is "40" the current call is hung up before the
                            // role is applied.
                            if (response.getOrder() != null && response.getOrder().getStatus() != null && "40".equals(response.getOrder().getStatus())) {
                                ELog.d(TAG, "already on line, execute hang up");
                                hangup(null);
                            }
                            // The server's role goes through the same auth comparison as the
                            // multi-voice-off path, this time with multiVoice true.
                            processRoleSetting(response.getScRole(), multiVoice, viewMode);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ELog.e(TAG, "request multi voice info onFailure :" + errorMsg);
                        // Reported with GET_DIGEST_INFO_FAILED, the same code as a failed digest
                        // request.
                        if (null != dwLiveListener) {
                            dwLiveListener.onException(new DWLiveException(ErrorCode.GET_DIGEST_INFO_FAILED,
                                    "get multivoice info failed"));
                        }
                    }
                });
            } else {
                // With multi-voice off the role is always 0.
                processRoleSetting(0, multiVoice, viewMode);
            }
        }
    }

    /**
     * multiVoice is compared with the local auth flag, the same check fetchPlayUrl makes. On a
     * match the play mode is announced before setRole runs. On a mismatch only ROOM_SETTING_CHANGE
     * is reported.
     */
    private void processRoleSetting(final Integer role, boolean multiVoice, final int viewMode) {
        boolean roleSetting = null != multiVoiceBean ? multiVoiceBean.getAuth() == 1 : false;
        if (roleSetting == multiVoice) {
            // Posted before setRole is called, so the listener can hear the new play mode before
            // the role has actually been applied.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dwLiveListener != null) {
                        dwLiveListener.onMediaCallModeDidChange(LiveStreamPlayMode.fromRole(role));
                    }
                }
            });

            // With no stream controller only the mode change is announced; neither a play URL nor
            // onStreamStart follows.
            if (null != streamPlayer) {
                streamPlayer.setRole(role, new BaseCallback() {
                    @Override
                    public void onError(String s) {
                        // A failed role is reported as GET_PLAY_URL_FAILED, because without a role
                        // no play URL is requested.
                        ELog.e(TAG, "setRole onFailure     s = " + s);
                        if (dwLiveListener != null) {
                            dwLiveListener.onException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED,
                                    "setRole failed"));
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ELog.d(TAG, "setRole onSuccess  " + String.valueOf(role));
                        // Role 7 posts onStreamStart itself. Other roles get it from loadPlayUrl
                        // once the URL arrives.
                        if (role == 7) {
                            ELog.i(TAG, "processRoleSetting/setRole/onSuccess?msg=set delay time 0");
                            delayTime = 0;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dwLiveListener != null) {
                                        dwLiveListener.onStreamStart();
                                    }
                                }
                            });

                        } else {
                            loadPlayUrl(viewMode);
                        }
                    }
                });
            }
        } else {
            if (dwLiveListener != null) {
                dwLiveListener.onException(new DWLiveException(ErrorCode.ROOM_SETTING_CHANGE,
                        "room setting has changed,you need logout"));
            }
        }

    }

    /**
     * Requires a stream controller; without one nothing is requested and no listener is called.
     */
    private void loadPlayUrl(int viewMode) {
        if (this.streamPlayer != null) {
            // The callback returns both the URL info and a ready player, whose texture view is
            // wrapped below.
            this.streamPlayer.requestPlayUrl(this.userId, roomId, liveId, viewMode, new PlayUrlCallback() {
                @Override
                public void onSuccess(final LivePlayUrlInfo response, final CCBasePlayer player) {
                    ELog.d(TAG, "getPlayUrl onSuccess:" + response.toString());
                    // Read on the callback thread so that the posted runnable only has to copy the
                    // value into delayTime.
                    final int docDealy = response.getDocDelayTime();

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ELog.i(TAG, "getNotRtcUrl/getPlayUrl/onSuccess/run?msg=set delay time:" + docDealy);
                            // Server document delay in seconds; it replaces the default 3 used for
                            // page, animation and draw events.
                            delayTime = docDealy;
                            // A new wrapper is built for each play URL, and the listener gets the
                            // wrapper, not the raw texture view.
                            HDMediaView view = new HDMediaView(context);
                            // A View can have only one parent; adding it to the new HDMediaView
                            // without detaching it first throws IllegalStateException.
                            if (null != player.getTextureView().getParent()
                                    && player.getTextureView().getParent() instanceof ViewGroup)
                                ((ViewGroup) player.getTextureView().getParent()).removeView(player.getTextureView());
                            view.addView(player.getTextureView());
                            // The logo appears only when videoLogo is set, so after stop clears it
                            // a replayed stream shows no logo.
                            if (videoLogo != null) {
                                view.addLogo(videoLogo.getImg(), videoLogo.getPosition());
                            }
                            if (dwLiveListener != null) {
                                ELog.i(TAG, "getNotRtcUrl/onSuccess/run?onLiveStreamViewPrepared call");
                                dwLiveListener.onLiveStreamViewPrepared(view);
                            }
                        }
                    });

                    // Unlike the view preparation above, these listener calls are not posted to
                    // mainHandler and run on the callback's thread.
                    if (dwLiveListener != null) {
                        dwLiveListener.onStreamStart();
                        List<LiveLineInfo> audioLineList = response.getAudioLineList();
                        // With qualities, the first entry counts as the current quality and its
                        // video lines go out with index 0, after the audio-line flag. Without
                        // qualities, only audio lines are reported, and only when there are some.
                        if (response.getQualityList().size() > 0) {
                            dwLiveListener.onHDAudioMode(audioLineList.size() > 0 ? DWLive.LiveAudio.HAVE_AUDIO_LINE_TRUE :
                                    DWLive.LiveAudio.HAVE_AUDIO_LINE_FALSE);
                            // The cast assumes the quality list holds LiveQualityInfo entries.
                            LiveQualityInfo qualityInfo = (LiveQualityInfo) response.getQualityList().get(0);
                            dwLiveListener.onHDReceivedVideoQuality(
                                    response.getQualityList(),
                                    qualityInfo);
                            List<LiveLineInfo> videoLineInfoList = response.getVideoLineList(qualityInfo.getQuality());
                            dwLiveListener.onHDReceivedVideoAudioLines(videoLineInfoList, 0);
                        } else {
                            if(audioLineList.size()>0){
                                dwLiveListener.onHDReceivedVideoAudioLines(audioLineList, 0);
                            }
                        }


                        // The old-style line lists are always reported as well.
                        List<LiveLineVideoParams> videoLineInfos = response.getOldVideoLineList();
                        dwLiveListener.HDReceivedVideoAudioLines(videoLineInfos, response.getOldAudioLineList());


                    }

                }

                @Override
                public void onError(String s) {
                    // The message appears twice in the log line; the listener only gets the fixed
                    // code and text.
                    ELog.e(TAG, "getPlayUrl fail:" + s + "(" + s + ")");
                    if (dwLiveListener != null) {
                        dwLiveListener.onException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, "getPlayUrl failed"));

                    }
                }
            });
        }
    }

    /**
     * Replays broadcasts, Q&A, chat, page, animation and draw from history. It then loads the room
     * document list when the template has documents. callback is null when called again on room
     * switch or publish, since the socket is already connected then.
     */
    private void requestHistoryInfo(final RequestCallback<Object> callback) {
        // The viewer goes with the request, so this needs login data as well as the two ids.
        new HistoryInfoRequest(userId, roomId, viewer, new RequestCallback<CCHistoryInfo>() {
            @Override
            public void onSuccess(CCHistoryInfo response) {
                // A null body skips every replay, yet the document list request below still runs.
                if (response != null) {
                    // Broadcasts and questions are delivered only when the lists are non-empty.
                    // Chat history is delivered whenever the template has chat, even if the list
                    // is empty.
                    if (dwLiveListener != null && response.getMsgList().size() > 0) {
                        dwLiveListener.onHistoryBroadcastMsg(response.getMsgList());
                    }
                    if (dwLiveListener != null && response.getQuestions().size() > 0) {
                        dwLiveListener.onHistoryQuestionAnswer(response.getQuestions(), response.getAnswers());
                    }
                    // templateInfo is dereferenced here and below, so this must only run after
                    // login.
                    if (templateInfo.hasChat() && dwLiveListener != null) {
                        dwLiveListener.onHistoryChatMessage(response.getHistoryChatLogs());
                    }
                    ELog.i(TAG, "getHistoryInfoData success");
                    PageInfo pageChangeInfo = response.getPageChangeInfo();
                    if (pageChangeInfo != null) {
                        // Page must be applied before animation: applyPageChange clears
                        // currentAnimation, so running it after applyAnimation would drop the
                        // stored animation. Draw comes last so it lands on the restored page.
                        applyPageChange(pageChangeInfo, pageChangeInfo.getJsonString());
                        if (dwLiveListener != null) {
                            // History passes getDocName to onPageChange, while live page events
                            // pass getFileName.
                            dwLiveListener.onPageChange(pageChangeInfo.getDocId(), pageChangeInfo.getDocName(),
                                    pageChangeInfo.getWidth(), pageChangeInfo.getHeight(),
                                    pageChangeInfo.getPageIndex(), pageChangeInfo.getTotalPage());
                        }
                    }
                    ReplayStaticPageAnimation animation = response.getAnimation();
                    if (animation != null) {
                        applyAnimation(animation.getPageAnimation());
                    }
                    // If the document is still loading, this draw is held in pendingDraw and drawn
                    // by onInitSuccess.
                    drawDocument(response.getDrawString());
                    // docListener gets the history draw directly; only the engine path is buffered
                    // by drawDocument.
                    if (docListener != null && !TextUtils.isEmpty(response.getDrawString())) {
                        docListener.onDocActionInput(DocActionType.DRAW_CHANGE, response.getDrawString());
                    }
                }
                // Checked even when the history body was null, so a room with documents still
                // loads its document list.
                if (templateInfo.hasDoc()) {
                    new RoomDocRequest(userId, roomId, new RequestCallback<HashMap<String, RoomDocInfo>>() {
                        @Override
                        public void onSuccess(HashMap<String, RoomDocInfo> docInfos) {
                            // Replaces the whole map on every history load, including room
                            // switches and publish.
                            roomDocInfos = docInfos;
                            if (callback != null) {
                                callback.onSuccess(docInfos);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            ELog.e(TAG, "CCRoomDocRequest:" + errorMsg + "(" + errorCode + ")");
                            // A failed document list still reports success, so the socket connects
                            // and only changePageTo stays unavailable.
                            if (callback != null) {
                                callback.onSuccess(errorMsg);
                            }
                        }
                    });
                } else {
                    // Without documents the history body itself is passed on, and the socket
                    // connects as soon as history succeeds.
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Called from bindSocketListeners, this failure means the socket does not connect.
                // The listener hears GET_HISTORY_FAILED either way.
                ELog.e(TAG, "CCHistoryInfoRequest:" + errorMsg + "(" + errorCode + ")");
                if (dwLiveListener != null) {
                    dwLiveListener.onException(new DWLiveException(ErrorCode.GET_HISTORY_FAILED, "getHistoryInfoData failed"));
                }
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * An empty page json is ignored. A new page clears currentAnimation so changeDocModeType never
     * replays the previous page's animation on the new one.
     */
    private void applyPageChange(PageInfo pageInfo, String pageJson) {
        if (TextUtils.isEmpty(pageJson)) {
            return;
        }
        // Each sink updates currentPageInfo and the cover on its own. With neither sink present
        // nothing changes, not even currentPageInfo.
        if (docEngine != null) {
            currentAnimation = null;
            currentPageInfo = pageInfo;
            docEngine.doPageChange(pageJson);
            showPageCover(pageInfo);
        }
        if (docListener != null) {
            currentAnimation = null;
            currentPageInfo = pageInfo;
            docListener.onDocActionInput(DocActionType.PAGE_CHANGE, pageJson);
            showPageCover(pageInfo);
        }
    }

    /**
     * An empty animation is ignored and the stored one stays. Otherwise the value is stored first,
     * so changeDocModeType can replay it even with no sink present.
     */
    private void applyAnimation(String animation) {
        if (TextUtils.isEmpty(animation)) {
            return;
        }
        currentAnimation = animation;
        if (docEngine != null) {
            docEngine.doAnimation(animation);
        }
        if (docListener != null) {
            docListener.onDocActionInput(DocActionType.ANIM_CHANGE, animation);
        }
    }

    // 文档加载中时暂存画笔数据，加载完成后再绘制
    private void drawDocument(String drawString) {
        if (TextUtils.isEmpty(drawString)) {
            return;
        }
        // While the document is loading only the latest draw is kept; a later call overwrites
        // pendingDraw, and onInitSuccess flushes it.
        if (docLoading) {
            pendingDraw = drawString;
        } else {
            // With no engine the draw is dropped, but pendingDraw is still cleared.
            if (docEngine != null) {
                docEngine.doDraw(drawString);
            }
            pendingDraw = null;
        }
    }

    /**
     * Mode 0 uses the watermarked image URL only when both the page sign and signFlag are nonzero;
     * otherwise the plain page URL. The second argument is true only for mode 0.
     */
    private void showPageCover(PageInfo pageInfo) {
        // Example: a mode-0 page with sign 3 and signFlag 1 shows the watermarked URL; the same
        // page with signFlag 0 shows getPageUrl.
        if (pageInfo.getMode() == 0) {
            if (pageInfo.getSign() != 0 && signFlag != 0) {
                String coverUrl = DocUtils.getLiveImageWaterUrl(pageInfo.getSign(), liveId, userId,
                        pageInfo.getDocId(), pageInfo.getPageIndex(), roomId);
                if (docEngine != null) {
                    docEngine.doShowCover(coverUrl, pageInfo.getMode() == 0);
                }
                if (docListener != null) {
                    docListener.doShowCover(coverUrl, pageInfo.getMode() == 0);
                }
            } else {
                if (docEngine != null) {
                    docEngine.doShowCover(pageInfo.getPageUrl(), pageInfo.getMode() == 0);
                }
                if (docListener != null) {
                    docListener.doShowCover(pageInfo.getPageUrl(), pageInfo.getMode() == 0);
                }
            }
        } else {
            if (docEngine != null) {
                docEngine.doShowCover(pageInfo.getPageUrl(), false);
            }
            if (docListener != null) {
                docListener.doShowCover(pageInfo.getPageUrl(), false);
            }
        }
    }

    /**
     * Fails when the network is down or the socket is not connected. Success only means the
     * message was handed to the socket client.
     */
    private void sendMessageIfConnected(String msg, NetworkCallback callback) {
        // The network check uses the engine's context, not the one stored by start.
        if (NetworkUtils.isNetworkAvailable(DWLiveEngine.getInstance().getContext())) {
            if (socketClient != null && socketClient.isConnected()) {
                socketClient.sendBroadcastMessage(dwLiveListener, templateInfo, msg);
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    // ------------------------事件处理----------------------------

    private final HarmonyUtils socketEventListener = new HarmonyUtils() {
        @Override
        public void onConnect() {
            // Time from the last initSocketIO to this connect, in milliseconds; a connect after
            // reconnects includes the time spent reconnecting.
            long reportTime = System.currentTimeMillis() - socketStartTime;
            // The view, speaking and room modes and the server delay are read fresh for every
            // report, so they reflect the latest digest.
            int viewType = LiveStatisticsManager.getInstance().getMappedViewingMode();
            int speakType = LiveStatisticsManager.getInstance().getSpeakingMode();
            int confBrand = LiveStatisticsManager.getInstance().getRoomViewingMode();

            int intelligentLine = LiveStatisticsManager.getInstance().getDelayWithServer();
            // liveTime is 0 when the live has not started; otherwise it is the milliseconds since
            // it started.
            long liveTime = LiveStatisticsManager.getInstance().getLiveStartTime() != 0 ? (System.currentTimeMillis() - LiveStatisticsManager.getInstance().getLiveStartTime()) : 0;
            // viewer is read without a check, so these reports assume login set it. The live flag
            // is 1 only while playStatus is PLAYING.
            LogReporter.reportSocketConnect(0, roomId, userId, viewer.getId(), retryCount, reportTime, "success", liveId, playStatus == DWLive.PlayStatus.PLAYING ? 1 : 0, confBrand, viewType, speakType, liveTime, intelligentLine, primarySocketUrl);
        }

        @Override
        public void onDisconnect() {
            // Carries the same statistics as onConnect, without the retry count or elapsed time.
            int viewType = LiveStatisticsManager.getInstance().getMappedViewingMode();
            int speakType = LiveStatisticsManager.getInstance().getSpeakingMode();
            int confBrand = LiveStatisticsManager.getInstance().getRoomViewingMode();
            int intelligentLine = LiveStatisticsManager.getInstance().getDelayWithServer();
            long liveTime = LiveStatisticsManager.getInstance().getLiveStartTime() != 0 ? (System.currentTimeMillis() - LiveStatisticsManager.getInstance().getLiveStartTime()) : 0;
            LogReporter.reportSocketDisconnect(0, roomId, userId, viewer.getId(), "socket onDisconnect ", liveId, playStatus == DWLive.PlayStatus.PLAYING ? 1 : 0, confBrand, viewType, speakType, liveTime, intelligentLine, primarySocketUrl);
        }

        @Override
        public void onReconnect() {
            // Counts reconnects since the last initSocketIO; reported on the next onConnect.
            retryCount++;
        }

        @Override
        public void onReconnecting() {

        }

        // Alternates currentSocketUrl between primary and backup after reconnect gives up, or
        // stays on primary when there is no backup. The rebind is posted to the main thread and
        // happens only if the network is up. Otherwise onNetWorkChange rebinds later.
        @Override
        public void onReconnectFailed() {
            ELog.i(TAG, "socket:onReconnectFailed");

            // 主备连接地址切换
            if (backupSocketUrl != null && !TextUtils.isEmpty(backupSocketUrl)) {
                // If currentSocketUrl matches neither address it is left unchanged.
                if (currentSocketUrl.equals(backupSocketUrl)) {
                    // Example: primary A and backup B. Failing on B goes back to A, and failing on
                    // A moves to B, so each give-up tries the other address.
                    currentSocketUrl = primarySocketUrl;
                } else if (currentSocketUrl.equals(primarySocketUrl)) {
                    currentSocketUrl = backupSocketUrl;
                }
            } else {
                currentSocketUrl = primarySocketUrl;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkAvailable()) {
                        bindSocketListeners();
                    }
                }
            });

            // The report carries the newly chosen address alongside the primary one.
            int viewType = LiveStatisticsManager.getInstance().getMappedViewingMode();
            int speakType = LiveStatisticsManager.getInstance().getSpeakingMode();
            int confBrand = LiveStatisticsManager.getInstance().getRoomViewingMode();
            int intelligentLine = LiveStatisticsManager.getInstance().getDelayWithServer();
            long liveTime = LiveStatisticsManager.getInstance().getLiveStartTime() != 0 ? (System.currentTimeMillis() - LiveStatisticsManager.getInstance().getLiveStartTime()) : 0;
            LogReporter.reportSocketReconnectFailed(0, roomId, userId, viewer.getId(), currentSocketUrl, liveId, playStatus == DWLive.PlayStatus.PLAYING ? 1 : 0, confBrand, viewType, speakType, liveTime, intelligentLine, primarySocketUrl);
        }

        @Override
        public void onAuthenticationFailed() {
        }

    };

    /**
     * Handles session-level socket events: authorization, stop, room switch, kick, announcements,
     * publish, punch and ban. Most of the work is posted to mainHandler, and the room-switch and
     * publish work runs after a one-second delay.
     */
    private final MediaRouteSessionHelper liveStateListener = new MediaRouteSessionHelper() {

        // socket认证
        @Override
        public void onAuthorized() {
            // While in a call, authorization is ignored: the stream is not resumed and no digest
            // or init callback fires.
            if (streamPlayer != null && streamPlayer.isInCall()) {
                return;
            }
            ELog.i(TAG, "socket onAuthorized success");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (streamPlayer != null) {
                        // The stream is resumed on every authorization, the first one and later
                        // ones alike.
                        streamPlayer.resume();
                    }
                    // publishing is false only until the first authorization after start or stop.
                    // So the first one fires onInitFinished, and later ones (reconnects) refetch
                    // the digest instead. stop() resets the flag, so the next start fires
                    // onInitFinished again.
                    if (publishing) {
                        handleDigestInfo(null);
                    } else {
                        if (dwLiveListener != null) {
                            dwLiveListener.onInitFinished();
                        }
                    }
                    // Set after the branch above, so the first authorization takes the
                    // onInitFinished path before the flag flips.
                    if (!publishing) {
                        publishing = true;
                    }
                }
            });

        }

        @Override
        public void onLiveStop(final boolean autoLiveEnd, final String title) {
            livePlaying.set(false);
            // livePlaying drops at once so reloadPageChange refuses immediately. The document
            // clear and end callbacks follow 500 ms later.
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (docEngine != null) {
                        // Both document sinks are cleared before statistics end and before the
                        // stream and listener hear about the end.
                        docEngine.doClearDoc();
                    }
                    if (docListener != null) {
                        docListener.doClearDoc();
                    }

                    // Ends the statistics live tracking, so later socket reports send liveTime 0
                    // while getLiveStartTime is 0.
                    LiveStatisticsManager.getInstance().endLive();

                    if (null != streamPlayer) {
                        streamPlayer.onLiveEnd();
                    }

                    if (null != dwLiveListener) {
                        dwLiveListener.onStreamEnd(autoLiveEnd);
                        dwLiveListener.onLiveStop(autoLiveEnd, title);
                    }

                    if (rtcCallBack != null) {
                        // A pending call attempt is failed with -6 and dropped.
                        rtcCallBack.onFail(-6);
                        rtcCallBack = null;
                    }

                }
            }, 500);

        }

        @Override
        public void onViewerNameChanged(String name) {
            // An empty name is ignored. Any other name is written into viewer, which must exist.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            viewer.setName(name);
        }

        @Override
        public void onEnterBigRoom() {
            ELog.i(TAG, "onEnterBigRoom...");
            updateLiveInfo();
            // Room switch: the start time is reset now. After 1 s the digest is refetched, both
            // webviews are reset and history is replayed, with the existing socket kept.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null argument forces an HTTP digest request rather than reusing any
                    // pushed data.
                    handleDigestInfo(null);
                    if (docEngine != null) {
                        docEngine.doResetWebView();
                    }

                    if (docListener != null) {
                        docListener.doResetWebView();
                    }
                    // Runs after both webview resets in the same runnable, so the restored page,
                    // animation and draw are applied after the reset.
                    requestHistoryInfo(null);
                }
            }, 1000);
        }

        @Override
        public void onKickOut(int code) {
            if (dwLiveListener != null) {
                // The listener hears the kick before stop() tears down the socket and player.
                dwLiveListener.onKickOut(code);
            }
            stop();
        }

        @Override
        public void onExitBigRoom() {
            ELog.i(TAG, "onExitBigRoom...");
            // Same sequence as entering: the start time is reset now, then after one second the
            // digest is refetched, both webviews reset and history replayed.
            updateLiveInfo();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleDigestInfo(null);
                    if (docEngine != null) {
                        docEngine.doResetWebView();
                    }

                    if (docListener != null) {
                        docListener.doResetWebView();
                    }
                    requestHistoryInfo(null);
                }
            }, 1000);
        }

        @Override
        public void onAnnouncement(final boolean isOn, final String notice) {
            // Stored before posting, so getAnnouncement returns the new notice even before the
            // listener hears of it.
            announcement = notice;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dwLiveListener != null) {
                        dwLiveListener.onAnnouncement(isOn, notice);
                    }
                }
            });
        }

        @Override
        public void onPublishStream(final DigestInfo digestInfo) {
            ELog.i(TAG, "onPublishStream...");
            // Set at once, so reloadPageChange works again before the delayed work below has run.
            livePlaying.set(true);
            updateLiveInfo();
            // The role is applied only when the auth flags match. The delayed handleDigestInfo
            // below still runs and makes its own check, reporting ROOM_SETTING_CHANGE on a
            // mismatch.
            if ((null != multiVoiceBean && multiVoiceBean.getAuth() == 1) == digestInfo.isAuthOpen()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dwLiveListener != null) {
                            dwLiveListener.onMediaCallModeDidChange(LiveStreamPlayMode.fromRole(digestInfo.getScRole()));
                        }
                    }
                });

                if (null != streamPlayer) {
                    // A failure here is only logged. The delayed handleDigestInfo below reaches
                    // fetchPlayUrl, which calls setRole again with the same role and reports its
                    // own errors.
                    streamPlayer.setRole(digestInfo.getScRole(), new BaseCallback() {
                        @Override
                        public void onError(String s) {
                            ELog.e(TAG, "setRole onFailure      s = " + s);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            ELog.d(TAG, "setRole onSuccess  " + digestInfo.getScRole());
                        }
                    });
                }
            }
            // After one second the pushed digest runs the full play path through applyLiveStatus
            // with status 1; then both webviews are reset and history is replayed.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passing the pushed digest avoids an HTTP digest request.
                    handleDigestInfo(digestInfo);

                    if (docEngine != null) {
                        docEngine.doResetWebView();
                    }

                    if (docListener != null) {
                        docListener.doResetWebView();
                    }
                    requestHistoryInfo(null);
                }
            }, 1000);
        }

        @Override
        public void onPunchStart(final PunchAction punchId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Start and stop both go to punchCallback.onSuccess with the received action,
                    // on the main thread.
                    if (punchCallback != null) {
                        punchCallback.onSuccess(punchId);
                    }
                }
            });
        }

        @Override
        public void onPunchStop(final PunchAction response) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (punchCallback != null) {
                        punchCallback.onSuccess(response);
                    }
                }
            });
        }

        @Override
        public void onBanStateChanged(boolean isBan) {
            ELog.i(TAG, "on ban state changed: " + isBan);
            // livePlaying is cleared on any ban change, banned or not, so reloadPageChange refuses
            // until the live plays again.
            livePlaying.set(false);
            // Mirrors the latest ban state; onDestroy resets it to false.
            stopped = isBan;
        }

    };
    /**
     * Chat-related socket events; both are forwarded on the main thread.
     */
    private final SessionOwner chatEventListener = new SessionOwner() {

        @Override
        public void onForbidChatChanged(final boolean isForbidAll, final int banType) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only a stream controller that is a StreamRoleController gets the ban state.
                    // The third argument is always true here.
                    if (streamPlayer != null && streamPlayer instanceof StreamRoleController) {
                        ((StreamRoleController) streamPlayer).setChatBanState(isForbidAll, banType, true);
                    }
                }
            });
        }

        @Override
        public void onBanChatBroadcast(final BanChatBroadcast banChatBroadcast) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dwLiveListener != null) {
                        dwLiveListener.HDBanChatBroadcastWithData(banChatBroadcast);
                    }
                }
            });
        }

    };

    /**
     * Document socket events. Each is dropped before login and otherwise applied after delayTime
     * seconds, for example 3000 ms with the default of 3 or at once for role 7.
     */
    private final FloatingStateStore docPageListener = new FloatingStateStore() {
        @Override
        public void onPageChange(final PageInfo pageInfo) {
            // Events that arrive before login are dropped.
            if (roomInfo == null) {
                return;
            }

            // delayTime is read when the event arrives, so a new delay from the play URL only
            // affects events received after it is set.
            ELog.i(TAG, "onChangePage?delayTime=" + delayTime);
            // 按文档延迟时间同步翻页
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (docEngine != null) {
                        // Unlike applyPageChange, an empty page json is not filtered out here.
                        currentAnimation = null;
                        docEngine.doPageChange(pageInfo.getJsonString());
                        currentPageInfo = pageInfo;
                        showPageCover(currentPageInfo);
                    }

                    if (docListener != null) {
                        currentAnimation = null;
                        docListener
                                .onDocActionInput(DocActionType.PAGE_CHANGE,
                                        pageInfo.getJsonString());
                        currentPageInfo = pageInfo;
                        showPageCover(currentPageInfo);
                    }

                    // Only the page event reaches dwLiveListener; animation and draw events go
                    // only to the document sinks.
                    if (dwLiveListener != null) {
                        dwLiveListener.onPageChange(pageInfo.getDocId(),
                                pageInfo.getFileName(), pageInfo.getWidth(), pageInfo.getHeight(),
                                pageInfo.getPageIndex(), pageInfo.getTotalPage());
                    }
                }
            }, delayTime * 1000L);


        }

        @Override
        public void onAnimationChange(final String animation) {
            if (roomInfo == null) {
                return;
            }
            ELog.i(TAG, "onAnimationChange?delayTime=" + delayTime);
            // currentAnimation is stored at once, before the delayed apply. A switch back to
            // normal mode within the delay can replay it early.
            currentAnimation = animation;
            // Each event gets its own delayed runnable. With a fixed delay, events keep their
            // arrival order.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (docEngine != null) {
                        docEngine.doAnimation(animation);
                    }

                    if (docListener != null) {
                        docListener.onDocActionInput(DocActionType.ANIM_CHANGE,
                                animation);
                    }
                }
            }, delayTime * 1000L);

        }

        @Override
        public void onDrawChange(final String drawString) {
            if (roomInfo == null) {
                return;
            }
            ELog.i(TAG, "onCacheAndDraw?delayTime=" + delayTime);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (docEngine != null) {
                        // Live draws go through doLiveDraw and bypass drawDocument, so they are
                        // not buffered while docLoading is true.
                        docEngine.doLiveDraw(drawString);
                    }

                    if (docListener != null) {
                        docListener.onDocActionInput(
                                DocActionType.DRAW_CHANGE, drawString);
                    }
                }
            }, delayTime * 1000L);

        }

    };

    /**
     * An outgoing call result reaches rtcCallBack once, which is then cleared: rejected -1,
     * request failed -2, timeout -3, lost -4, cancelled -5, live stop -6, busy -8. Lost and
     * timeout fall back to rtcConnectListener when no call is pending.
     */
    private final StreamListener rtcStateListener = new StreamListener() {
        //发起方回调
        @Override
        public void onMediaCallStatusChange(final boolean isAllowSpeak, int state, final BaseRtcClient.RtcConnectType type) {
            ELog.d(TAG, "收到连麦开关状态改变  onMediaCallStatusDidChange isAllowSpeak = " + isAllowSpeak + "   type = " + type);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ELog.d(TAG, "rtcConnectOutListener == null? " + (rtcConnectListener == null));
                    if (rtcConnectListener != null) {
                        rtcConnectListener.onMediaCallStatusDidChange(isAllowSpeak, type);
                    }
                }
            });
        }

        @Override
        public void onConnectionLost() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Lost with a pending call fails that call with -4. With none pending it goes
                    // to rtcConnectListener as a connection exception.
                    if (rtcCallBack != null) {
                        rtcCallBack.onFail(-4);
                        rtcCallBack = null;
                    } else if (rtcConnectListener != null) {
                        rtcConnectListener.onConnectionException(-4);
                    }
                }
            });
        }

        @Override
        public void onCallRejected() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A rejection with no pending call is dropped; unlike lost and timeout, it has
                    // no fallback to rtcConnectListener.
                    if (rtcCallBack != null) {
                        rtcCallBack.onFail(-1);
                        rtcCallBack = null;
                    }
                }
            });
        }

        @Override
        public void onConnectionTimeout() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcCallBack != null) {
                        rtcCallBack.onFail(-3);
                        rtcCallBack = null;
                    } else if (rtcConnectListener != null) {
                        rtcConnectListener.onConnectionException(-3);
                    }
                }
            });
        }

        @Override
        public void onCallCanceled() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcCallBack != null) {
                        // A cancel is handled like a rejection: it reaches only a pending call,
                        // with -5.
                        rtcCallBack.onFail(-5);
                        rtcCallBack = null;
                    }
                }
            });
        }

        @Override
        public void onMediaCallDisconnected() {
        }

        @Override
        public void onStreamException() {
            ELog.d(TAG, "回调 onException");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dwLiveListener != null) {
                        // A stream failure reaches dwLiveListener as STREAM_ERROR, not either RTC
                        // listener.
                        dwLiveListener.onException(new DWLiveException(ErrorCode.STREAM_ERROR,
                                "流媒体断开，请重新进入"));
                    }
                }
            });
        }

        @Override
        public void onCallWasHangup() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        // Hang-ups go only to rtcConnectListener and leave any pending rtcCallBack
                        // untouched.
                        rtcConnectListener.onCallWasHangup();
                    }
                }
            });
        }

        @Override
        public void onCallBusy() {
            // Unlike the other results this one is not posted to the main thread.
            if (rtcCallBack != null) {
                // Runs on whatever thread the stream controller uses, so the busy result can reach
                // the caller off the main thread.
                rtcCallBack.onFail(-8);
                rtcCallBack = null;
            }
        }

        @Override
        public void onInviteCanceled() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        // Invite events are relayed to rtcConnectListener on the main thread and
                        // do nothing without one.
                        rtcConnectListener.onInviteCanceled();
                    }
                }
            });
        }

        @Override
        public void onInviteCall() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        rtcConnectListener.onInviteCall();
                    }
                }
            });
        }

        @Override
        public void onRemoteStreamEnable(final String streamId, final String s1) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        // Remote stream changes go to rtcConnectListener with the stream id;
                        // without a listener they are dropped.
                        rtcConnectListener.onRemoteStreamEnable(streamId, s1);
                    }
                }
            });
        }

        @Override
        public void onRemoteStreamDisable(final String streamId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        rtcConnectListener.onRemoteStreamDisable(streamId);
                    }
                }
            });
        }

        @Override
        public void onPlayQuality(final String streamId, final HDStreamQuality streamQuality) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        // Quality samples for a played stream and for the local published stream
                        // are relayed as they arrive.
                        rtcConnectListener.onPlayQuality(streamId, streamQuality);
                    }
                }
            });
        }

        @Override
        public void onPublishQuality(final HDStreamQuality streamQuality) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        rtcConnectListener.onPublishQuality(streamQuality);
                    }
                }
            });
        }

        @Override
        public void onAudioStatusChange(final String username, final boolean allowSpeak, final boolean isSelf) {
            ELog.d(TAG, "回调 onAudioStatusChange  " + username + "  isAllowAudio = " + allowSpeak + "  isSelf = " + isSelf);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        // The user name and the isSelf flag are passed on unchanged, so the
                        // listener can tell its own audio from a remote user's.
                        rtcConnectListener.onAudioStatusDidChange(username, allowSpeak, isSelf);
                    }
                }
            });
        }

        @Override
        public void onVideoStatusChange(final String username, final boolean allowSpeak, final boolean isSelf) {
            ELog.d(TAG, "回调 onVideoStatusChange  " + username + "  isAllowVideo = " + allowSpeak + "  isSelf = " + isSelf);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcConnectListener != null) {
                        rtcConnectListener.onVideoStatusDidChange(username, allowSpeak, isSelf);
                    }
                }
            });

        }

        @Override
        public void onCallRequestFailed() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (rtcCallBack != null) {
                        // A failed request reaches only a pending call, with -2.
                        rtcCallBack.onFail(-2);
                        rtcCallBack = null;
                    }
                }
            });
        }

        @Override
        public void onCallSuccess(final HDMediaView view) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Success delivers the call's view once and clears rtcCallBack, so any later
                    // result for the same call is dropped.
                    if (rtcCallBack != null) {
                        rtcCallBack.onSuccess(view);
                        rtcCallBack = null;
                    }
                }
            });
        }

        @Override
        public void onReceivedVideoQuality(final List<LiveQualityInfo> qualityInfoList, final LiveQualityInfo qualityInfo) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dwLiveListener != null) {
                        // Quality and line updates from the stream controller use the same
                        // listener methods as loadPlayUrl.
                        dwLiveListener.onHDReceivedVideoQuality(qualityInfoList, qualityInfo);
                    }
                }
            });
        }

        @Override
        public void onReceivedVideoAudioLines(final List<LiveLineInfo> lines, final int audioMode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dwLiveListener != null) {
                        dwLiveListener.onHDReceivedVideoAudioLines(lines, audioMode);
                    }
                }
            });
        }
    };

    @Override
    public void onDocPageChange(String docId, String docName, int width, int height,
                                int pageCount, int pageIndex) {

    }

    @Override
    public boolean loadDpAuto() {
        // Always true for the live scene.
        return true;
    }


    @Override
    @Deprecated
    public void changePlayMode(DWLive.PlayMode playMode) {
        // The surface is passed as null, and the two-argument form never reads it.
        changePlayMode(null, playMode);
    }

    @Override
    @Deprecated
    public void changePlayMode(Surface surface, DWLive.PlayMode playMode) {
        // Any mode other than SOUND maps to video.
        DWBasePlayer.PlayMode mode = playMode == DWLive.PlayMode.SOUND ? DWBasePlayer.PlayMode.SOUND :
                DWBasePlayer.PlayMode.VIDEO;
        if (this.streamPlayer != null) {
            this.streamPlayer.setPlayMode(mode);
        }
        // The restart is requested even without a stream controller; preparePlayerAsync then only
        // posts isPlayedBack(false), and only if roomInfo is set.
        restartVideo();
        return;
    }


    @Override
    @Deprecated
    public void setDefaultPlayMode(DWLive.PlayMode playMode) {
        // Unlike changePlayMode, this only sets the mode and does not restart playback.
        if (this.streamPlayer != null) {
            DWBasePlayer.PlayMode mode = playMode == DWLive.PlayMode.SOUND ? DWBasePlayer.PlayMode.SOUND :
                    DWBasePlayer.PlayMode.VIDEO;
            this.streamPlayer.setPlayMode(mode);
        }
    }

    @Override
    public void restartVideo() {
        // Type 0 is a normal live restart, so the listener hears isPlayedBack(false).
        preparePlayerAsync(0);
    }

    @Override
    @Deprecated
    public void restartVideo(Surface surface) {
        // The surface is ignored.
        restartVideo();
    }

    @Override
    @Deprecated
    public void changePlaySource(int index) {
        // The index is wrapped in LiveLineParams inside a new config, and no switch listener is
        // passed, so the outcome is not reported to anyone.
        LiveLineParams liveLineParams = new LiveLineParams(index);
        LiveLineConfig liveLineConfig = new LiveLineConfig();
        liveLineConfig.setLiveLineParams(liveLineParams);
        changePlaySource(liveLineConfig, null);
    }

    @Override
    @Deprecated
    public void changePlaySource(LiveLineConfig config, LiveLineSwitchListener liveLineSwitchListener) {
        // A null config or null line params reports -1 with line and quality 0.
        if (config == null) {
            if (liveLineSwitchListener != null) {
                liveLineSwitchListener.onChangeLine(-1, 0, 0);
            }
        } else {
            LiveLineParams liveLineParams = config.getLiveLineParams();
            if (liveLineParams == null) {
                if (liveLineSwitchListener != null) {
                    liveLineSwitchListener.onChangeLine(-1, 0, 0);
                }
                return;
            }
            // Without a stream controller the source is not changed, but the restart and the
            // success report below still happen.
            if (this.streamPlayer != null) {
                int lineNum = liveLineParams.getLineNum();
                int quality = liveLineParams.getQuality();
                // Video is requested unless the config disables it.
                streamPlayer.changeSource(!config.isDisableVideo(), quality, lineNum, null);
            }

            preparePlayerAsync(0);
            if (liveLineSwitchListener != null) {
                // Reports 0 as soon as the restart is requested, not when the new line plays.
                liveLineSwitchListener.onChangeLine(0, liveLineParams.getLineNum(), liveLineParams.getQuality());
            }

        }
    }

    /**
     * A type above 0 tells the listener playback is in played-back mode; 0 is normal live.
     * Requires roomInfo from login.
     */
    private void preparePlayerAsync(final int type) {
        if (getRoomInfo() == null) {
            ELog.e(TAG, "preparePlayerAsync roomInfo is null,please call startLogin() first");
            return;
        }
        if (this.streamPlayer != null) {
            // The restart runs on the calling thread; only the played-back notice is posted.
            this.streamPlayer.restart();
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dwLiveListener != null) {
                    dwLiveListener.isPlayedBack(type > 0);
                }
            }
        });

    }

    @Override
    public void setChannel(int channel) {
        // The channel is stored under the "tpl" key.
        SPUtil.getInstance().put("tpl", channel);
    }

    @Override
    public void setDWLivePlayParams(DWLiveListener dWLiveListener, Context context) {
        // A null context is only logged. The context is not kept here; start() stores it.
        if (context == null) {
            // Logged only; the listener is still stored.
            ELog.i(TAG, "setDWLivePlayParams:context is null");
        }
        this.dwLiveListener = dWLiveListener;
    }

    @Override
    public void setDWLivePlayParams(DWLiveListener dWLiveListener, Context context, DocView docView) {
        // The listener is set first, then a non-null docView creates a new DocEngine.
        setDWLivePlayParams(dWLiveListener, context);
        if (docView != null) {
            setDWLivePlayDocView(docView);
        }
    }

    @Override
    @Deprecated
    public void setDWLivePlayDocView(DocView docView) {
        // Replaces any earlier engine. Before login loadDoc only logs, and start() loads the
        // document again.
        this.docEngine = new DocEngine(docView);
        // Tries to load the document for the new engine. Before login this only logs.
        loadDoc();
    }

    @Override
    public void startLogin(final LoginInfo loginInfo, DWLiveLoginListener loginListener) {
        ELog.d(TAG, "startLogin");
        // Recorded when login begins, before any validation.
        loginTime = System.currentTimeMillis();

        // Throws on a null loginInfo or listener. Null room or user ids are only logged and still
        // sent.
        ObjectHelper.requireNonNull(loginInfo, "loginInfo can't be null");
        ObjectHelper.requireNonNull(loginListener, "dwLiveLoginListener can't be null");

        this.roomId = loginInfo.getRoomId();
        this.userId = loginInfo.getUserId();

        // Kept for the interactive token request.
        this.viewerName = loginInfo.getViewerName();

        ObjectUtil.logNull(TAG, roomId, "roomId is null");
        ObjectUtil.logNull(TAG, userId, "userId is null");
        // The result goes to a LoginCallback that holds this manager and the caller's listener.
        new LoginRequest(loginInfo, new LoginCallback(this, loginListener));
    }

    @Override
    public void start(Context context) {
        if (context == null) {
            ELog.e(TAG, "start:context is null");
            return;
        }
        this.context = context;
        // Needs the room, template and stream controller set by a successful login.
        if (roomInfo == null || templateInfo == null || streamPlayer == null) {
            ELog.e(TAG, "start:roomInfo or templateInfo is null, please login first");
            return;
        }
        // The stream controller is initialised with the given context on every start, including
        // reloadVideo.
        streamPlayer.init(context);

        if (this.dwLiveListener == null) {
            ELog.w(TAG, "DWLiveListener is not set,qa and chat will not be available");
        }

        // Registered once, so onNetWorkChange is not delivered twice after repeated starts.
        if (!CCEventBus.getDefault().isRegistered(this)) {
            // Without this registration onNetWorkChange never runs and the socket is not rebound
            // after the network returns.
            CCEventBus.getDefault().register(this);
        }

        ELog.i(TAG, "....live start...");
        // 开启timer
        startTimer();
        // 加载文档的webview
        loadDoc();
        // 获取房间信息
        handleDigestInfo(null);
        // The digest request and the history-then-socket chain run in parallel.
        bindSocketListeners();

        // viewer must be set by login here.
        LogReporter.reportLiveStart(0, userId, roomId, "", viewer.getId());

    }

    /**
     * Only rooms with a positive dvr value allow played-back mode. The requested time is capped at
     * dvr * 3600: dvr 2 with time 9000 gives 7200. dvr 0 does nothing.
     */
    @Override
    public void startPlayedBackPlay(int time) throws IOException, DWLiveException {
        int dvrSecond = roomInfo.getDvr();
        if (dvrSecond > 0) {
            // The minimum becomes the type, so any positive time gives isPlayedBack(true). A time
            // of 0 gives type 0, which the listener hears as isPlayedBack(false).
            preparePlayerAsync(Math.min(time, dvrSecond * 3600));
        }
    }

    @Override
    public void onDestroy() {
        ELog.i(TAG, "onDestroy");
        // Logs are uploaded only when user, room and viewer ids are all known.
        if (null != userId && null != roomId && null != viewer && null != viewer.getId()) {
            ELog.uploadLogFile(userId, roomId, viewer.getId());
            LogReporter.uploadReports();
        }

        // Unregistered before stop, so no later network change event reaches onNetWorkChange and
        // rebinds the socket during teardown.
        CCEventBus.getDefault().unregister(this);
        // The shared thread pool is destroyed as well.
        ThreadPoolManager.getInstance().destroy();
        // stop() runs before the engine and player are released, so the socket and timer are gone
        // first.
        stop();
        if (docEngine != null) {
            docEngine.release();
            docEngine = null;
        }

        if (punchCallback != null) {
            punchCallback = null;
        }

        if (null != context) {
            context = null;
        }

        if (this.streamPlayer != null) {
            this.streamPlayer.destroy();
            this.streamPlayer = null;
        }

        if (docListener != null) {
            // The listener is told but kept; a later session keeps using it unless setDocListener
            // replaces it.
            docListener.onClientDestroy();
        }

        // Back to the default 3 s delay for the next session.
        delayTime = 3;
        liveDigestInfo = null;
        // Cleared last. Callbacks from pending requests and posted runnables that check it
        // afterwards find no listener and do nothing.
        dwLiveListener = null;
        lotteryAction = null;
        pendingDraw = null;
        stopped = false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(NetWorkChangeEvent event) {
        ELog.i(TAG, "receive network connect");
        // Every network change rebinds the four listeners and reloads history, which connects the
        // socket again on success. It is delivered on the main thread.
        bindSocketListeners();
        if (this.docEngine == null) {
            return;
        }
        // The engine's webview is reset as well; without an engine only the socket is rebound.
        this.docEngine.doResetWebView();
    }


    @Override
    public void pause() {
        if (this.streamPlayer != null) {
            this.streamPlayer.pause();
        }
    }

    /**
     * Clears per-session caches so the next start requests a fresh token and ongoing list. Queued
     * token and ongoing callbacks are dropped without being called. Room, template and player are
     * kept, so start can run again without logging in.
     */
    @Override
    public void stop() {
        ELog.i(TAG, "stop...");
        announcement = null;// 清除公告消息
        publishing = false;//直播结束,清除原来的在线状态

        // 清除token
        interactiveToken = null;
        interactionOngoing = null;
        tokenCallbacks.clear();
        ongoingCallbacks.clear();
        interactionConfigure = null;
        videoLogo = null;
        if (null != interactiveTokenRequest) {
            // Cancelled and released, so isBusy no longer blocks the next session's first caller.
            interactiveTokenRequest.onRequestCancel();
            interactiveTokenRequest = null;
        }
        if (null != interactiveOngoingRequest) {
            interactiveOngoingRequest.onRequestCancel();
            interactiveOngoingRequest = null;
        }

        // 释放统计
        LiveStatisticsManager.getInstance().release();

        if (this.streamPlayer != null) {
            // Order: the stream stops first, then the timer, then the socket. The timer task
            // checks socketClient for null, so a last tick after the disconnect sends nothing.
            this.streamPlayer.stop();
        }
        stopTimer();
        disconnectSocket();
        LogReporter.stopReport();
    }

    @Override
    public void switchLocalCamera() {
        if (this.streamPlayer != null) {
            this.streamPlayer.switchCamera();
        }
    }

    @Override
    public void setLocalVideoEnable(boolean isEnable) {
        if (this.streamPlayer != null) {
            // The enable flag is inverted into a mute flag: true enables video, so muted is false.
            this.streamPlayer.setLocalVideoMuted(!isEnable);
        }
    }

    @Override
    public void setLocalAudioEnable(boolean isEnable) {
        if (this.streamPlayer != null) {
            // Same inversion for audio: false mutes.
            this.streamPlayer.setLocalAudioMuted(!isEnable);
        }
    }

    @Override
    public void agreeCallInPreview(RtcCallBack rtcCallBack, BaseRtcClient.RtcConnectType type) {
        // Stored before the call starts so result events find it; replaces any earlier pending
        // callback.
        this.rtcCallBack = rtcCallBack;
        if (this.streamPlayer != null) {
            // The call starts only with a stream controller, yet rtcCallBack is stored above
            // regardless.
            this.streamPlayer.agreeCall(type);
        }
    }

    @Override
    //发起定向 连麦
    public void callInPreviewWithType(RtcCallBack rtcCallBack, BaseRtcClient.RtcConnectType type) {
        // As in agreeCallInPreview, the pending callback is replaced before the call starts, so
        // only the newest caller hears the result.
        this.rtcCallBack = rtcCallBack;
        if (this.streamPlayer != null) {
            this.streamPlayer.callInPreview(type);
        }
    }

    @Override
    public void removeRemoteStream(String streamId, BaseCallback baseCallback) {
        if (this.streamPlayer != null) {
            this.streamPlayer.removeRemoteStream(streamId, baseCallback);
        }
    }

    @Override
    public void hangup(BaseCallback baseCallback) {
        if (this.streamPlayer != null) {
            // fetchPlayUrl also calls this with a null callback when the server order status is
            // "40".
            this.streamPlayer.hangup(baseCallback);
        }
    }

    @Override
    public void rejectCall() {
        if (this.streamPlayer != null) {
            this.streamPlayer.rejectCall();
        }
    }

    @Override
    public void pullRemoteStream(String streamId, PullRemoteStreamCallBack pullRemoteStreamCallBack) {
        ELog.e(TAG, "pullRemoteStream userId = " + streamId);
        if (this.streamPlayer != null) {
            this.streamPlayer.pullRemoteStream(streamId, pullRemoteStreamCallBack);
        }
    }

    @Override
    public void setPublishStreamListener(LiveRtmpPlayerCallBack rtmpPlayerCallBack) {
        if (this.streamPlayer != null) {
            this.streamPlayer.setPublishStreamListener(rtmpPlayerCallBack);
        }
    }

    @Override
    public void setMediaCodec(boolean isOpen) {
        if (this.streamPlayer != null) {
            this.streamPlayer.setMediaCodec(isOpen);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (this.streamPlayer != null) {
            // Forwarded unchanged; the range of volume is up to the stream controller.
            this.streamPlayer.setVolume(volume);
        }
    }

    @Override
    public void changeQuality(int position, LiveChangeSourceListener liveChangeSourceListener) {
        if (this.streamPlayer != null) {
            // The position is passed through, and the listener reports the outcome.
            this.streamPlayer.changeQuality(position, liveChangeSourceListener);
        }
    }

    @Override
    public void changeLine(int position, LiveChangeSourceListener liveChangeSourceListener) {
        if (this.streamPlayer != null) {
            this.streamPlayer.changeLine(position, liveChangeSourceListener);
        }
    }

    @Override
    public void changePlayMode(DWLive.LivePlayMode livePlayMode, LiveChangeSourceListener liveChangeSourceListener) {
        if (this.streamPlayer != null) {
            this.streamPlayer.changePlayMode(livePlayMode, liveChangeSourceListener);
        }
    }

    @Override
    public void getLivePlayedTime() {
        // Only roomId is sent. Success is posted to the main thread, while failure calls the
        // listener directly on the request's callback thread.
        new LivePlayedTimeRequest(roomId, new RequestCallback<Integer>() {
            @Override
            public void onSuccess(final Integer response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dwLiveListener != null) {
                            dwLiveListener.onLivePlayedTime(response);
                        }
                    }
                });

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (dwLiveListener != null) {
                    // Failure uses GET_PLAY_URL_FAILED as its code, with the server message and
                    // code appended.
                    dwLiveListener.onLivePlayedTimeException(new DWLiveException(ErrorCode.GET_PLAY_URL_FAILED, "获取已播放时间失败:" + errorMsg + "(" + errorCode + ")"));
                }
            }
        });
    }

    @Override
    public boolean isMultiMediaCall() {
        // The same auth test as the role checks: true only with a bean whose auth is 1.
        return multiVoiceBean != null && multiVoiceBean.getAuth() == 1;
    }

    @Override
    public boolean isEnableX5() {
        return DWLiveEngine.getInstance().isEnableX5();
    }

    @Override
    public void reloadVideo() {
        // Restarts with the stored context; after onDestroy the context is null and start only
        // logs.
        start(this.context);
    }

    @Override
    public SceneType getSceneType() {
        return SceneType.LIVE;
    }

    @Override
    public void docLoadingReset() {
        // Resets only the engine's loading state; this manager's docLoading flag is left as it is.
        if (this.docEngine != null)
            this.docEngine.doResetDPLoading();
    }

    /**
     * Switching back to normal mode re-shows the last received page and animation, kept in
     * currentPageInfo and currentAnimation.
     */
    @Override
    public void changeDocModeType(DWLive.DocModeType docModeType) {
        if (docEngine != null) {
            // The engine gets the new mode first, so the replay below happens in normal mode.
            docEngine.setPageChangeMode(docModeType);
            if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
                if (this.currentPageInfo != null) {
                    docEngine.doPageChange(this.currentPageInfo.getJsonString());
                    showPageCover(this.currentPageInfo);
                    // The engine path skips an empty animation, while the listener path below
                    // skips only null.
                    if (!TextUtils.isEmpty(this.currentAnimation)) {
                        docEngine.doAnimation(this.currentAnimation);
                    }
                }
            }
        }

        if (docListener != null) {
            // Any mode other than FREE_MODE maps to NORMAL_MODE for the listener.
            docListener.setPageChangeMode(docModeType == DWLive.DocModeType.FREE_MODE ? SwitchType.FREE_MODE
                    : SwitchType.NORMAL_MODE);
            if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
                if (this.currentPageInfo != null) {
                    docListener.onDocActionInput(DocActionType.PAGE_CHANGE,
                            this.currentPageInfo.getJsonString());
                    showPageCover(this.currentPageInfo);
                    if (this.currentAnimation != null) {
                        docListener.onDocActionInput(DocActionType.ANIM_CHANGE,
                                this.currentAnimation);
                    }
                }
            }
        }
    }

    @Override
    public void changeDocBackgroundColor(String backgroundColor) {
        if (this.docEngine != null) {
            this.docEngine.doSetWebViewBackground(backgroundColor);
        }

        if (this.docListener != null) {
            this.docListener.doSetWebViewBackground(backgroundColor);
        }
    }

    @Override
    public void setDocScaleType(DocView.ScaleType scaleType) {
        if (this.docEngine != null) {
            this.docEngine.setDocScaleType(scaleType);
        }

        if (docListener != null) {
            // FIT_XY and CROP_CENTER map by name; any other scale type becomes CENTER_INSIDE.
            docListener.setDocScaleType(scaleType == DocView.ScaleType.FIT_XY ? ScaleType.FIT_XY
                    : scaleType == DocView.ScaleType.CROP_CENTER ? ScaleType.CROP_CENTER
                    : ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Returns false when the document list is not loaded, the docId is unknown or the index has no
     * page. Otherwise true when the engine accepts the change or a docListener exists.
     */
    @Override
    public boolean changePageTo(String docId, int index) {
        if (roomDocInfos == null) {
            ELog.e(TAG, "docInfos is null please call login start");
            return false;
        }

        RoomDocInfo docInfo = roomDocInfos.get(docId);
        if (docInfo == null) {
            return false;
        }

        // Pages sit in a SparseArray keyed by index, so a missing index returns null instead of
        // throwing.
        SparseArray<RoomDocInfo.Page> pageInfos = docInfo.getPages();
        if (pageInfos == null) {
            return false;
        }

        RoomDocInfo.Page pageInfo = pageInfos.get(index);
        if (pageInfo == null) {
            return false;
        }
        // Built from the stored document info in the same shape as a page change, with the page's
        // src as its URL.
        JSONObject pageObject = PageInfo.createPageJsonObject(docId, docInfo.getDocName(), pageInfo.getSrc(), index, docInfo.getMode(),
                docInfo.getSign(), docInfo.getDocTotalPage());
        int sign = docInfo.getSign();
        // The cover goes only to the engine; docListener gets only the page json below.
        if (this.docEngine != null) {
            // Watermarked only when both the document sign and signFlag are nonzero.
            if (sign == 0 || this.signFlag == 0) {
                this.docEngine.doShowCover(pageInfo.getSrc(), docInfo.getMode() == 0);
            } else {
                String coverUrl = DocUtils.getLiveImageWaterUrl(sign, this.liveId,
                        this.userId, docInfo.getDocId(), pageInfo.getPageIndex(), this.roomId);
                this.docEngine.doShowCover(coverUrl, docInfo.getMode() == 0);
            }
        }

        // Example: the engine returns false while a docListener is set, so the result is true,
        // since the listener branch runs after the engine.
        boolean result = false;
        if (pageObject != null) {
            if (this.docEngine != null) {
                result = this.docEngine.doPageFreeChange(pageObject.toString());
            }

            if (docListener != null) {
                docListener.onDocActionInput(DocActionType.FREE_PAGE_CHANGE, pageObject.toString());
                result = true;
            }
        }

        return result;
    }

    @Override
    public void setAntiRecordScreen(Activity activity) {
        if (activity != null) {
            // FLAG_SECURE blocks screenshots and screen recording of this window.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void setVideoType(CCBasePlayer.VideoType videoType) {
        if (this.streamPlayer != null) {
            this.streamPlayer.setVideoType(videoType);
        }
    }

    // 私聊
    @Override
    public void sendPrivateChatMsg(String userId, String msg) {
        if (null != socketClient) {
            // Sent only when a socket client exists. There is no network or connection check and
            // no result callback.
            socketClient.sendPrivateChatMsg(dwLiveListener, templateInfo, viewer, userId, msg);
        }
    }

    // ------------------------------操作配置----------------------------------------------

    private AtomicBoolean livePlaying = new AtomicBoolean(false);

    /**
     * 定时器
     */
    private TimerTask timerTask;
    /**
     * Replaced on every startTimer. stopTimer cancels it but keeps the reference.
     */
    private Timer timer;
    // 统计用
    private long tickCount = 0;

    /**
     * Ticks once per second, starting immediately. Any previous timer is cancelled first, so
     * calling start twice does not stack timers. tickCount is never reset, so it keeps counting
     * across restarts.
     */
    private void startTimer() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Nothing is sent while disconnected, but tickCount still advances, so the 15-tick
                // schedule keeps its phase across outages.
                if (null != socketClient) {
                    if (socketClient.isConnected()) {
                        // Heartbeat and doc ping go out every 15 ticks while connected: at ticks
                        // 0, 15, 30, roughly every 15 s.
                        if (tickCount % 15 == 0) {
                            // The heartbeat and the doc ping always go out together, on the same
                            // tick.
                            socketClient.sendHeartbeat();
                            socketClient.sendDocPing();
                        }
                    }
                }

                // Statistics are reported every getDurationInterval() ticks; with an interval of
                // 60 that is ticks 0, 60, 120.
                if (tickCount % LiveStatisticsManager.getInstance().getDurationInterval() == 0) {
                    // Runs on the timer thread whether or not the socket is connected.
                    LiveStatisticsManager.getInstance().reportStatistics();
                }

                // Incremented after both checks, so tick 0 sends a heartbeat and a statistics
                // report as soon as the timer starts.
                tickCount++;
            }

        };
        // TimerTask runs on the Timer's own background thread, so the socket and statistics calls
        // above are made off the main thread.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopTimer() {
        // A cancelled Timer cannot schedule again, which is why startTimer always builds a new
        // Timer and task.
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    // ------------------------------------防红包抢单----------------------------------------------------------
    private long lastRedPacketTime;

    @Override
    public void requestRedPacket(String packetId, final BaseCallback<RedPacketInfo> baseCallback) {
        // Needs liveId, a room id and userId; see isLoginValid.
        if (!isLoginValid()) {
            // Refused before any request, with "please login first".
            if (baseCallback != null) {
                baseCallback.onError("please login first");
            }
            return;
        }
        // Both results go straight to the caller, not through mainHandler.
        new RedPacketRequest(packetId, userId, roomId, liveId, new RequestCallback<RedPacketInfo>() {
            @Override
            public void onSuccess(RedPacketInfo redPacketInfo) {
                if (baseCallback != null) {
                    baseCallback.onSuccess(redPacketInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (baseCallback != null) {
                    baseCallback.onError(message);
                }
            }
        });
    }

    @Override
    public void requestRedPacketRankList(String packetId, final BaseCallback<RedPacketRankInfo> baseCallback) {
        if (!isLoginValid()) {
            if (baseCallback != null) {
                baseCallback.onError("please login first");
            }
            return;
        }
        // Argument order differs from RedPacketRequest: packetId comes last here.
        new RedPacketRankRequest(userId, roomId, liveId, packetId,
                new RequestCallback<RedPacketRankInfo>() {
                    @Override
                    public void onSuccess(RedPacketRankInfo redPacketRankInfo) {
                        if (baseCallback != null) {
                            baseCallback.onSuccess(redPacketRankInfo);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (baseCallback != null) {
                            baseCallback.onError(message);
                        }
                    }
                });
    }

    @Override
    public void grabRedPacket(String packetId, String answer, final BaseCallback<Object> baseCallback) {

        // Calls within 1000 ms of the last stamped attempt are refused. For example, a tap 600 ms
        // after the previous one gets "It's too frequent".
        long timeInterval = System.currentTimeMillis() - lastRedPacketTime;
        if (timeInterval < 1000) {
            if (baseCallback != null) {
                baseCallback.onError("It's too frequent");
            }
            return;
        }
        // Stamped before the login check, so a call refused for login still starts a new
        // one-second window.
        lastRedPacketTime = System.currentTimeMillis();

        if (!isLoginValid()) {
            if (baseCallback != null) {
                baseCallback.onError("please login first");
            }
            return;
        }

        // The answer is sent with the grab along with the session ids.
        new RedPacketGrabRequest(packetId, userId, roomId, liveId, answer, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                ELog.e(TAG, "grabRedPacket " + o.toString());
                if (baseCallback != null) {
                    // The caller always gets null on success; the server body is only logged.
                    baseCallback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ELog.e(TAG, "onFailure " + message);
                if (baseCallback != null) {
                    baseCallback.onError(message);
                }
            }
        });

    }


    // -----------------------------------更新直播在线时长------------------------------------------

    private void updateLiveInfo() {
        // Resets the start time to the local time now and the duration to 0; called on room switch
        // and on publish.
        if (liveInfo == null) {
            // Before liveInfo exists there is nothing to reset, so room switch and publish only
            // log here.
            ELog.e(TAG, "updateLiveInfo liveInfo is null please call start first");
            return;
        }
        Date date = new Date(System.currentTimeMillis());
        // Formatted in the device's default time zone, for example "2024-01-01 08:00:00" style
        // text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = format.format(date);
        liveInfo.setLiveStartTime(currentTime);
        liveInfo.setLiveDuration(0);
    }

    // ---------------------------投票---------------------------------------------------

    @Override
    public void sendVoteResult(int userId) {
        // Sent only when a socket client exists, with no network check, unlike the practice
        // methods.
        if (null != socketClient) {
            socketClient.sendVoteResult(userId);
        }
    }

    @Override
    public void sendVoteResult(ArrayList<Integer> userIds) {
        // The list form goes out in a single socket call.
        if (null != socketClient) {
            socketClient.sendVoteResult(userIds);
        }
    }

    // ---------------------------问卷调查---------------------------------------------------

    @Override
    public void sendQuestionnaireAnswer(QuestionnaireListener questionnaireOutListener,
                                        String idStr, String answer) {
        if (null != socketClient) {
            // Needs a socket client; the viewer, roomInfo and userId come from login and go with
            // the answer.
            socketClient.sendQuestionnaireAnswer(questionnaireOutListener, viewer, roomInfo, true, userId, idStr, answer);
        }
    }

    @Override
    public void fetchQuestionnaire() {
        // Needs both a network and a socket client; otherwise nothing happens and no callback
        // fires.
        if (NetworkUtils.isNetworkAvailable()) {
            if (null != socketClient) {
                socketClient.requestQuestionnaire(dwLiveListener, true, viewer);
            }
        }
    }

    @Override
    public void sendQuestionMsg(String content)
            throws JSONException {

        // Only forwards to the socket client when one exists; without one the question is dropped
        // silently.
        if (null != socketClient) {
            socketClient.sendQuestionMsg(dwLiveListener, templateInfo, viewer, content);
        }
    }


    @Override
    public void sendPublicChatMsg(String msg) {
        // Sent only with a socket client, with the template and listener passed along.
        if (null != socketClient) {
            socketClient.sendPublicChatMsg(dwLiveListener, templateInfo, msg);
        }
    }

    // ---------------------------------练习-------------------------------------------------
    @Override
    public void getPracticeInformation() {
        // Same guard as fetchQuestionnaire: network and socket client, or nothing.
        if (NetworkUtils.isNetworkAvailable()) {
            if (null != socketClient) {
                socketClient.requestPracticeInformation(dwLiveListener, viewer);
            }
        }
    }

    @Override
    public void getPracticeRanking(String id) {
        // The practice id selects which ranking is requested; the result goes through
        // dwLiveListener.
        if (NetworkUtils.isNetworkAvailable()) {
            if (null != socketClient) {
                socketClient.requestPracticeRanking(viewer, dwLiveListener, id);
            }
        }
    }


    @Override
    public void getPracticeStatis(String id) {
        // Guarded like the other practice requests.
        if (NetworkUtils.isNetworkAvailable()) {
            if (null != socketClient) {
                socketClient.requestPracticeStatis(viewer, dwLiveListener, id);
            }
        }
    }

    @Override
    public void sendPracticeAnswer(String paperId, ArrayList<String> answer) {
        // The paper id and the answer list go out together in one socket call.
        if (NetworkUtils.isNetworkAvailable()) {
            if (null != socketClient) {
                socketClient.sendPracticeAnswer(viewer, dwLiveListener, paperId, answer);
            }
        }
    }

    @Override
    public void sendRollCall() {
        // viewer must be set; its id and name are sent.
        if (null != socketClient) {
            socketClient.sendRollCall(viewer.getId(), viewer.getName());
        }
    }

    @Override
    public void commitPunch(String id, final BaseCallback<PunchCommitRespone> callback) {
        // With no viewer nothing is sent and the callback is never called.
        if (viewer == null) return;
        // The request uses the viewer key, not the viewer id.
        new PunchCommitRequest(viewer.getKey(), id, new RequestCallback<PunchCommitRespone>() {

            @Override
            public void onSuccess(PunchCommitRespone punchCommitRespone) {
                // A null response calls neither success nor error.
                if (callback != null && punchCommitRespone != null) {
                    callback.onSuccess(punchCommitRespone);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg + "(" + errorCode + ")");
                }
            }
        });
    }

    /**
     * The result goes to punchCallback, not to a per-call callback.
     */
    @Override
    public void querySignStatus(String id){
        // applyLiveStatus calls this with the viewer key each time the live plays.
        new SignStatusRequest(id,new RequestCallback<PunchAction>() {
            @Override
            public void onSuccess(PunchAction punchAction) {
                // A null action from the server is dropped silently, without onError.
                if(punchCallback != null && punchAction !=null){
                    punchCallback.onSuccess(punchAction);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if(punchCallback != null){
                    punchCallback.onError(s +"("+i+")");
                }

            }
        });
    }

    @Override
    public void queryLotteryStatus() {
        // Uses the session ids; only the listener path below acts on the result.
        new LotteryActionRequest(userId, roomId, liveId, new RequestCallback<LotteryAction>() {
            @Override
            public void onSuccess(final LotteryAction lotteryAction) {
                if (dwLiveListener != null) {
                    // With repetition checking on, an action equal to the last one is dropped.
                    // Nothing is stored or delivered when dwLiveListener is null.
                    if (lotteryRepetition) {
                        // equals decides what counts as a repeat, so the LotteryAction's own
                        // equality defines the same lottery.
                        if (lotteryAction.equals(LiveManager.this.lotteryAction)) {
                            ELog.d(TAG, "queryLotteryStatus:LotteryAction repeats");
                            return;
                        }
                        // Stored only while repetition checking is on. With it off, lotteryAction
                        // keeps whatever setLotteryAction last set.
                        LiveManager.this.lotteryAction = lotteryAction;
                    }

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener hears only actions that actually have a lottery.
                            if (lotteryAction.isHaveLottery()) {
                                // An action without a lottery is still stored above but never
                                // delivered.
                                dwLiveListener.onLottery(lotteryAction);
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(int i, String s) {
                // Failure is only logged; neither the listener nor any callback hears of it.
                ELog.e(TAG, "queryLotteryStatus fail:" + s + "(" + i + ")");
            }
        });
    }

    @Override
    public void getLotteryOwn(String lotteryId, final BaseCallback<LotteryWinInfo> baseCallback) {
        // baseCallback must not be null; it is called without a check.
        new LotteryWinRequest(userId, roomId, lotteryId, liveId, new RequestCallback<LotteryWinInfo>() {
            @Override
            public void onSuccess(final LotteryWinInfo lotteryWinInfo) {
                // The result is passed on directly, not through mainHandler.
                baseCallback.onSuccess(lotteryWinInfo);
            }

            @Override
            public void onFailure(int i, String s) {
                baseCallback.onError(s + "(" + i + ")");
            }
        });
    }

    @Override
    public void commitLottery(String lotteryId, List<LotteryCommitInfo> answers, final BaseCallback<String> callback) {
        // The answers list is sent with the lottery id and the session ids.
        new LotteryCommitRequest(userId, roomId, lotteryId, liveId, answers, new RequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (callback != null) {
                    // The server string is replaced by a fixed message. Failure joins message and
                    // code, for example "timeout(3)".
                    callback.onSuccess("提交成功");
                }

            }

            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onError(s + "(" + i + ")");
                }
            }
        });
    }

    /**
     * Works only with a docListener while the live is playing, at most once per 2 s. It fetches
     * page and animation, then draw, then resets the webview and replays them in that order.
     */
    @Override
    public void reloadPageChange(final BaseCallback<String> baseCallback) {
        ELog.i(TAG, "reloadPageChange?");
        if (docListener == null) {
            ELog.e(TAG, "reloadPageChange?mDocSDKListener==null");
            if (null != baseCallback) {
                baseCallback.onError("live has not started");
            }
            return;
        }
        if (null == livePlaying || !livePlaying.get()) {
            ELog.e(TAG, "reloadPageChange?callback error:play status is not playing");
            if (baseCallback != null) {
                baseCallback.onError("live has not started");
            }
            return;
        }

        if (!DebouncingUtils.isValid("reloadPageChange", 2000)) {// 防抖处理
            ELog.e(TAG, "reloadPageChange?DebouncingUtils invalid");
            if (baseCallback != null) {
                baseCallback.onError("too busy");
            }
            return;
        }
        ELog.i(TAG, "reloadPageChange?run request");
        // Page and animation are fetched first; the draw request starts only after that succeeds,
        // so either failure ends the chain with its own message.
        new DocPageAnimRequest(userId, roomId, liveId, new RequestCallback<LiveHistoryPageAndAnimBean>() {
            @Override
            public void onSuccess(final LiveHistoryPageAndAnimBean response) {
                ELog.i(TAG, "reloadPageChange/CCDocPageAndAnimInfoRequest/onSuccess?response");

                new DocDrawRequest(userId, roomId, liveId, new RequestCallback<LiveHistoryDrawBean>() {
                    @Override
                    public void onSuccess(LiveHistoryDrawBean response1) {
                        ELog.i(TAG, "reloadPageChange/CCDocDrawInfoRequest/onSuccess?response");

                        if (response != null && docListener != null) {
                            String pageJsonString = response.getPageChange();
                            // With no page json nothing is replayed, yet the callback below still
                            // reports success.
                            if (!TextUtils.isEmpty(pageJsonString)) {
                                // The webview is reset only when there is a page to replay. Then
                                // page, animation and draw are sent in that order.
                                docListener.doResetWebView();

                                docListener.onDocActionInput(DocActionType.PAGE_CHANGE, pageJsonString);
                                String animJsonString = response.getAnimation();
                                if (!TextUtils.isEmpty(animJsonString)) {
                                    docListener.onDocActionInput(DocActionType.ANIM_CHANGE, animJsonString);
                                } else {
                                    ELog.i(TAG, "reloadPageChange/CCDocPageAndAnimInfoRequest/onSuccess?response.getAnimation is empty");
                                }

                                if (response1 != null) {
                                    String drawJsonString = response1.getDrawData();
                                    if (!TextUtils.isEmpty(drawJsonString)) {
                                        // The draw is sent through doReloadDraw, not as a
                                        // DRAW_CHANGE action.
                                        docListener.doReloadDraw(drawJsonString);
                                    } else {
                                        ELog.i(TAG, "reloadPageChange/CCDocDrawInfoRequest/onSuccess?response.getDrawData is empty");
                                    }
                                } else {
                                    ELog.i(TAG, "reloadPageChange/CCDocDrawInfoRequest/onSuccess?response is null");
                                }
                            } else {
                                ELog.i(TAG, "reloadPageChange/CCDocPageAndAnimInfoRequest/onSuccess?response.getPageChange is empty");
                            }
                        }

                        ELog.i(TAG, "reloadPageChange/CCDocPageAndAnimInfoRequest/onSuccess?response is null");
                        if (baseCallback != null) {
                            baseCallback.onSuccess("retrieving paging data succeeded, please wait for the document to load");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ELog.i(TAG, "reloadPageChange/CCDocDrawInfoRequest/onSuccess?response");
                        if (baseCallback != null) {
                            baseCallback.onError("get draw data failed, please try again");
                        }
                    }
                });

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ELog.i(TAG, "reloadPageChange/CCDocPageAndAnimInfoRequest/onFailure?errorCode="
                        + errorCode + "&errorMsg=" + errorMsg);
                if (baseCallback != null) {
                    baseCallback.onError("get page data failed, please try again");
                }
            }
        });
    }

    @Override
    public void setRtcClientListener(RTCConnectListener outRtcClientListener) {
        ELog.d(TAG, "setRtcClientListener  rtcClientListener = " + (outRtcClientListener == null));
        // Replaces any earlier listener; null stops RTC events from reaching the caller.
        this.rtcConnectListener = outRtcClientListener;
    }

    @Override
    public DWLive.PlayStatus getPlayStatus() {
        return playStatus;
    }

    @Override
    public String getAnnouncement() {
        return this.announcement;
    }

    @Override
    public LiveInfo getLiveInfo() {
        if (liveInfo == null) {
            return null;
        }
        return this.liveInfo;
    }

    @Override
    public PublishInfo getPublishInfo() {
        return this.publishInfo;
    }

    @Override
    public RoomInfo getRoomInfo() {
        return this.roomInfo;
    }

    @Override
    public HashMap<String, RoomDocInfo> getRoomDocInfos() {
        return roomDocInfos == null ? null : roomDocInfos;
    }

    @Override
    public Viewer getViewer() {
        return this.viewer;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    // ------------------------------------互动直播-----------------------------------------------------
    @Override
    public void getInteractiveToken(BaseCallback<String> baseCallback) {
        ELog.e(TAG, "getInteractiveToken 1");
        // Without a callback nothing is requested.
        if (baseCallback == null) {
            return;
        }
        // Answered at once when login data is missing; nothing is queued.
        if (viewer == null || interactionConfigure == null) {
            baseCallback.onError("please login first");
            return;
        }
        ELog.e(TAG, "getInteractiveToken 2");
        // When every interaction switch is 0 or below, or its config is missing, no token is
        // requested.
        if (interactionConfigure.getLikeSwitch() <= 0
                && (interactionConfigure.getGiftConfigure() == null || interactionConfigure.getGiftConfigure().getGiftSwitch() <= 0)
                && interactionConfigure.getVoteSwitch() <= 0
                && interactionConfigure.getRedEnvelopesSwitch() <= 0
                && interactionConfigure.getInviteSwitch() <= 0
                && (interactionConfigure.getQuestionnaire() == null
                || interactionConfigure.getQuestionnaire().getSwitch() <= 0)
                && interactionConfigure.getLiveCommerce() <= 0) {
            baseCallback.onError("The interactive permission is disabled");
            return;
        }
        ELog.e(TAG, "getInteractiveToken 3");
        // An empty cached token triggers a request. A cached one is returned at once; for example,
        // a second caller after success gets the stored token with no request.
        if (TextUtils.isEmpty(interactiveToken)) {
            // The callback is queued before the busy check, so a caller arriving while a request
            // is in flight is answered by that request. All queued callbacks get the same token or
            // error, then the queue is cleared.
            tokenCallbacks.add(baseCallback);
            // If a request is already running, the caller just waits in the queue it was added to
            // above.
            if (interactiveTokenRequest != null && interactiveTokenRequest.isBusy()) {
                return;
            }
            ELog.e(TAG, "getInteractiveToken 4");
            // The viewer checked above supplies both the key and the id.
            interactiveTokenRequest = new InteractiveTokenRequest(getViewer().getKey(), userId, roomId, getViewer().getId(), viewerName, new RequestCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    ELog.e(TAG, "getInteractiveToken 5  " + tokenCallbacks.size());
                    // Cached so later calls skip the request until stop clears it.
                    interactiveToken = response;
                    if (tokenCallbacks != null && tokenCallbacks.size() > 0) {
                        for (BaseCallback<String> stringBaseCallback : tokenCallbacks) {
                            stringBaseCallback.onSuccess(interactiveToken);
                        }
                        tokenCallbacks.clear();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // On failure nothing is cached, so the next call requests again.
                    for (BaseCallback<String> stringBaseCallback : tokenCallbacks) {
                        stringBaseCallback.onError(errorMsg);
                    }
                    tokenCallbacks.clear();
                }
            });
        } else {
            baseCallback.onSuccess(interactiveToken);
        }

    }

    @Override
    public void getInteractiveOngoing(final BaseCallback<List<InteractionOngoing>> baseCallback) {
        ELog.i(TAG, "[getInteractiveOngoing]  [callback]");
        if (baseCallback == null) {
            return;
        }

        if (viewer == null || interactionConfigure == null) {
            baseCallback.onError("please login first");
            return;
        }
        ELog.i(TAG, "[getInteractiveOngoing]  [callback] check passed");
        // Same switch test as getInteractiveToken, so both fail together when every interaction is
        // off.
        if (interactionConfigure.getLikeSwitch() <= 0
                && (interactionConfigure.getGiftConfigure() == null || interactionConfigure.getGiftConfigure().getGiftSwitch() <= 0)
                && interactionConfigure.getVoteSwitch() <= 0
                && interactionConfigure.getRedEnvelopesSwitch() <= 0
                && interactionConfigure.getInviteSwitch() <= 0
                && (interactionConfigure.getQuestionnaire() == null
                || interactionConfigure.getQuestionnaire().getSwitch() <= 0)
                && interactionConfigure.getLiveCommerce() <= 0) {
            baseCallback.onError("The interactive permission is disabled");
            return;
        }
        ELog.i(TAG, "[getInteractiveOngoing]  [callback] has switch");
        // Only null triggers a request; an empty list is returned as is.
        if (interactionOngoing == null) {
            // Same queuing as the token: concurrent callers share one request. A non-null list,
            // even an empty one, counts as loaded until stop() clears it.
            ongoingCallbacks.add(baseCallback);
            if (interactiveOngoingRequest != null && interactiveOngoingRequest.isBusy()) {
                return;
            }
            ELog.i(TAG, "[getInteractiveOngoing]  [callback] request token");
            interactiveOngoingRequest = new InteractionOngoingRequest(getViewer().getKey(), userId,
                    roomId, new RequestCallback<List<InteractionOngoing>>() {

                @Override
                public void onSuccess(List<InteractionOngoing> response) {
                    ELog.i(TAG, "[onSuccess]  [response.size()=" + response.size() + "]");
                    // Cached so later calls skip the request until stop clears it.
                    interactionOngoing = response;
                    if (ongoingCallbacks != null && ongoingCallbacks.size() > 0) {
                        for (BaseCallback<List<InteractionOngoing>> callback : ongoingCallbacks) {
                            callback.onSuccess(interactionOngoing);
                        }
                        ongoingCallbacks.clear();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    ELog.i(TAG, "[onFailure]  [errorCode=" + errorCode + ", errorMsg=" + errorMsg + "]");
                    for (BaseCallback<List<InteractionOngoing>> callback : ongoingCallbacks) {
                        callback.onError(errorMsg);
                    }
                    ongoingCallbacks.clear();

                }
            });
        } else {
            // The cached list is returned at once, with no request.
            baseCallback.onSuccess(interactionOngoing);
        }
    }

    /**
     * Valid only when liveId, the room id and userId are all non-empty.
     */
    private boolean isLoginValid() {
        if (TextUtils.isEmpty(liveId)) {
            return false;
        }
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.getId())) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        return true;
    }

    @Override
    public void changeNickName(String nickName) {
        // Sent only with a socket client and a non-empty name; the local viewer name changes when
        // onViewerNameChanged arrives.
        if (socketClient != null && !TextUtils.isEmpty(nickName))
            socketClient.emit("change_nickname", new Object[]{nickName});
    }

    @Override
    public InteractionConfigure getInteractionConfigure() {
        return interactionConfigure;
    }

    @Override
    public void setLotteryRepetition(boolean lotteryRepetition) {
        // Turning this off stops both the duplicate filter and the storing of fetched actions.
        this.lotteryRepetition = lotteryRepetition;
    }

    @Override
    public boolean getLotteryRepetition() {
        return lotteryRepetition;
    }

    @Override
    public void setLotteryAction(LotteryAction lotteryAction) {
        // Replaces what the next queryLotteryStatus compares against; null lets the last action be
        // delivered again.
        this.lotteryAction = lotteryAction;
    }

    @Override
    public LotteryAction getLotteryAction() {
        return lotteryAction;
    }

    @Override
    public DocBusinessInfo getDocUrlInfo() {
        // An empty string stands in for a missing viewer id.
        String viewerKey = viewer == null || viewer.getId() == null ? "" : viewer.getId();
        String type = isDocFitWidth() ? "2" : "1";//2为适宽，1为适高

        // signFlag goes out as its decimal string, for example 1 becomes "1".
        return new DocBusinessInfo(userId, roomId, "", viewerKey, "", signFlag + "", docKey, liveId, type);
    }

    @Override
    public void setPunchCallback(BaseCallback<PunchAction> baseCallback) {
        // Replaces any earlier callback; null stops punch and sign status delivery.
        this.punchCallback = baseCallback;
    }

    @Override
    public void setDocListener(DocListener docListener) {
        // Takes effect for the next document event, so events already posted reach whichever
        // listener is set when they run.
        this.docListener = docListener;
    }

    @Override
    public boolean isDocFitWidth() {
        // Before login there is no room, so fit-width is false.
        if (roomInfo == null) return false;
        return roomInfo.getDocumentDisplayMode() == 2;
    }

}
