// Stand-in for the bokecc live SDK (not served here): live-room login, checked against the passes the backend issued (LiveCloud), and room calls; the interactive calls have no server and answer "unreachable".
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.InteractionOngoing;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.List;

public class DWLive {

    /** Message of the interactive calls' failure: there is no live server to reach. */
    public static final String UNREACHABLE = "无法连接直播服务";
    /** Message of a login whose room, account or viewer token the backend did not issue. */
    public static final String REFUSED = "直播间登录信息无效";

    private static final DWLive INSTANCE = new DWLive();

    private TemplateInfo templateInfo;
    private Viewer viewer;
    private RoomInfo roomInfo;
    private String announcement = "";
    private long streamUntil;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread, after the caller returns, as a network answer would. */
    public void startLogin(LoginInfo info, DWLiveLoginListener listener) {
        templateInfo = null;
        viewer = null;
        roomInfo = null;
        if (listener == null) {
            return;
        }
        postToMain(() -> {
            LiveCloud.Pass pass = info == null ? null : LiveCloud.check(info.getRoomId(), info.getUserId(), info.getViewerToken(), "");
            if (pass == null) {
                listener.onException(new DWLiveException(REFUSED));
                return;
            }
            streamUntil = pass.streamUntil;
            // No server issues a viewer id, so the viewer name serves as the id.
            templateInfo = new TemplateInfo("0", "1", "0");
            viewer = new Viewer(info.getViewerName(), info.getViewerName());
            roomInfo = new RoomInfo(info.getRoomId());
            listener.onLogin(templateInfo, viewer, roomInfo, null);
        });
    }

    /** Milliseconds until the room's stream ends; 0 or less when it is not streaming. */
    public long streamLeft() {
        return roomInfo == null ? 0 : streamUntil - java.time.Instant.now().toEpochMilli();
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void getInteractiveToken(BaseCallback<String> callback) {
        failLater(callback);
    }

    public void getInteractiveOngoing(BaseCallback<List<InteractionOngoing>> callback) {
        failLater(callback);
    }

    /** Practice data would arrive through the room's socket; with no server nothing comes. */
    public void getPracticeInformation() {
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    private static void failLater(BaseCallback<?> callback) {
        if (callback != null) {
            postToMain(() -> callback.onError(UNREACHABLE));
        }
    }

    static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
