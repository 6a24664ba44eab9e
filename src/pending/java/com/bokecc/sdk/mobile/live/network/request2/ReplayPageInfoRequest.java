/*
 * Loads replay page metadata for a room and live session and assembles it into a CCReplayPageInfo.
 * The constructor sends a GET with user, room and live ids, plus the record id when it is present.
 * onParserBody reads the meta object and builds three time-ordered lists: broadcast messages, page
 * infos, and a merged draw-message list of page changes and animations. The success hook casts and
 * forwards the parsed object and the failure hook forwards code and message. Like the parser and
 * each comparator, both defer to PatchProxy first.
 */
package com.bokecc.sdk.mobile.live.network.request2;

import android.text.TextUtils;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.network.model.CCReplayPageInfo;
import com.bokecc.sdk.mobile.live.network.base.LegacyBaseRequest;
import com.bokecc.sdk.mobile.live.network.base.RequestCallback;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageAnimation;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述: 回放页面信息请求
 */
public class ReplayPageInfoRequest extends LegacyBaseRequest<CCReplayPageInfo> implements RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReplayPageInfoRequest(String userId, String roomId, String liveId, String recordId, RequestCallback<CCReplayPageInfo> callback) {
        super(callback);
        Map<String, Object> param = new HashMap<>();
        param.put("userid", userId);
        param.put("roomid", roomId);
        param.put("liveid", liveId);
        // TextUtils.isEmpty treats null and the empty string alike, so recordid is omitted in both
        // cases. The other three keys are always sent, even when null.
        if (!TextUtils.isEmpty(recordId)) {
            param.put("recordid", recordId);
        }

        onGet("https://view.vendor.example/api/view/replay/v2/info", param, this);
    }

    @Override
    public CCReplayPageInfo onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 435,
                new Class[]{JSONObject.class}, CCReplayPageInfo.class);
        if (result.isSupported) {
            return (CCReplayPageInfo) result.result;
        }
        // meta is required: getJSONObject throws if it is missing or not an object, and the
        // exception leaves through the throws clause.
        JSONObject meta = body.getJSONObject("meta");
        CCReplayPageInfo pageInfo = new CCReplayPageInfo();
        // Without a broadcast key the setter is never called, so the broadcast list keeps whatever
        // default CCReplayPageInfo holds.
        if (meta.has("broadcast")) {
            List<ReplayBroadCastMsg> broadcastMsgList = new ArrayList<ReplayBroadCastMsg>();
            JSONArray bArray = meta.getJSONArray("broadcast");
            for (int i = 0; i < bArray.length(); i++) {
                JSONObject temp = bArray.getJSONObject(i);
                broadcastMsgList.add(new ReplayBroadCastMsg(temp));
            }
            //按时间排序
            Collections.sort(broadcastMsgList, new Comparator<ReplayBroadCastMsg>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(ReplayBroadCastMsg msg1, ReplayBroadCastMsg msg2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{msg1, msg2}, this, changeQuickRedirect,
                            false, 438, new Class[]{ReplayBroadCastMsg.class, ReplayBroadCastMsg.class}, int.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Ascending by time; compareTo cannot overflow the way subtracting two ints
                    // could. Collections.sort is stable, so messages with equal times keep their
                    // array order.
                    return Integer.valueOf(msg1.getTime()).compareTo(Integer.valueOf(msg2.getTime()));
                }
            });
            pageInfo.setBroadcastMsgList(broadcastMsgList);
        }
        // Created unconditionally, so setReplayMsgList always receives a list, which is empty when
        // neither pageChange nor animation is present.
        List<ReplayDrawInterface> replayMsgList = new ArrayList<ReplayDrawInterface>();
        if (meta.has("pageChange")) {
            List<ReplayPageInfo> pageInfoList = new ArrayList<ReplayPageInfo>();
            JSONArray pArray = meta.getJSONArray("pageChange");
            for (int i = 0; i < pArray.length(); i++) {
                JSONObject temp = pArray.getJSONObject(i);
                // Each pageChange element feeds two lists from the same JSON object: a
                // ReplayPageInfo for the page list and a ReplayPageChange for the merged draw
                // stream.
                pageInfoList.add(new ReplayPageInfo(temp));
                replayMsgList.add(new ReplayPageChange(temp, true));
            }
            //按时间排序
            Collections.sort(pageInfoList, new Comparator<ReplayPageInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(ReplayPageInfo info1, ReplayPageInfo info2) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{info1, info2}, this, changeQuickRedirect,
                            false, 439, new Class[]{ReplayPageInfo.class, ReplayPageInfo.class}, int.class);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Same ascending, stable ordering as the broadcast list, applied only to the
                    // page list. The ReplayPageChange copies are ordered separately below.
                    return Integer.valueOf(info1.getTime()).compareTo(Integer.valueOf(info2.getTime()));
                }
            });
            pageInfo.setPageInfoList(pageInfoList);
        }
        // Animations are appended after every page change, which decides how ties fall in the
        // merged sort.
        if (meta.has("animation")) {
            JSONArray aArray = meta.getJSONArray("animation");
            for (int i = 0; i < aArray.length(); i++) {
                JSONObject temp = aArray.getJSONObject(i);
                replayMsgList.add(new ReplayPageAnimation(temp));
            }
        }

        //按时间排序
        Collections.sort(replayMsgList, new Comparator<ReplayDrawInterface>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(ReplayDrawInterface msg1, ReplayDrawInterface msg2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{msg1, msg2}, this, changeQuickRedirect, false,
                        440, new Class[]{ReplayDrawInterface.class, ReplayDrawInterface.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Example: page changes at 30 and 10, then an animation at 10, give [change 30,
                // change 10, animation 10]. The stable sort turns this into [change 10, animation
                // 10, change 30], keeping the change ahead of the animation at 10.
                return Integer.valueOf(msg1.getTime()).compareTo(Integer.valueOf(msg2.getTime()));
            }
        });
        pageInfo.setReplayMsgList(replayMsgList);
        return pageInfo;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 437,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 436, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // The cast throws ClassCastException if data is any other type; null passes through.
        callback.onSuccess((CCReplayPageInfo) data);
    }
}
