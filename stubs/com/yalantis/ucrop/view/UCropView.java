// Stand-in for uCrop (not served here): the crop view, here a plain FrameLayout (no crop gestures).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    public UCropView(Context context) {
        super(context);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
