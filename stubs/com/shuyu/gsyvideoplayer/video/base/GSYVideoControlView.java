// Stand-in for GSYVideoPlayer (not served here): the control layer of a video view (buttons, seek bar, timers, touch gestures).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;

/**
 * Fields found in init() have no initializer on purpose: init() runs from the super constructor,
 * before this class's field initializers.
 */
public abstract class GSYVideoControlView extends GSYVideoView
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private static final int PROGRESS_INTERVAL_MS = 300;

    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected ProgressBar mBottomProgressBar;
    protected GestureDetector mGestureDetector;

    protected int mDismissControlTime = 2500;
    protected int mThreshold = 80;
    protected int mSeekEndOffset = 50;
    protected int mGestureDownVolume;
    protected float mSeekRatio = 1f;
    protected float mDownX;
    protected float mDownY;
    protected float mBrightnessData = -1f;
    protected long mDownPosition;
    protected long mSeekTimePosition;
    protected boolean mTouchingProgressBar;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mFirstTouch;
    protected boolean mShowVKey;
    protected boolean mHideKey = true;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected boolean mPostProgress;
    protected boolean mPostDismiss;
    protected LockClickListener mLockClickListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress();
            }
            if (mPostProgress) {
                mInnerHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable dismissControlTask = () -> {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            hideAllWidget();
            setViewShowState(mLockScreen, View.GONE);
            if (mHideKey && mIfCurrentIsFullscreen && mShowVKey) {
                CommonUtil.hideNavKey(mContext);
            }
        }
        mPostDismiss = false;
    };

    public GSYVideoControlView(Context context) {
        super(context);
    }

    public GSYVideoControlView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewByName("start", View.class);
        mLoadingProgressBar = findViewByName("loading", View.class);
        mProgressBar = findViewByName("progress", SeekBar.class);
        mFullscreenButton = findViewByName("fullscreen", ImageView.class);
        mBackButton = findViewByName("back", ImageView.class);
        mLockScreen = findViewByName("lock_screen", ImageView.class);
        mCurrentTimeTextView = findViewByName("current", TextView.class);
        mTotalTimeTextView = findViewByName("total", TextView.class);
        mTitleTextView = findViewByName("title", TextView.class);
        mTopContainer = findViewByName("layout_top", ViewGroup.class);
        mBottomContainer = findViewByName("layout_bottom", ViewGroup.class);
        mThumbImageViewLayout = findViewByName("thumb", RelativeLayout.class);
        mBottomProgressBar = findViewByName("bottom_progressbar", ProgressBar.class);

        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
            mProgressBar.setOnTouchListener(this);
        }
        if (mBottomContainer != null) {
            mBottomContainer.setOnClickListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(View.GONE);
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mLockScreen != null) {
            mLockScreen.setVisibility(View.GONE);
            mLockScreen.setOnClickListener(v -> {
                if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == CURRENT_STATE_ERROR) {
                    return;
                }
                lockTouchLogic();
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurScreen);
                }
            });
        }
        mGestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle(e);
                }
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                touchLongPress(e);
            }
        });
    }

    // ---- UI states, drawn by subclasses ----

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPlayingBufferingClear();

    protected abstract void hideAllWidget();

    protected abstract void onClickUiToggle(MotionEvent e);

    protected abstract void updateStartImage();

    /**
     * Abstract in this stub, so every subclass must supply it; the library's own
     * GSYVideoControlView implements it itself, flipping mLockCurScreen, swapping the lock icon
     * and hiding the other widgets when it locks.
     */
    protected abstract void lockTouchLogic();

    protected abstract void showProgressDialog(float deltaX, String seekTime, long seekTimePosition,
                                               String totalTime, long totalTimeDuration);

    protected abstract void dismissProgressDialog();

    protected abstract void showVolumeDialog(float deltaY, int volumePercent);

    protected abstract void dismissVolumeDialog();

    protected abstract void showBrightnessDialog(float percent);

    protected abstract void dismissBrightnessDialog();

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    mBufferPoint = 0;
                    mSaveChangeViewTIme = 0;
                    abandonAudioFocus();
                }
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                if (isCurrentMediaListener()) {
                    startProgressTimer();
                }
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(100);
                }
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        if (!super.setUp(url, cacheWithPlay, cachePath, title, changeState)) {
            return false;
        }
        if (title != null && mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return true;
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        if (mHideKey && mIfCurrentIsFullscreen) {
            CommonUtil.hideNavKey(mContext);
        }
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (!TextUtils.isEmpty(mUrl) && mCurrentState == CURRENT_STATE_NORMAL) {
                startPlayLogic();
            } else {
                onClickUiToggle(null);
            }
        } else if (v == mTextureViewContainer || v == mBottomContainer) {
            // Taps on the surface or the bottom bar only restart the hide timer in this stub; the
            // library also reports a surface tap to the callback as onClickBlank, or as
            // onClickBlankFullscreen in fullscreen.
            startDismissControlViewTimer();
        }
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********* url is empty");
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    protected void startButtonLogic() {
        if (mVideoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
        }
        prepareVideo();
    }

    // ---- touch gestures on the video surface ----

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(event);
            startDismissControlViewTimer();
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        if (v == mTextureViewContainer) {
            mGestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    boolean touchable = mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget;
                    if (touchable && !mChangePosition && !mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
                default:
                    break;
            }
        } else if (v == mProgressBar) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mTouchingProgressBar = true;
        mDownX = x;
        mDownY = y;
        mChangeVolume = false;
        mChangePosition = false;
        mShowVKey = false;
        mBrightness = false;
        mFirstTouch = true;
    }

    /** Decides, once the finger has moved far enough, whether the drag seeks, sets brightness or sets volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX <= mThreshold && absDeltaY <= mThreshold) {
            return;
        }
        cancelProgressTimer();
        if (absDeltaX >= mThreshold) {
            if (Math.abs(getWidth() - mDownX) > mSeekEndOffset) {
                mChangePosition = true;
                mDownPosition = getCurrentPositionWhenPlaying();
            } else {
                mShowVKey = true;
            }
        } else {
            boolean noEnd = Math.abs(getHeight() - mDownY) > mSeekEndOffset;
            if (mFirstTouch) {
                mBrightness = mDownX < getWidth() * 0.5f && noEnd;
                mFirstTouch = false;
            }
            if (!mBrightness) {
                mChangeVolume = noEnd;
                if (mAudioManager != null) {
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
            mShowVKey = !noEnd;
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        if (mChangePosition) {
            long total = getDuration();
            mSeekTimePosition = (long) (mDownPosition + (deltaX * total / width) / mSeekRatio);
            mSeekTimePosition = Math.max(0, Math.min(total, mSeekTimePosition));
            showProgressDialog(deltaX, CommonUtil.stringForTime(mSeekTimePosition), mSeekTimePosition,
                    CommonUtil.stringForTime(total), total);
        } else if (mChangeVolume && mAudioManager != null) {
            float up = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int deltaV = (int) (max * up * 3 / height);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            int percent = (int) (mGestureDownVolume * 100f / max + up * 3 * 100 / height);
            showVolumeDialog(-up, Math.max(0, Math.min(100, percent)));
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            onBrightnessSlide(-deltaY / height);
            mDownY = y;
        }
    }

    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        boolean seekable = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        if (mChangePosition && seekable) {
            getGSYVideoManager().seekTo(mSeekTimePosition);
            long duration = getDuration();
            int progress = duration > 0 ? (int) (mSeekTimePosition * 100 / duration) : 0;
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
            }
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            }
        } else if (mBrightness) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
            }
        } else if (mChangeVolume) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
            }
        }
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    protected void touchDoubleUp(MotionEvent e) {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    protected void touchLongPress(MotionEvent e) {
    }

    protected void onBrightnessSlide(float percent) {
        Context context = getActivityContext();
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        if (mBrightnessData < 0) {
            mBrightnessData = lp.screenBrightness <= 0 ? 0.5f : lp.screenBrightness;
        }
        mBrightnessData = Math.max(0.01f, Math.min(1f, mBrightnessData + percent));
        lp.screenBrightness = mBrightnessData;
        ((Activity) context).getWindow().setAttributes(lp);
        showBrightnessDialog(mBrightnessData);
    }

    // ---- seek bar ----

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (seekBar != null && mHadPlay) {
            getGSYVideoManager().seekTo(seekBar.getProgress() * getDuration() / 100);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING && percent > 0) {
            mBufferPoint = percent;
            if (mProgressBar != null) {
                mProgressBar.setSecondaryProgress(percent);
            }
            if (mBottomProgressBar != null) {
                mBottomProgressBar.setSecondaryProgress(percent);
            }
        }
    }

    // ---- progress and auto-hide timers ----

    protected void startProgressTimer() {
        cancelProgressTimer();
        mPostProgress = true;
        mInnerHandler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    protected void cancelProgressTimer() {
        mPostProgress = false;
        mInnerHandler.removeCallbacks(progressTask);
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mPostDismiss = true;
        mInnerHandler.postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mPostDismiss = false;
        mInnerHandler.removeCallbacks(dismissControlTask);
    }

    protected void setTextAndProgress() {
        long position = getCurrentPositionWhenPlaying();
        long duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
        setProgressAndTime(progress, getGSYVideoManager().getBufferedPercentage(), position, duration);
    }

    protected void setProgressAndTime(int progress, int secProgress, long currentTime, long totalTime) {
        if (mTouchingProgressBar) {
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            if (secProgress > 0) {
                mProgressBar.setSecondaryProgress(secProgress);
            }
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
            if (secProgress > 0) {
                mBottomProgressBar.setSecondaryProgress(secProgress);
            }
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mTotalTimeTextView != null && totalTime > 0) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        }
    }

    protected void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }

    // ---- accessors ----

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * Always looks up the default drawable by name in this stub; the library returns the resource
     * set with setEnlargeImageRes when one was set, and falls back to its default only otherwise.
     */
    public int getEnlargeImageRes() {
        return resourceIdByName("video_enlarge", "drawable");
    }

    /**
     * As with the enlarge icon, this stub ignores any resource set with setShrinkImageRes, which
     * the library would return in place of its default.
     */
    public int getShrinkImageRes() {
        return resourceIdByName("video_shrink", "drawable");
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setSeekRatio(float seekRatio) {
        if (seekRatio > 0) {
            mSeekRatio = seekRatio;
        }
    }

    public boolean isNeedLockFull() {
        return mNeedLockFull;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }
}
