// Stand-in for GSYVideoPlayer (not served here): the playback-state layer of a video view (set up, prepare, pause/resume, seek, surface, audio focus).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The layout from getLayoutId() is inflated into this FrameLayout. Library views are looked up by
 * their usual id names (surface_container, start, progress, ...) in the app's resources; any that
 * are missing stay null and are skipped.
 */
public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    /** Same state as CURRENT_STATE_PLAYING_BUFFERING_START. */
    public static final int CURRENT_STATE_BUFFERING_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** A setUp() this soon after a full-screen switch on the playing view is ignored. */
    public static final int CHANGE_DELAY_TIME = 2000;

    protected int mCurrentState = -1;
    protected int mBackUpPlayingBufferState = -1;
    protected int mBufferPoint;
    protected long mCurrentPosition;
    protected long mSeekOnStart = -1;
    protected long mSaveChangeViewTIme;
    protected float mSpeed = 1f;
    protected boolean mSoundTouch;
    protected boolean mCache;
    protected boolean mLooping;
    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mPauseBeforePrepared;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mShowPauseCover = true;
    protected boolean mIfCurrentIsFullscreen;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected String mOverrideExtension;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected VideoAllCallBack mVideoAllCallBack;
    protected Context mContext;
    protected AudioManager mAudioManager;
    protected Handler mInnerHandler = new Handler(Looper.getMainLooper());
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;
    protected Surface mSurface;

    protected final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                onAudioFocusGain();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                onAudioFocusLoss();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                onAudioFocusLossTransient();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                onAudioFocusLossTransientCanDuck();
                break;
            default:
                break;
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Runs from the constructor: inflates getLayoutId() and finds the surface container. */
    protected void init(Context context) {
        mContext = getActivityContext() != null ? getActivityContext() : context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        mTextureViewContainer = findViewByName("surface_container", ViewGroup.class);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public abstract int getLayoutId();

    public abstract void startPlayLogic();

    public abstract GSYVideoViewBridge getGSYVideoManager();

    protected abstract void setStateAndUi(int state);

    protected abstract void releaseVideos();

    protected abstract boolean backFromFull(Context context);

    // ---- lookup helpers ----

    /** The view with this id name in the app's resources, if it is in this layout and of this type. */
    protected <T extends View> T findViewByName(String name, Class<T> type) {
        int id = resourceIdByName(name, "id");
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    protected int resourceIdByName(String name, String defType) {
        return getResources().getIdentifier(name, defType, getContext().getPackageName());
    }

    protected Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }

    // ---- set up and playback ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, (File) null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, title, true);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (!setUp(url, cacheWithPlay, cachePath, title)) {
            return false;
        }
        mMapHeadData.clear();
        if (mapHeadData != null) {
            mMapHeadData.putAll(mapHeadData);
        }
        return true;
    }

    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mOriginUrl = url;
        if (isCurrentMediaListener() && System.currentTimeMillis() - mSaveChangeViewTIme < CHANGE_DELAY_TIME) {
            return false;
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        mUrl = url;
        mTitle = title;
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    protected void prepareVideo() {
        startPrepare();
    }

    protected void startPrepare() {
        GSYMediaPlayerListener previous = getGSYVideoManager().listener();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        getGSYVideoManager().setListener(this);
        requestAudioFocus();
        // This stub keeps the screen on through the view's own flag, while the library adds
        // FLAG_KEEP_SCREEN_ON to the activity's window.
        setKeepScreenOn(true);
        mBackUpPlayingBufferState = -1;
        mHadPrepared = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        addTextureView();
        getGSYVideoManager().prepare(mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath, mOverrideExtension);
    }

    protected void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            getGSYVideoManager().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (getGSYVideoManager().isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        if (seek && mCurrentPosition > 0) {
            getGSYVideoManager().seekTo(mCurrentPosition);
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        requestAudioFocus();
        mCurrentPosition = 0;
    }

    public void seekTo(long position) {
        if (position >= 0) {
            getGSYVideoManager().seekTo(position);
        }
    }

    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            position = getGSYVideoManager().getCurrentPosition();
        }
        if (position == 0 && mCurrentPosition > 0) {
            return mCurrentPosition;
        }
        return position;
    }

    public long getDuration() {
        return getGSYVideoManager().getDuration();
    }

    public void setSpeed(float speed, boolean soundTouch) {
        mSpeed = speed;
        mSoundTouch = soundTouch;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setSpeed(speed, soundTouch);
        }
    }

    public void setSpeed(float speed) {
        setSpeed(speed, false);
    }

    public float getSpeed() {
        return mSpeed;
    }

    /** Releases playback if this view owns it (and was not just switched to or from full screen). */
    public void release() {
        mSaveChangeViewTIme = 0;
        if (isCurrentMediaListener() && System.currentTimeMillis() - mSaveChangeViewTIme > CHANGE_DELAY_TIME) {
            releaseVideos();
        }
    }

    public boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() != null && getGSYVideoManager().listener() == this;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    // ---- surface ----

    /** Puts a new TextureView into the surface container; the video is drawn on it once its surface exists. */
    protected void addTextureView() {
        if (mTextureViewContainer == null) {
            return;
        }
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        // The library draws on its own render view and sizes it by the screen type set in
        // GSYVideoType, while this stub always fits the whole frame inside the measured box and
        // keeps the video's shape. For example, a 1920 by 1080 video in a 1000 by 1000 box
        // compares 1,920,000 with 1,080,000, keeps width 1000 and takes height 1000 × 1080 / 1920
        // = 562.
        mTextureView = new TextureView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
                int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
                int videoWidth = getGSYVideoManager().getCurrentVideoWidth();
                int videoHeight = getGSYVideoManager().getCurrentVideoHeight();
                if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                    if ((long) videoWidth * height > (long) width * videoHeight) {
                        height = (int) ((long) width * videoHeight / videoWidth);
                    } else {
                        width = (int) ((long) height * videoWidth / videoHeight);
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                onSurfaceAvailable(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                Surface surface = mSurface;
                mSurface = null;
                return onSurfaceDestroyed(surface);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        FrameLayout holder = new FrameLayout(getContext());
        holder.addView(mTextureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mTextureViewContainer.addView(holder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onSurfaceAvailable(Surface surface) {
        if (isCurrentMediaListener()) {
            setDisplay(surface);
        }
    }

    /** Returns whether the texture may be released. */
    public boolean onSurfaceDestroyed(Surface surface) {
        if (isCurrentMediaListener()) {
            setDisplay(null);
        }
        if (surface != null) {
            surface.release();
        }
        return true;
    }

    protected void setDisplay(Surface surface) {
        getGSYVideoManager().setDisplay(surface);
    }

    // ---- audio focus ----

    protected void requestAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    protected void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    protected void onAudioFocusGain() {
    }

    protected void onAudioFocusLoss() {
        post(() -> {
            if (mReleaseWhenLossAudio) {
                releaseVideos();
            } else {
                onVideoPause();
            }
        });
    }

    protected void onAudioFocusLossTransient() {
        onVideoPause();
    }

    protected void onAudioFocusLossTransientCanDuck() {
    }

    // ---- GSYMediaPlayerListener ----

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startAfterPrepared();
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        abandonAudioFocus();
        setKeepScreenOn(false);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        boolean current = isCurrentMediaListener();
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        abandonAudioFocus();
        setKeepScreenOn(false);
        if (mVideoAllCallBack != null && current) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onSeekComplete() {
        Debuger.printfLog("onSeekComplete");
    }

    @Override
    public void onError(int what, int extra) {
        if (what == 38 || what == -38) {
            return;
        }
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this, what, extra);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        boolean playing = mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0;
        // This stub handles only buffering start and end, while the library also takes the
        // player's rotation-changed info and turns its render view by that angle.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBackUpPlayingBufferState = mCurrentState;
            if (playing) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END && mBackUpPlayingBufferState != -1) {
            if (mBackUpPlayingBufferState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                mBackUpPlayingBufferState = CURRENT_STATE_PLAYING;
            }
            if (playing) {
                setStateAndUi(mBackUpPlayingBufferState);
            }
            mBackUpPlayingBufferState = -1;
        }
    }

    @Override
    public void onVideoSizeChanged() {
        if (mTextureView != null) {
            mTextureView.requestLayout();
        }
    }

    @Override
    public void onBackFullscreen() {
    }

    // ---- plain properties ----

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public String getOverrideExtension() {
        return mOverrideExtension;
    }

    public void setOverrideExtension(String overrideExtension) {
        mOverrideExtension = overrideExtension;
    }

    public long getSeekOnStart() {
        return mSeekOnStart;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
