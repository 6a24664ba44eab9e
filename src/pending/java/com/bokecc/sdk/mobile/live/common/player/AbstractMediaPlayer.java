/*
 * Defines the player contract that the SDK's playback classes call: playback control, output
 * target, volume, speed and read-only statistics such as cached durations, bit rate and TCP speed.
 * Subclasses supply every operation. The base class only stores listeners: the standard
 * IMediaPlayer callbacks and a PlayerEventListener with higher-level events such as load and seek
 * costs. This class never invokes those listeners itself; any firing happens in subclasses.
 */
package com.bokecc.sdk.mobile.live.common.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class AbstractMediaPlayer {

    /**
     * A single callback set that bundles prepared, completion, error, info, size and buffer
     * events. It adds cost reports for loading video, loading audio and seeking.
     */
    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        /**
         * Receives only an integer code, with no player reference.
         */
        void onError(int errorCode);

        void onInfo(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        void onLoadVideoCost(long cost);

        void onLoadAudioCost(long cost);

        void onBufferUpdate(int percent);

        /**
         * The only event in this interface that passes the IMediaPlayer instance.
         */
        void onSeekComplete(IMediaPlayer player);

        void onSeekCost(long cost);
    }

    /**
     * These are protected so subclasses can read them. Each setter replaces the previous listener,
     * so at most one of each kind is held, and passing null leaves none.
     */
    protected IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    protected IMediaPlayer.OnCompletionListener onCompletionListener;
    protected IMediaPlayer.OnInfoListener onInfoListener;
    protected IMediaPlayer.OnPreparedListener onPreparedListener;
    protected IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    protected IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    protected PlayerEventListener playerEventListener;

    /**
     * Replaces any earlier PlayerEventListener; passing null leaves none.
     */
    public void setPlayerEventListener(PlayerEventListener listener) {
        playerEventListener = listener;
    }

    /**
     * 设置监听事件
     *
     * @param onBufferingUpdateListener
     */
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    /**
     * 设置监听事件
     *
     * @param onCompletionListener
     */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * 设置监听事件
     *
     * @param onInfoListener
     */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }


    /**
     * 设置监听事件
     *
     * @param onPreparedListener
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * 设置监听事件
     *
     * @param onSeekCompleteListener
     */
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    /**
     * 设置监听事件
     *
     * @param onVideoSizeChangedListener
     */
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.onVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    /**
     * -----------------------------------------------------------------
     * ---------------------------抽象接口---------------------------
     */
    public abstract void selectSource(int id);

    public abstract long getBytesTransferred();

    public abstract long getDownloadedBytes();

    public abstract long getAudioCachedDuration();

    public abstract long getBitRate();

    public abstract int getBufferedPercentage();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract long getTcpSpeed();

    public abstract long getVideoCachedDuration();

    public abstract int getVideoHeight();

    public abstract float getVideoOutputFramesPerSecond();

    public abstract int getVideoWidth();

    public abstract boolean isPlaying();

    public abstract void pause();

    /**
     * Returns nothing, so readiness can reach callers only through the prepared callbacks stored
     * above.
     */
    public abstract void prepareAsync();

    public abstract void release();

    public abstract void reset();

    public abstract void seekTo(long msec);

    public abstract void setDataSource(String path);

    /**
     * setDisplay and setSurface both provide the output target; how they interact is left to the
     * subclass.
     */
    public abstract void setDisplay(SurfaceHolder sh);

    public abstract void setEnableMediaCodec(boolean enable);

    public abstract void setLoadStartTime(long startTime);

    public abstract void setLooping(boolean looping);

    public abstract void setSurface(Surface surface);

    /**
     * The left and right channels take separate levels.
     */
    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void start();

    public abstract void stop();

    public abstract void enableLog(boolean enable);

    public abstract void clearBuffer();

    public abstract float getLoadSpeed();

    public abstract float getPlaybackSpeed();

    /**
     * Both applySpeed and setSpeed take a speed, but only applySpeed returns a value;
     * getPlaybackSpeed reads the current one.
     */
    public abstract float applySpeed(float speed);

    public abstract void setSpeed(float speed);

    /**
     * A boolean mute switch, separate from the per-channel levels set by setVolume.
     */
    public abstract void setMuted(boolean mute);
}
