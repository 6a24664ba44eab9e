// Stand-in for GSYVideoPlayer (not served here): a video manager: owns one playback kernel and forwards its events to the current listener view. All calls on the main thread.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class GSYVideoBaseManager implements GSYVideoViewBridge, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener {

    protected Context context;
    protected IPlayerManager playerManager;
    protected ICacheManager cacheManager;
    protected List<VideoOptionModel> optionModelList;
    protected WeakReference<GSYMediaPlayerListener> listener;
    protected WeakReference<GSYMediaPlayerListener> lastListener;
    protected Surface surface;
    protected int currentVideoWidth;
    protected int currentVideoHeight;

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    /**
     * Kernel setup, listener wiring and prepareAsync all run synchronously inside this call on the
     * caller's thread; the library's manager instead queues the prepare as a Message to its
     * handler, so there the kernel is created after prepare returns.
     */
    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed,
                        boolean cache, File cachePath, String overrideExtension) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context == null) {
            throw new IllegalStateException("initContext() first");
        }
        releasePlayer();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        playerManager = PlayerFactory.getPlayManager();
        // This stub's CacheFactory returns null when no class was set, so cacheManager is then
        // null and is handed to the kernel as null; the library's factory falls back to its proxy
        // cache manager instead.
        cacheManager = CacheFactory.getCacheManager();
        Message msg = Message.obtain();
        msg.obj = new GSYModel(url, mapHeadData == null ? new HashMap<>() : mapHeadData, loop, speed, cache, cachePath, overrideExtension);
        playerManager.initVideoPlayer(context, msg, optionModelList, cacheManager);
        IMediaPlayer mediaPlayer = playerManager.getMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        if (surface != null) {
            showDisplay(surface);
        }
        mediaPlayer.prepareAsync();
    }

    @Override
    public IPlayerManager getPlayer() {
        return playerManager;
    }

    @Override
    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    @Override
    public void stop() {
        if (playerManager != null) {
            playerManager.stop();
        }
    }

    @Override
    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (playerManager != null) {
            playerManager.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return playerManager == null ? 0 : playerManager.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playerManager == null ? 0 : playerManager.getDuration();
    }

    @Override
    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    @Override
    public int getBufferedPercentage() {
        return playerManager == null ? 0 : playerManager.getBufferedPercentage();
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (playerManager != null) {
            playerManager.setSpeed(speed, soundTouch);
        }
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (playerManager != null) {
            showDisplay(surface);
        }
    }

    @Override
    public void releaseMediaPlayer() {
        releasePlayer();
        surface = null;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }

    private void showDisplay(Surface surface) {
        Message msg = Message.obtain();
        msg.obj = surface;
        playerManager.showDisplay(msg);
    }

    private void releasePlayer() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        if (cacheManager != null) {
            cacheManager.release();
            cacheManager = null;
        }
    }

    // ---- kernel events, forwarded to the listener view ----

    @Override
    public void onPrepared(IMediaPlayer mp) {
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onPrepared();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onSeekComplete();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        currentVideoWidth = width;
        currentVideoHeight = height;
        GSYMediaPlayerListener l = listener();
        if (l != null) {
            l.onVideoSizeChanged();
        }
    }
}
