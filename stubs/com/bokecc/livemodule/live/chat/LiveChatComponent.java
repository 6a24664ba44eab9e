// Stand-in for the bokecc live UI module (not served here): the chat page; with no chat server it shows a notice.
package com.bokecc.livemodule.live.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.chat.barrage.BarrageLayout;

public class LiveChatComponent extends FrameLayout implements KeyboardHeightObserver {

    private View popView;
    private BarrageLayout barrageLayout;
    private OnChatComponentClickListener clickListener;

    public LiveChatComponent(Context context) {
        this(context, null);
    }

    public LiveChatComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView notice = new TextView(context);
        notice.setText("暂无聊天消息");
        addView(notice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The view chat pop-ups would anchor to. */
    public void setPopView(View popView) {
        this.popView = popView;
    }

    /** The layer messages would fly over the video in. */
    public void setBarrageLayout(BarrageLayout barrageLayout) {
        this.barrageLayout = barrageLayout;
    }

    public void setOnChatComponentClickListener(OnChatComponentClickListener listener) {
        this.clickListener = listener;
    }

    /** Nothing of its own (emoji panel, input) is open, so Back is not consumed. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }
}
