// Stand-in for GSYVideoPlayer (not served here): a playback kernel; initVideoPlayer gets a Message whose obj is a GSYModel, showDisplay one whose obj is a Surface (or null).
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.os.Message;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerManager {
    IMediaPlayer getMediaPlayer();

    void initVideoPlayer(Context context, Message msg, List<VideoOptionModel> optionModelList, ICacheManager cacheManager);

    void showDisplay(Message msg);

    void setSpeed(float speed, boolean soundTouch);

    void releaseSurface();

    void release();

    int getBufferedPercentage();

    void start();

    void stop();

    void pause();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();
}
