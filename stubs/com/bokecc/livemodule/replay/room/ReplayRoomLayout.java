// Stand-in for the bokecc live UI module (not served here): the controls over the replay video, a
// close control and a full-screen control that hand their taps to the room's status listener.
package com.bokecc.livemodule.replay.room;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ReplayRoomLayout extends RelativeLayout {

    /** What the room's close and full-screen controls ask of the screen. */
    public interface ReplayRoomStatusListener {
        void closeRoom();

        void fullScreen();
    }

    /** Close (top start) and full screen (bottom end). */
    public final TextView closeView, fullScreenView;
    private ReplayRoomStatusListener listener;

    public void setReplayRoomStatusListener(ReplayRoomStatusListener listener) {
        this.listener = listener;
    }

    public ReplayRoomLayout(Context context) {
        this(context, null);
    }

    public ReplayRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeView = control("关闭", ALIGN_PARENT_TOP, ALIGN_PARENT_START);
        closeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.closeRoom();
            }
        });
        fullScreenView = control("全屏", ALIGN_PARENT_BOTTOM, ALIGN_PARENT_END);
        fullScreenView.setOnClickListener(v -> {
            if (listener != null) {
                listener.fullScreen();
            }
        });
    }

    private TextView control(String text, int vertical, int horizontal) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(vertical);
        params.addRule(horizontal);
        addView(view, params);
        return view;
    }
}
