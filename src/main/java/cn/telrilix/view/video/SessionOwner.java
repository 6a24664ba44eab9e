package cn.telrilix.view.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import cn.telrilix.R;

/**
 * The video manager of the detail players (VideoPlayerDetail and its subclasses), kept apart
 * from the shared GSYVideoManager. A quality switch prepares a second manager with
 * tmpInstance() and makes it the current one with changeManager() once it is ready.
 */
public class SessionOwner extends GSYVideoBaseManager {

    private static SessionOwner videoManager;

    public static synchronized SessionOwner instance() {
        if (videoManager == null) {
            videoManager = new SessionOwner();
        }
        return videoManager;
    }

    /** A new manager that reports to listener; it is not the current one until changeManager(). */
    public static synchronized SessionOwner tmpInstance(GSYMediaPlayerListener listener) {
        SessionOwner manager = new SessionOwner();
        manager.setOptionModelList(instance().getOptionModelList());
        manager.setListener(listener);
        return manager;
    }

    /** Makes manager the one that instance() returns. */
    public static synchronized void changeManager(SessionOwner manager) {
        videoManager = manager;
    }

    /** Tells the player that owns playback to reset, then releases the media player. */
    public static void releaseAll() {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener != null) {
            listener.onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    /**
     * If a full-screen detail player is showing in the context's activity, asks the player that
     * opened it to leave full screen. Returns whether one was showing.
     */
    public static boolean backFromFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || !hasFullPlayer(activity.getWindow().getDecorView())) {
            return false;
        }
        GSYMediaPlayerListener last = instance().lastListener();
        if (last != null) {
            last.onBackFullscreen();
        }
        return true;
    }

    /** The full-screen player carries R.id.fullscreen, the same id as the players' full-screen buttons. */
    private static boolean hasFullPlayer(View view) {
        if (view instanceof GSYVideoPlayer && view.getId() == R.id.fullscreen) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasFullPlayer(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
