// Stand-in for the bokecc live UI module (not served here): the like button area; without a like server it stays an empty area.
package com.bokecc.livemodule.view.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HintLikeView extends FrameLayout {

    public HintLikeView(Context context) {
        super(context);
    }

    public HintLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called when the room allows likes: shows the area. */
    public void initConfig() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        removeAllViews();
    }
}
