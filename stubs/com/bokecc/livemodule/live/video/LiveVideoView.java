// Stand-in for the bokecc live UI module (not served here): the live video area; it starts and stops the room's stream (DWLiveCoreHandler), whose picture it can't play, so it shows a notice.
package com.bokecc.livemodule.live.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.sdk.mobile.live.DWLive;

public class LiveVideoView extends FrameLayout {

    private final TextView notice;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        notice = new TextView(context);
        notice.setTextColor(Color.WHITE);
        notice.setText("直播未开始");
        addView(notice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Keeps the screen out of screenshots and recordings. */
    public void setAntiRecordScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void start() {
        notice.setText(DWLive.getInstance().streamLeft() > 0 ? "直播中" : "直播未开始");
        DWLiveCoreHandler.getInstance().start(getContext());
    }

    public void stop() {
        DWLiveCoreHandler.getInstance().stop();
    }

    public void destroy() {
        notice.setText("");
    }
}
