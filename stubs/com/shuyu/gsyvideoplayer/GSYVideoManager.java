// Stand-in for GSYVideoPlayer (not served here): the shared video manager behind the plain video views, and its static helpers.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GSYVideoManager extends GSYVideoBaseManager {
    /** View ids of the full-screen and small-window players (outside the app's 0x7f resource range). */
    public static final int FULLSCREEN_ID = 0x00FFF0A1;
    public static final int SMALL_ID = 0x00FFF0A2;

    private static GSYVideoManager videoManager;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** If a full-screen player is showing in the context's activity, asks its owner to leave full screen. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || activity.findViewById(FULLSCREEN_ID) == null) {
            return false;
        }
        CommonUtil.hideNavKey(context);
        GSYMediaPlayerListener last = instance().lastListener();
        if (last != null) {
            last.onBackFullscreen();
        }
        return true;
    }

    public static void releaseAllVideos() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onVideoPause();
        }
    }

    public static void onResume() {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onVideoResume();
        }
    }

    public static void onResume(boolean seek) {
        GSYMediaPlayerListener l = instance().listener();
        if (l != null) {
            l.onVideoResume(seek);
        }
    }
}
