/*
 * Fetches a room's configuration from the server and turns the JSON reply into a CCRoomConfig for
 * the caller. The constructor stores the callback and issues a GET with the room id, passing this
 * object as the listener. onParserBody builds the config from the response, and onRequestSuccess
 * casts the received object back to CCRoomConfig. onRequestFailed and onRequestSuccess both report
 * through configCallback, the only state shared between the request and its listener methods.
 */
package com.bokecc.sskt.base.common.network;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCCountClassOverInfo;
import com.bokecc.sskt.base.bean.CCGroupConfig;
import com.bokecc.sskt.base.bean.CCInteractiveInfo;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCRushAnswerInfo;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.NamedInfo;
import com.bokecc.sskt.base.bean.SetMain;
import com.bokecc.sskt.base.bean.WhiteBoardInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses the room configuration. The countdown fields are computed against the server's
 * system_time, so the device clock plays no part in them.
 */
public class CCGetRoomConfigRequest extends CCBaseRequest implements RequestListener {

    /**
     * Held here rather than passed to super(). Only this field is used to report results.
     */
    private CCRequestCallback<CCRoomConfig> configCallback;

    /**
     * The callback is stored before onGet is called, so it is already in place when this object
     * receives any listener call.
     */
    public CCGetRoomConfigRequest(String roomid, CCRequestCallback<CCRoomConfig> callback) {
        super();
        this.configCallback = callback;
        Map<String, Object> paramters = new HashMap<>();
        paramters.put("roomId", roomid);
        // The room id is sent under the key "roomId"; a null roomid is still put into the map,
        // because HashMap accepts null values.
        onGet(NetConfig.GET_ROOM_CONFIG, paramters, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        String background_url = jsonObject.optString("background_url");
        // Every flag of this kind is true only for the value 1. A missing key or any other number
        // gives false.
        boolean allow_page_switch = jsonObject.optInt("allow_page_switch") == 1;
        String background_color = jsonObject.optString("background_color");
        int dp_renderer_timeout = jsonObject.optInt("dp_renderer_timeout");
        int room_mode = jsonObject.optInt("room_mode");
        boolean disabled_talker_video = jsonObject.optInt("disabled_talker_video") == 1;
        boolean disabled_talker_audio = jsonObject.optInt("disabled_talker_audio") == 1;
        JSONObject interactiveInfo = jsonObject.optJSONObject("interactive_info");
        // Substituting an empty object lets the roll-call, whiteboard and rush-answer lookups
        // below return null rather than fail on a null parent.
        if (interactiveInfo == null) {
            interactiveInfo = new JSONObject();
        }
        // If system_time is missing this is 0, so elapsed time turns negative and countdowns
        // exceed their duration. For example, duration 60 with start 100000 gives 60 - (-100) =
        // 160.
        long serviceTime = jsonObject.optLong("system_time");

        // 点名的状态
        JSONObject rollCall = interactiveInfo.optJSONObject("roll_call");
        boolean showCallNameDialog = false;
        int rollCallCutDownDuration = 0;
        // namedInfo is never null; without a roll_call object it keeps its default fields.
        NamedInfo namedInfo = new NamedInfo();
        if (rollCall != null) {
            namedInfo.setDuration(rollCall.optInt("duration"));
            namedInfo.setPublisherId(rollCall.optString("publisher_id"));
            namedInfo.setRollcallId(rollCall.optString("id"));
            // The late-switch flag comes only from the roll_call object, so it stays false when
            // that object is absent.
            showCallNameDialog = rollCall.optInt("allow_late_switch") == 1;
            // Seconds left = duration minus the whole seconds elapsed since start_time, both times
            // in milliseconds. For example, duration 60, start 100000 and system 130500 give 60 -
            // 30 = 30. This value is not clamped, so it can be negative.
            rollCallCutDownDuration = rollCall.optInt("duration") - (int) ((serviceTime - rollCall.optLong("start_time")) / 1000);
        }

        // 白板抢权限的状态
        JSONObject whiteboard = interactiveInfo.optJSONObject("whiteboard");
        // Stays null when the response has no whiteboard state. Its countdown then stays 0.
        WhiteBoardInfo whiteBoardInfo = null;
        int whiteBoardCutDownDuration = 0;
        if (whiteboard != null) {
            whiteBoardInfo = new WhiteBoardInfo(whiteboard);
            whiteBoardCutDownDuration = whiteBoardInfo.getDuration() - (int) ((serviceTime - whiteBoardInfo.getStart_time()) / 1000);
        }

        // 抢答的状态
        JSONObject rushAnswer = interactiveInfo.optJSONObject("rush_answer");
        CCRushAnswerInfo rushAnswerInfo = null;
        int rushViewDuration = 0;
        if (rushAnswer != null) {
            long rushStartTime = rushAnswer.optLong("start_time");
            rushAnswerInfo = new CCRushAnswerInfo();
            rushAnswerInfo.setStatus(rushAnswer.optInt("status"));
            rushAnswerInfo.setRushAnswerId(rushAnswer.optString("id"));
            rushAnswerInfo.setDuration(rushAnswer.optInt("duration"));
            // The room id comes from the client singleton, not from the response.
            rushAnswerInfo.setRoomId(CCAtlasClient.getInstance().getRoomId());
            // The int cast truncates toward zero, so 25999 ms of elapsed time counts as 25
            // seconds.
            rushViewDuration = rushAnswer.optInt("duration") - (int) ((serviceTime - rushStartTime) / 1000);
        }

        boolean live_mode = jsonObject.optInt("living_mode") == 1;
        int page_layout = jsonObject.optInt("page_layout");
        // set_main is read as a string, and only a non-empty value is handed to SetMain.
        String set_main = jsonObject.optString("set_main");
        // Stays null when set_main is empty or missing.
        SetMain setMain = null;
        if (!TextUtils.isEmpty(set_main)) {
            setMain = new SetMain(set_main);
        }
        int wheat_condition = jsonObject.optInt("wheat_condition");
        boolean isSwitchBackground = jsonObject.optInt("switch_background") == 1;
        boolean isPrivate_chat = jsonObject.optInt("private_chat") == 1;
        boolean isQuestion_answer = jsonObject.optInt("question_answer") == 1;
        boolean isMirror = jsonObject.optInt("mirror_mode") == 1;
        boolean isAutoUp = jsonObject.optInt("auto_up") == 1;
        boolean assistCamera = false;
        if (jsonObject.has("operate_settings")) {
            // The flag is true only when operate_settings exists and its assistCamera value is
            // exactly 1.
            assistCamera = jsonObject.optJSONObject("operate_settings").optInt("assistCamera") == 1;
        }
        boolean isPipPermission = false;
        if (jsonObject.has("pic_in_pic_permission")) {
            isPipPermission = jsonObject.optInt("pic_in_pic_permission") == 1;
        }
        // Defaults to "" when operate_settings is absent.
        String assistCameraAngle = "";
        // operate_settings is looked up again; this null check covers both a missing key and a
        // value that is not a JSON object.
        if (jsonObject.optJSONObject("operate_settings") != null) {
            assistCameraAngle = jsonObject.optJSONObject("operate_settings").optString("assistCameraAngle");
        }

        JSONObject versionInfoJson = jsonObject.optJSONObject("version_info");
        // Version, practice and interactive info are always non-null, with default fields when
        // their JSON is absent. Count-class-over, whiteboard, rush-answer and setMain are null
        // instead.
        CCVersionInfo ccVersionInfo = new CCVersionInfo();
        if (versionInfoJson != null) {
            ccVersionInfo.setVersionCheck(versionInfoJson.optInt("version_check"));
            ccVersionInfo.setUpdateDesc(versionInfoJson.optString("update_desc"));
        }

        JSONObject practiceInfoJson = jsonObject.optJSONObject("practice_info");
        CCPracticeInfo ccPracticeInfo = new CCPracticeInfo();
        if (practiceInfoJson != null) {
            ccPracticeInfo.setStartTime(practiceInfoJson.optLong("start_time"));
            ccPracticeInfo.setRoomPracticingStatus(practiceInfoJson.optInt("room_practicing_status"));
            ccPracticeInfo.setTeacherSubUserId(practiceInfoJson.optString("teacher_sub_user_id"));
            ccPracticeInfo.setStatus(practiceInfoJson.optInt("status"));
        }

        // This is the same "interactive_info" object read earlier. Here only its dice fields are
        // copied.
        JSONObject interactiveInfoJson = jsonObject.optJSONObject("interactive_info");
        CCInteractiveInfo ccInteractiveInfo = new CCInteractiveInfo();
        if (interactiveInfoJson != null) {
            ccInteractiveInfo.setDice_activity_id(interactiveInfoJson.optString("dice_activity_id"));
            ccInteractiveInfo.setDice_activity_status(interactiveInfoJson.optInt("dice_activity_status"));
        }

        // Unlike version and practice info, count_class_over produces an object only when the key
        // holds a JSON object.
        JSONObject countClassOverInfoJson = jsonObject.optJSONObject("count_class_over");
        CCCountClassOverInfo ccCountClassOverInfo = null;
        if (countClassOverInfoJson != null) {
            ccCountClassOverInfo = new CCCountClassOverInfo();
            // classover_time_open follows the same rule as the top-level flags: only 1 means open.
            ccCountClassOverInfo.setClassover_time_open(countClassOverInfoJson.optInt("classover_time_open") == 1);
            ccCountClassOverInfo.setClassover_time(countClassOverInfoJson.optInt("classover_time"));
            ccCountClassOverInfo.setClassover_tips(countClassOverInfoJson.optString("classover_tips"));
            ccCountClassOverInfo.setEnd_time(countClassOverInfoJson.optLong("end_time"));
        }


        // Kept as the raw JSONObject, or null when absent, and stored unparsed in the config.
        JSONObject preview_document = jsonObject.optJSONObject("preview_document");

        // assistant_stealth and in_out_sound are kept as plain ints rather than reduced to
        // booleans.
        int assistant_stealth = jsonObject.optInt("assistant_stealth");

        int in_out_sound = jsonObject.optInt("in_out_sound");

        // Each setter takes a value computed above, so the order of the calls below does not
        // affect the result.
        CCRoomConfig config = new CCRoomConfig();
        config.setSwitch_background(isSwitchBackground);
        config.setQuestion_answer(isQuestion_answer);
        config.setVersionInfo(ccVersionInfo);
        config.setPracticeInfo(ccPracticeInfo);
        config.setBackground_url(background_url);
        config.setBackground_color(background_color);
        config.setMirror(isMirror);
        config.setAutoUpMic(isAutoUp);
        config.setAssistCamera(assistCamera);
        config.setPipPermission(isPipPermission);
        // whiteboard_type and group_status are copied straight from the response and default to 0.
        config.setWhiteboardType(jsonObject.optInt("whiteboard_type"));
        config.setCameraAngle(assistCameraAngle);
        config.setGroup_status(jsonObject.optInt("group_status"));
        config.setcCInteractiveInfo(ccInteractiveInfo);
        config.setCcCountClassOverInfo(ccCountClassOverInfo);
        config.setPreview_document(preview_document);
        // translate, stream_separate and sound_quality are reduced to booleans inline with the
        // same equals-1 rule.
        config.setTranslate(jsonObject.optInt("translate") == 1);
        config.setStream_separate(jsonObject.optInt("stream_separate") == 1);
        config.setIn_out_sound(in_out_sound);
        config.setPrivate_chat(isPrivate_chat);
        config.setWheat_condition(wheat_condition);
        config.setStartLive(live_mode);
        config.setDp_renderer_timeout(dp_renderer_timeout);
        config.setRoom_mode(room_mode);
        config.setAllow_page_switch(allow_page_switch);
        JSONObject loggerConfig = jsonObject.optJSONObject("logger_config");
        if (loggerConfig != null) {
            // page_change_switch keeps the config's default when logger_config is absent.
            config.setPage_change_switch(loggerConfig.optInt("page_change_switch") == 1);
        }
        config.setSound_quality(jsonObject.optInt("sound_quality") == 1);
        config.setWhiteboard_page(jsonObject.optInt("whiteboard_page"));
        config.setAssistant_stealth(assistant_stealth);
        config.setPage_layout(page_layout);
        config.setSetMain(setMain);
        config.setRushAnswerInfo(rushAnswerInfo);
        config.setShowCallNameDialog(showCallNameDialog);
        // The roll-call countdown is stored as computed, without the clamp applied to the two
        // countdowns below.
        config.setRollCallCutDownDuration(rollCallCutDownDuration);
        // Clamped so an expired countdown reads 0. For example, duration 10 with 25 s elapsed
        // gives -15, which becomes 0.
        config.setRushViewDuration(Math.max(rushViewDuration, 0));
        config.setWhiteBoardInfo(whiteBoardInfo);
        // With no whiteboard object the countdown is still 0, so this stores 0.
        config.setWhiteBoardCutDownDuration(Math.max(whiteBoardCutDownDuration, 0));

        // groupConfig is always set on the config; without group_info it keeps its defaults and no
        // cutdown time.
        CCGroupConfig groupConfig = new CCGroupConfig();
        if (jsonObject.has("group_info")) {
            groupConfig.parse(jsonObject.optJSONObject("group_info"));
            // Stores the server time as the reference for the group countdown, and only when
            // group_info is present.
            groupConfig.setCutdown_time(serviceTime);
        }
        config.setGroupConfig(groupConfig);

        // The talker audio and video flags and the roll-call info are read at the top but stored
        // last; the result is the same either way.
        config.setDisabled_talker_audio(disabled_talker_audio);
        config.setDisabled_talker_video(disabled_talker_video);
        config.setNamedInfo(namedInfo);
        return config;
    }

    @Override
    public void onRequestFailed(int responseCode, String errorMessage) {
        // The failure code and message go to the callback unchanged. With no callback, only the
        // log line remains.
        Tools.log("DocHistoryRequest", "onRequestFailed=" + responseCode);
        if (configCallback != null) {
            configCallback.onFailure(responseCode, errorMessage);
        }
    }

    @Override
    public void onRequestSuccess(Object object) {
        // With a null callback the parsed config is dropped after logging.
        Tools.log("DocHistoryRequest", "onRequestSuccess");
        if (configCallback != null) {
            // The cast holds because onParserBody returns a CCRoomConfig.
            configCallback.onSuccess((CCRoomConfig) object);
        }
    }

    @Override
    public boolean onHandleCode(int i, String s, Object o) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
