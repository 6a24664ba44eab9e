// Stand-in for GSYVideoPlayer (not served here): what a video view asks of its video manager.
package com.shuyu.gsyvideoplayer.video.base;

import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.io.File;
import java.util.Map;

/**
 * This stub declares only part of the library interface, which also has play tag and play position
 * methods.
 */
public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    GSYMediaPlayerListener lastListener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener lastListener);

    void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed,
                 boolean cache, File cachePath, String overrideExtension);

    IPlayerManager getPlayer();

    void start();

    void stop();

    void pause();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    int getBufferedPercentage();

    void setSpeed(float speed, boolean soundTouch);

    void setDisplay(Surface surface);

    void releaseMediaPlayer();
}
