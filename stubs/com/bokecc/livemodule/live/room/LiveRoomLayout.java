// Stand-in for the bokecc live UI module (not served here): the controls over the live video (video/document switch, barrage layer, full-screen state).
package com.bokecc.livemodule.live.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.chat.KeyboardHeightObserver;
import com.bokecc.livemodule.live.chat.barrage.BarrageLayout;

public class LiveRoomLayout extends RelativeLayout implements KeyboardHeightObserver {

    public interface LiveRoomStatusListener {

        void closeRoom();

        void openVideoDoc();

        void switchVideoDoc(boolean videoMain);

        void onStreamStart();

        void onStreamEnd();

        void onClickDocScaleType(int scaleType);

        void kickOut();

        void fullScreen();
    }

    /** Swaps video and document between the main area and the floating window. */
    public TextView mLiveVideoDocSwitch;

    private final BarrageLayout barrageLayout;
    private LiveRoomStatusListener statusListener;
    private Activity activity;
    private boolean videoMain = true;
    private boolean fullScreen;

    public LiveRoomLayout(Context context) {
        this(context, null);
    }

    public LiveRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barrageLayout = new BarrageLayout(context);
        barrageLayout.setVisibility(GONE);
        addView(barrageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLiveVideoDocSwitch = new TextView(context);
        mLiveVideoDocSwitch.setTextColor(Color.WHITE);
        mLiveVideoDocSwitch.setVisibility(GONE);
        LayoutParams switchParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(ALIGN_PARENT_TOP);
        switchParams.addRule(ALIGN_PARENT_END);
        addView(mLiveVideoDocSwitch, switchParams);
        mLiveVideoDocSwitch.setOnClickListener(v -> {
            videoMain = !videoMain;
            setSwitchText(videoMain);
            if (statusListener != null) {
                statusListener.switchVideoDoc(videoMain);
            }
        });
        setSwitchText(true);
        DWLiveCoreHandler.getInstance().setDwLiveRoomListener(this);
    }

    /** The room's stream started or ended (DWLiveCoreHandler). */
    public void onStreamStart() {
        if (statusListener != null) {
            statusListener.onStreamStart();
        }
    }

    public void onStreamEnd() {
        if (statusListener != null) {
            statusListener.onStreamEnd();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The switch is shown only when the room's template has a document. */
    public void init(boolean isVideoMain) {
        videoMain = isVideoMain;
        setSwitchText(isVideoMain);
        mLiveVideoDocSwitch.setVisibility(DWLiveCoreHandler.getInstance().hasPdfView() ? VISIBLE : GONE);
    }

    /** isVideoMain: the video fills the main area, so the switch offers the document. */
    public void setSwitchText(boolean isVideoMain) {
        mLiveVideoDocSwitch.setText(isVideoMain ? "切换文档" : "切换视频");
    }

    public boolean isVideoMain() {
        return videoMain;
    }

    public void setLiveRoomStatusListener(LiveRoomStatusListener listener) {
        this.statusListener = listener;
    }

    public BarrageLayout getLiveBarrageLayout() {
        return barrageLayout;
    }

    public void openLiveBarrage() {
        barrageLayout.setVisibility(VISIBLE);
    }

    public void closeLiveBarrage() {
        barrageLayout.setVisibility(GONE);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Leaving landscape also leaves full screen. */
    public void updateScreen(boolean landscape) {
        if (!landscape) {
            fullScreen = false;
        }
    }

    /** Nothing of its own (menus, pickers) is open, so Back is not consumed. */
    public boolean onBackPressed() {
        return false;
    }

    public void destroy() {
        closeLiveBarrage();
        statusListener = null;
        activity = null;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }
}
