package com.bokecc.sdk.mobile.live.common.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.bokecc.sdk.mobile.live.common.player.impl.PlayerImpl;

/**
 * 播放器基类，将调用转发给内部播放器实现
 */
@SuppressWarnings("ALL")
public class DWBasePlayer {

    /**
     * 视频播放网络错误
     */
    public static int MEDIA_ERROR_NET_ERROR = -10000;

    /**
     * 视频播放读取数据超时
     */
    public static int MEDIA_ERROR_TIMEOUT = -110;

    /**
     * 视频播放器状态
     */
    public enum State {

        /**
         * 视频播放出错
         */
        ERROR(-1),

        /**
         * 视频播放空闲
         */
        IDLE(0),

        /**
         * 视频播放准备中
         */
        PREPARING(1),

        /**
         * 视频播放准备完成
         */
        PREPARED(2),

        /**
         * 视频播放中
         */
        PLAYING(3),

        /**
         * 视频暂停中
         */
        PAUSED(4),

        /**
         * 视频播放完成
         */
        PLAYBACK_COMPLETED(5),

        /**
         * 视频缓冲中
         */
        BUFFERING(6);

        /**
         * Numeric code of the state, from -1 for ERROR to 6 for BUFFERING.
         */
        int state;

        State(int state) {
            this.state = state;
        }
    }

    /**
     * 视频播放模式
     */
    public enum PlayMode {

        /**
         * 视频播放
         */
        VIDEO,

        /**
         * 音频播放
         */
        SOUND
    }

    /**
     * Set to a PlayerImpl in the constructor. Every forwarding method dereferences it without a
     * null check.
     */
    protected AbstractMediaPlayer player;
    /**
     * quality and currentPlaySourceIndex are only stored here. Their setters do not switch the
     * stream or source on the player.
     */
    protected int quality = 0;         // 视频的码率
    protected Surface surface;
    protected int currentPlaySourceIndex = 0;                 // 当前播放的是哪一个视频源
    // 播放模式
    protected PlayMode playMode = PlayMode.VIDEO;

    /**
     * Starts as IDLE. Nothing in this class updates it, so it tracks playback only if a subclass
     * does.
     */
    protected State playState = State.IDLE;

    /**
     * Each instance owns its own PlayerImpl, so releasing one wrapper leaves others untouched.
     */
    public DWBasePlayer() {
        player = new PlayerImpl();
    }

    /**
     * 是否允许输出 log.
     *
     * @param enableLog
     */
    public void enableLog(boolean enableLog) {
        player.enableLog(enableLog);
    }

    /**
     * 获取已缓存的音频时长
     *
     * @return
     */
    public long getAudioCachedDuration() {
        return player.getAudioCachedDuration();
    }

    /**
     * the bit rate for the audio/video, in bits/sec
     *
     * @return
     */
    public long getBitRate() {
        return player.getBitRate();
    }

    /**
     * Returns an estimate of what percentage of the data that is buffered.
     *
     * @return
     */
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    /**
     * 获取当前的时间
     *
     * @return
     */
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * 获取当前视频的总时间
     *
     * @return
     */
    public long getDuration() {
        return player.getDuration();
    }

    /**
     * The estimated bandwidth for the current TCP connection
     *
     * @return
     */
    public long getTcpSpeed() {
        return player.getTcpSpeed();
    }

    /**
     * 是否正在播放视频
     *
     * @return
     */
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * 获取缓存的视频的总时间
     *
     * @return
     */
    public long getVideoCachedDuration() {
        return player.getVideoCachedDuration();
    }

    /**
     * 取得当前视频的高
     *
     * @return
     */
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /**
     * the video frame rate for the video, in frames-per-second
     *
     * @return
     */
    public float getVideoOutputFramesPerSecond() {
        return player.getVideoOutputFramesPerSecond();
    }

    /**
     * 获取当前视频的宽度
     *
     * @return
     */
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        player.pause();
    }

    /**
     * 异步准备播放
     */
    public void prepareAsync() {
        player.prepareAsync();
    }

    /**
     * 释放播放资源
     */
    public void release() {
        // The surface reference is dropped before the player is released, so getSurface returns
        // null afterwards.
        if (surface != null) {
            surface = null;
        }
        player.release();
    }

    /**
     * 重置播放资源
     */
    public void reset() {
        player.reset();
    }

    /**
     * 播放器跳转到某一个时间
     *
     * @param msec 要跳转到哪个时间
     */
    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    /**
     * 设置播放的地址
     *
     * @param path
     */
    public void setDataSource(String path) {
        player.setDataSource(path);
    }

    /**
     * 设置播放显示的SurfaceHolder
     *
     * @param sh
     */
    public void setDisplay(SurfaceHolder sh) {
        // Unlike setSurface, this does not update the surface field, so getSurface does not
        // reflect a display set here.
        player.setDisplay(sh);
    }

    /**
     * enable mediacodec.
     *
     * @param enable
     */
    public void setEnableMediaCodec(boolean enable) {
        player.setEnableMediaCodec(enable);
    }

    /**
     * set buffer start time
     *
     * @param startTime
     */
    public void setLoadStartTime(long startTime) {
        player.setLoadStartTime(startTime);
    }

    /**
     * 设置为true时 播放结束会自动重新播放
     *
     * @param looping
     */
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    /**
     * 设置播放器事件监听
     *
     * @param playerEventListener
     */
    public void setPlayerEventListener(AbstractMediaPlayer.PlayerEventListener playerEventListener) {
        player.setPlayerEventListener(playerEventListener);
    }

    /**
     * 设置播放的窗口
     *
     * @param surface 显示窗口
     */
    public void setSurface(Surface surface) {
        // Kept locally so getSurface can answer without querying the player.
        this.surface = surface;
        player.setSurface(surface);
    }

    /**
     * 设置声音
     *
     * @param leftVolume  左侧声道
     * @param rightVolume 右侧声道
     */
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    /**
     * 开始播放
     */
    public void start() {
        player.start();
    }

    /**
     * 停止播放
     */
    public void stop() {
        player.stop();
    }

    /**
     * 获取当前播放源
     *
     * @return 播放源
     */
    public int getCurrentPlaySourceIndex() {
        return currentPlaySourceIndex;
    }

    /**
     * 获取播放模式
     *
     * @return 播放模式
     */
    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * 获取当前播放视频清晰度
     *
     * @return 视频清晰度
     */
    public int getQuality() {
        return quality;
    }

    /**
     * 获取当前播放窗口
     *
     * @return 显示窗口
     */
    public Surface getSurface() {
        return surface;
    }

    /**
     * 设置当前播放源
     *
     * @param currentPlaySourceIndex 播放源
     */
    public void setCurrentPlaySourceIndex(int currentPlaySourceIndex) {
        this.currentPlaySourceIndex = currentPlaySourceIndex;
    }

    ;

    /**
     * 设置播放模式
     *
     * @param playMode 播放模式
     */
    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    ;

    /**
     * 设置当前播放视频清晰度
     *
     * @param quality 视频清晰度
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

}
