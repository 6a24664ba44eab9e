/*
 * Collects the relative request paths, host bases, report URLs and watermark URL templates that
 * request code joins to build endpoints. Most are constants, but the fields declared without final
 * are plain static fields that any code can reassign at run time, and that changes every request
 * built from them afterwards. Values derived from the private bases are concatenated once when the
 * class loads.
 */
package com.bokecc.sdk.mobile.live.network.base;

public final class ApiPaths {
    public static final String PUNCH_COMMIT_PATH = "/servlet/punch/commit";
    public static final String PUNCH_VIEWER_PATH = "/servlet/punch/viewer";
    public static final String RTMP_PLAY_PATH = "/api/rtmp/play";
    /**
     * Non-final, unlike most of its neighbours, so its value can be replaced while the app runs.
     */
    public static String LIVE_PLAY_PATH = "/api/live/play";
    public static String LIVE_RECORD_PATH = "/api/live/record";
    public static final String REPORT_CONFIG_PATH = "/api/report/config";
    public static final String ROOM_LOGIN_PATH = "/api/room/login";
    public static final String LIVE_DP_DRAW_PATH = "/live/data/dp/draw";
    public static final String LIVE_DP_PAGE_PATH = "/live/data/dp/page";
    public static String INTERACTION_ONGOING_PATH = "/live/interaction/ongoing";
    public static final String REPLAY_MARK_SEARCH_PATH = "/api/replay/mark/search";
    public static final String REPLAY_DRAW_RANGE_PATH = "/api/view/replay/v2/draw/range";
    public static final String REPLAY_CHATQA_INFO_PATH = "/api/view/replay/v2/chatqa/info";
    public static final String REPLAY_INFO_PATH = "/api/view/replay/v2/info";
    public static final String CALLBACK_LOGIN_PATH = "/api/callback/login";
    public static final String VIEW_INFO_PATH = "/api/view/info";
    public static String LIVE_DATA_PATH = "/live/data";
    public static final String ROOM_DOCS_PATH = "/api/room/docs";
    public static final String REPLAY_RULE_PATH = "/api/replay/rule";
    public static final String PRACTICE_INFO_PATH = "/api/practice/info";

    /**
     * TYPE_1 to TYPE_3 are string codes placed among the practice paths; TYPE_2 and TYPE_2_ALT
     * hold the same text, so comparing against either gives the same result.
     */
    public static final String TYPE_1 = "1";

    public static final String PRACTICE_SUBMIT_PATH = "/api/practice/submit";

    public static final String TYPE_2 = "2";

    public static final String PRACTICE_STATIS_PATH = "/api/practice/statis";

    public static final String TYPE_3 = "3";

    public static final String PRACTICE_RANKING_PATH = "/api/practice/ranking";

    public static final String TYPE_2_ALT = "2";

    public static final String QUESTIONNAIRE_INFO_PATH = "/api/questionnaire/info";

    public static final String QUESTIONNAIRE_SUBMIT_PATH = "/api/questionnaire/submit";

    public static final String QUESTIONNAIRE_STATIS_INFO_PATH = "/api/questionnaire/statis/info";

    public static final String PRACTICE_REPLAY_INFO_PATH = "/api/v1/practice/replay/info";

    public static final String RECORD_VOD_PATH = "/api/record/vod";

    public static String INTERACTIVE_TOKEN_PATH = "/live/interactive/token";

    /**
     * Shared prefix for the nine MV_ paths below. Each of them is concatenated when the class
     * loads, so reassigning this field afterwards would not change them.
     */
    private static String MV_BASE_PATH = "/live/interaction/mv";
    public static String MV_INVITE_AGREE_PATH = MV_BASE_PATH + "/invite/agree";
    public static String MV_INVITE_REJECT_PATH = MV_BASE_PATH + "/invite/reject";
    public static String MV_REQUEST_PATH = MV_BASE_PATH + "/request";
    public static String MV_REQUEST_CANCEL_PATH = MV_BASE_PATH + "/request/cancel";
    public static String MV_TIMEOUT_REQUEST_PATH = MV_BASE_PATH + "/timeout/request";
    public static String MV_NOTIFY_OFF_PATH = MV_BASE_PATH + "/notify/off";
    public static String MV_NOTIFY_ON_PATH = MV_BASE_PATH + "/notify/on";
    public static String MV_NOTIFY_REJECT_PATH = MV_BASE_PATH + "/notify/reject";
    public static String MV_HANGUP_STU_PATH = MV_BASE_PATH + "/hangup/stu";

    /**
     * Same text as MV_BASE_PATH, but a separate public field, so assigning one does not affect the
     * other.
     */
    public static String INTERACTION_MV_PATH = "/live/interaction/mv";

    public static final String RED_PACKET_PATH = "/live/interaction/red/packet";

    public static final String RED_PACKET_GRAB_PATH = "/live/interaction/red/packet/grab";

    public static final String RED_PACKET_RANK_PATH = "/live/interaction/red/packet/rank";

    public static final String LIVE_TIME_PATH = "/api/live/time";

    /**
     * These host bases end without a slash and the paths above start with one, so plain
     * concatenation yields a single separator.
     */
    public static final String VIEW_HOST = "https://view.videocloud.example";
    public static final String ZEUS_HOST = "https://zeus.videocloud.example";
    public static final String EVA_HOST = "https://eva.videocloud.example";

    private static final String API_PREFIX = "/api";
    private static final String ROOM_PREFIX = API_PREFIX + "/room";

    /**
     * Unlike the hosts above, this base ends with a slash, so the report paths appended to it
     * start without one.
     */
    private static final String REPORT_BASE_URL = "https://report.videocloud.example/";
    public static final String REPORT_LIVE_LOGIN_URL = REPORT_BASE_URL + "report/live/login";
    public static final String REPORT_LIVE_PLAY_URL = REPORT_BASE_URL + "report/live/play";
    public static final String REPORT_LIVE_HEARTBEAT_URL = REPORT_BASE_URL + "report/live/heartbeat";

    public static final String REPORT_REPLAY_LOGIN_URL = REPORT_BASE_URL + "report/replay/login";
    public static final String REPORT_REPLAY_PLAY_URL = REPORT_BASE_URL + "report/replay/play";
    public static final String REPORT_REPLAY_HEARTBEAT_URL = REPORT_BASE_URL + "report/replay/heartbeat";


    private static final String LIVE_WATERMARK_HOST = "https://live-watermark.videocloud.example";
    private static final String REPLAY_WATERMARK_HOST = "https://replay-watermark.videocloud.example";
    /**
     * A String.format template whose arguments go, in order, to roomId, accountId and hdToken as
     * %s, sign as %d, docId as %s and pageNo as %d. For example, the arguments ("r", "a", "t", 5,
     * "d", 2) end the URL with sign=5&docId=d&pageNo=2. A non-integer in a %d slot throws
     * IllegalFormatConversionException.
     */
    public static final String LIVE_WATERMARK_URL_FORMAT = LIVE_WATERMARK_HOST + "/watermark/sign/mark?roomId=%s&accountId=%s&hdToken=%s&sign=%d&docId=%s&pageNo=%d";
    /**
     * Takes the same arguments in the same order as the live template; only the host differs.
     */
    public static final String REPLAY_WATERMARK_URL_FORMAT = REPLAY_WATERMARK_HOST + "/watermark/sign/mark?roomId=%s&accountId=%s&hdToken=%s&sign=%d&docId=%s&pageNo=%d";

    //抽奖相关开始
    public static String LOTTERY_QUERY_OWN_PATH = "/api/lottery/query/own";
    /**
     * Like the other non-final paths, the lottery paths can be reassigned at run time.
     */
    public static String LOTTERY_COLLECT_PATH = "/api/lottery/collect";
    public static String LOTTERY_STUDENT_STATUS_PATH = "/api/lottery/student/status";
    //抽奖相关结束
}
