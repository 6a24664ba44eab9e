// Stand-in for the bokecc live UI module (not served here): the replay video area; with no replay server to play from it shows a notice.
package com.bokecc.livemodule.replay.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReplayVideoView extends FrameLayout {

    private final TextView notice;

    public ReplayVideoView(Context context) {
        this(context, null);
    }

    public ReplayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        notice = new TextView(context);
        notice.setTextColor(Color.WHITE);
        notice.setText("回放暂不可用");
        addView(notice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
        notice.setText("");
    }
}
