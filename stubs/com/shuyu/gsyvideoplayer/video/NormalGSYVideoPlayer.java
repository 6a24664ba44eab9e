// Stand-in for GSYVideoPlayer (not served here): the standard video view with the "normal" layout.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer {

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return resourceIdByName("video_layout_normal", "layout");
    }
}
