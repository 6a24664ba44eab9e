// Stand-in for GSYVideoPlayer's exo2 module (not served here): an IMediaPlayer that plays through media3 ExoPlayer.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.demo.EventLogger;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * All calls must come from one Looper thread: the player is built on the calling thread's looper
 * and reports back on it.
 */
public class IjkExo2MediaPlayer implements IMediaPlayer, Player.Listener, AnalyticsListener {

    /** Download speed samples while loading: elapsed load time, bitrate estimate (bit/s), bytes loaded. */
    public interface OnSpeedListener {
        void onSpeed(int elapsedMs, long bitrateEstimate, long bytesLoaded);
    }

    protected Context mAppContext;
    protected ExoPlayer mInternalPlayer;
    protected EventLogger mEventLogger;
    protected DefaultRenderersFactory mRendererFactory;
    protected MediaSource mMediaSource;
    protected MappingTrackSelector mTrackSelector;
    protected LoadControl mLoadControl;
    protected PlaybackParameters mSpeedPlaybackParameters;
    protected ExoSourceManager mExoHelper;
    protected Surface mSurface;
    protected String mDataSource;
    protected Map<String, String> mHeaders = new HashMap<>();
    protected File mCacheDir;
    protected String mOverrideExtension;
    protected boolean isLooping;
    protected boolean isCache;
    protected boolean isPreparing;
    protected boolean isBuffering;
    protected boolean isSeeking;
    protected int mVideoWidth;
    protected int mVideoHeight;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSpeedListener onSpeedListener;

    public IjkExo2MediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        if (headers != null) {
            mHeaders.clear();
            mHeaders.putAll(headers);
        }
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(String path) {
        mDataSource = path;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setCacheDir(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public void setOverrideExtension(String overrideExtension) {
        mOverrideExtension = overrideExtension;
    }

    public void setOnSpeedListener(OnSpeedListener listener) {
        onSpeedListener = listener;
    }

    @Override
    public void prepareAsync() {
        if (mInternalPlayer != null) {
            throw new IllegalStateException("can't prepare a prepared player");
        }
        mExoHelper = ExoSourceManager.newInstance(mAppContext, mHeaders);
        try {
            mMediaSource = mExoHelper.getMediaSource(mDataSource, false, isCache, isLooping, mCacheDir, mOverrideExtension);
        } catch (RuntimeException e) {
            // No media3 module for this kind of stream on the class path.
            if (onErrorListener != null) {
                onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED);
            }
            return;
        }
        isPreparing = true;
        prepareAsyncInternal();
    }

    /** Builds the ExoPlayer on the calling thread's looper and prepares it without starting. */
    protected void prepareAsyncInternal() {
        if (mTrackSelector == null) {
            mTrackSelector = new DefaultTrackSelector(mAppContext);
        }
        mEventLogger = new EventLogger(mTrackSelector);
        if (mRendererFactory == null) {
            mRendererFactory = new DefaultRenderersFactory(mAppContext)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        }
        if (mLoadControl == null) {
            mLoadControl = new DefaultLoadControl();
        }
        mInternalPlayer = new ExoPlayer.Builder(mAppContext, mRendererFactory)
                .setTrackSelector(mTrackSelector)
                .setLoadControl(mLoadControl)
                .build();
        mInternalPlayer.addListener(this);
        mInternalPlayer.addAnalyticsListener(this);
        mInternalPlayer.addListener(mEventLogger);
        if (mSpeedPlaybackParameters != null) {
            mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
        if (isLooping) {
            mInternalPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
        if (mSurface != null) {
            mInternalPlayer.setVideoSurface(mSurface);
        }
        mInternalPlayer.setMediaSource(mMediaSource);
        mInternalPlayer.prepare();
        mInternalPlayer.setPlayWhenReady(false);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        setSurface(holder != null ? holder.getSurface() : null);
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mInternalPlayer != null) {
            if (surface != null) {
                mInternalPlayer.setVideoSurface(surface);
            } else {
                mInternalPlayer.clearVideoSurface();
            }
        }
    }

    @Override
    public void start() {
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void stop() {
        if (mInternalPlayer != null) {
            mInternalPlayer.stop();
        }
    }

    @Override
    public void release() {
        if (mInternalPlayer != null) {
            mInternalPlayer.removeListener(this);
            mInternalPlayer.removeAnalyticsListener(this);
            if (mEventLogger != null) {
                mInternalPlayer.removeListener(mEventLogger);
            }
            mInternalPlayer.release();
            mInternalPlayer = null;
        }
        mEventLogger = null;
        mMediaSource = null;
        mSurface = null;
        mDataSource = null;
        isPreparing = false;
        isBuffering = false;
        isSeeking = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    @Override
    public void reset() {
        release();
    }

    @Override
    public void seekTo(long msec) {
        if (mInternalPlayer != null) {
            isSeeking = true;
            mInternalPlayer.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mInternalPlayer == null) {
            return 0;
        }
        long duration = mInternalPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public int getBufferedPercentage() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getBufferedPercentage();
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null) {
            return false;
        }
        int state = mInternalPlayer.getPlaybackState();
        return (state == Player.STATE_BUFFERING || state == Player.STATE_READY) && mInternalPlayer.getPlayWhenReady();
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mInternalPlayer != null) {
            mInternalPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        isLooping = looping;
        if (mInternalPlayer != null) {
            mInternalPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    public void setSpeed(float speed, float pitch) {
        mSpeedPlaybackParameters = new PlaybackParameters(speed, pitch);
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
    }

    public float getSpeed() {
        return mInternalPlayer == null ? 1f : mInternalPlayer.getPlaybackParameters().speed;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    // ---- ExoPlayer events turned into IMediaPlayer callbacks ----

    @Override
    public void onPlaybackStateChanged(int state) {
        boolean settled = state == Player.STATE_READY || state == Player.STATE_ENDED;
        if (isPreparing && state == Player.STATE_READY) {
            isPreparing = false;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        }
        if (isBuffering && settled) {
            isBuffering = false;
            info(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
        } else if (!isPreparing && !isBuffering && state == Player.STATE_BUFFERING) {
            isBuffering = true;
            info(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
        }
        if (isSeeking && settled) {
            isSeeking = false;
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        }
        if (onBufferingUpdateListener != null && mInternalPlayer != null) {
            onBufferingUpdateListener.onBufferingUpdate(this, getBufferedPercentage());
        }
        if (state == Player.STATE_ENDED && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        isPreparing = false;
        isBuffering = false;
        if (onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, error.errorCode);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        mVideoWidth = (int) (videoSize.width * videoSize.pixelWidthHeightRatio);
        mVideoHeight = videoSize.height;
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, mVideoWidth, mVideoHeight, 1, 1);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        info(MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        if (onSpeedListener != null) {
            onSpeedListener.onSpeed(totalLoadTimeMs, bitrateEstimate, totalBytesLoaded);
        }
    }

    private void info(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, what, extra);
        }
    }
}
