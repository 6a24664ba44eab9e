// Stand-in for the bokecc live UI module (not served here): the questions page; with no server it shows a notice.
package com.bokecc.livemodule.live.qa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.livemodule.live.chat.KeyboardHeightObserver;

public class LiveQAComponent extends FrameLayout implements KeyboardHeightObserver {

    public LiveQAComponent(Context context) {
        this(context, null);
    }

    public LiveQAComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView notice = new TextView(context);
        notice.setText("暂无问答");
        addView(notice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }
}
