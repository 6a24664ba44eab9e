// Stand-in for the bokecc live UI module (not served here): the room state the live screen reads; it comes from the last login and holds no interaction config (there is no server).
package com.bokecc.livemodule.live;

import android.content.Context;

import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.InteractionConfigure;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLiveCoreHandler {

    private static final DWLiveCoreHandler INSTANCE = new DWLiveCoreHandler();

    private DWLiveCoreHandler() {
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

    /** There is no stream to (re)start or stop. */
    public void start(Context context) {
    }

    public void stop() {
    }

    public void setDwLiveMoreFunctionListener(DWLiveMoreFunctionListener listener) {
    }
}
