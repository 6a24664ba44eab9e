// Stand-in for the bokecc live UI module (not served here): the room state the live screen reads; it comes from the last login and holds no interaction config (there is no server). Starting the room's stream tells the room layout that it streams, and later that it ended.
package com.bokecc.livemodule.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.InteractionConfigure;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLiveCoreHandler {

    private static final DWLiveCoreHandler INSTANCE = new DWLiveCoreHandler();

    private final Handler main = new Handler(Looper.getMainLooper());
    private LiveRoomLayout roomListener;
    private final Runnable streamEnd = () -> {
        if (roomListener != null) {
            roomListener.onStreamEnd();
        }
    };

    private DWLiveCoreHandler() {
    }

    public void setDwLiveRoomListener(LiveRoomLayout listener) {
        roomListener = listener;
    }

    public static DWLiveCoreHandler getInstance() {
        return INSTANCE;
    }

    /** Null: the interaction config would come from the server after login. */
    public InteractionConfigure getInteractionConfigure() {
        return null;
    }

    public Viewer getViewer() {
        return DWLive.getInstance().getViewer();
    }

    public RoomInfo getRoomInfo() {
        return DWLive.getInstance().getRoomInfo();
    }

    public void getInteractionToken(BaseCallback<String> callback) {
        DWLive.getInstance().getInteractiveToken(callback);
    }

    public boolean hasPdfView() {
        TemplateInfo template = DWLive.getInstance().getTemplateInfo();
        return template != null && "1".equals(template.getPdfView());
    }

    public boolean hasChatView() {
        TemplateInfo template = DWLive.getInstance().getTemplateInfo();
        return template != null && "1".equals(template.getChatView());
    }

    public boolean hasQaView() {
        TemplateInfo template = DWLive.getInstance().getTemplateInfo();
        return template != null && "1".equals(template.getQaView());
    }

    public boolean isMultiStreamMode() {
        return false;
    }

    /** No co-hosting (RTC) session can run without a server. */
    public boolean isRtcing() {
        return false;
    }

    public boolean isVideoRtc() {
        return false;
    }

    public void disConnectSpeak() {
    }

    /** A room that streams now reports the stream's start, and its end when the lesson is over. */
    public void start(Context context) {
        main.removeCallbacks(streamEnd);
        long left = DWLive.getInstance().streamLeft();
        if (left > 0 && roomListener != null) {
            roomListener.onStreamStart();
            main.postDelayed(streamEnd, left);
        }
    }

    public void stop() {
        main.removeCallbacks(streamEnd);
    }

    public void setDwLiveMoreFunctionListener(DWLiveMoreFunctionListener listener) {
    }
}
