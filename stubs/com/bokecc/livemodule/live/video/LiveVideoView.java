// Stand-in for the bokecc live UI module (not served here): the live video area; with no stream to play it shows a notice.
package com.bokecc.livemodule.live.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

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
    }

    public void stop() {
    }

    public void destroy() {
        notice.setText("");
    }
}
