// Stand-in for the bokecc live UI module (not served here): the room introduction page; with no server it shows a notice.
package com.bokecc.livemodule.live.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LiveIntroComponent extends FrameLayout {

    public LiveIntroComponent(Context context) {
        this(context, null);
    }

    public LiveIntroComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView notice = new TextView(context);
        notice.setText("暂无简介");
        addView(notice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
