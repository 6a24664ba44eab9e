// Stand-in for the bokecc live UI module (not served here): the layer chat messages fly over the video in; empty without a chat server.
package com.bokecc.livemodule.live.chat.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BarrageLayout extends FrameLayout {

    public BarrageLayout(Context context) {
        super(context);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
