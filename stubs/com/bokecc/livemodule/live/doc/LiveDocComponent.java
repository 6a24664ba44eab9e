// Stand-in for the bokecc live UI module (not served here): the document area; with no document server it shows a notice.
package com.bokecc.livemodule.live.doc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LiveDocComponent extends FrameLayout {

    private int scaleType;
    private boolean docScrollable;

    public LiveDocComponent(Context context) {
        this(context, null);
    }

    public LiveDocComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        TextView notice = new TextView(context);
        notice.setText("暂无文档");
        addView(notice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setDocScrollable(boolean docScrollable) {
        this.docScrollable = docScrollable;
    }
}
