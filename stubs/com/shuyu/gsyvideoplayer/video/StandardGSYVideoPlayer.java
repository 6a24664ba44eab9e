// Stand-in for GSYVideoPlayer (not served here): the standard video view; shows and hides its controls per playback state.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

/**
 * Subclasses override getLayoutId() and the dialog methods; the defaults here use the usual
 * library layout and id names if the app defines them, and draw no dialogs of their own.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    protected Dialog mBrightnessDialog;
    protected Dialog mVolumeDialog;
    protected ProgressBar mDialogVolumeProgressBar;
    protected TextView mBrightnessDialogTv;
    protected Drawable mVolumeProgressDrawable;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return resourceIdByName("video_layout_standard", "layout");
    }

    @Override
    public void startPlayLogic() {
        prepareVideo();
        startDismissControlViewTimer();
    }

    protected int getVolumeProgressId() {
        return resourceIdByName("volume_progressbar", "id");
    }

    protected int getBrightnessLayoutId() {
        return resourceIdByName("video_brightness", "layout");
    }

    protected int getBrightnessTextId() {
        return resourceIdByName("app_video_brightness", "id");
    }

    // ---- gesture feedback ----

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition,
                                      String totalTime, long totalTimeDuration) {
        // In this stub a seek gesture only updates this view's current-time text and progress bar.
        // The library instead opens a seek dialog that shows the seek time and the total time.
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(seekTime);
        }
        if (mProgressBar != null && totalTimeDuration > 0) {
            mProgressBar.setProgress((int) (seekTimePosition * 100 / totalTimeDuration));
        }
    }

    /**
     * This is empty here because showProgressDialog opens no dialog in this stub. The library
     * dismisses its seek dialog here.
     */
    @Override
    protected void dismissProgressDialog() {
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // Nothing in this class creates mVolumeDialog or sets mDialogVolumeProgressBar, so by
        // default a volume gesture shows nothing. The library builds and shows a volume dialog at
        // this point.
        if (mDialogVolumeProgressBar != null) {
            mDialogVolumeProgressBar.setProgress(volumePercent);
        }
    }

    @Override
    protected void dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
        }
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        // Nothing in this class creates mBrightnessDialog or sets mBrightnessDialogTv, so by
        // default a brightness gesture shows nothing. The library builds and shows a brightness
        // dialog at this point.
        if (mBrightnessDialogTv != null) {
            mBrightnessDialogTv.setText((int) (percent * 100) + "%");
        }
    }

    @Override
    protected void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
    }

    // ---- UI per state ----

    private void showControls(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
    }

    private int lockVisibility() {
        return mIfCurrentIsFullscreen && mNeedLockFull ? View.VISIBLE : View.GONE;
    }

    private void loading(boolean running) {
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView view = (ENDownloadView) mLoadingProgressBar;
            if (!running) {
                view.reset();
            } else if (view.getCurrentState() != ENDownloadView.STATE_DOWNLOADING) {
                view.start();
            }
        }
    }

    @Override
    protected void changeUiToNormal() {
        showControls(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        setViewShowState(mLockScreen, lockVisibility());
        loading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        setViewShowState(mLockScreen, View.GONE);
        loading(true);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        setViewShowState(mLockScreen, lockVisibility());
        loading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        setViewShowState(mLockScreen, lockVisibility());
        loading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        showControls(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        setViewShowState(mLockScreen, lockVisibility());
        loading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToCompleteShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        setViewShowState(mLockScreen, lockVisibility());
        loading(false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showControls(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        setViewShowState(mLockScreen, View.GONE);
        loading(true);
    }

    @Override
    protected void changeUiToPlayingClear() {
        showControls(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        setViewShowState(mLockScreen, View.GONE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        showControls(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        setViewShowState(mLockScreen, View.GONE);
        loading(true);
        updateStartImage();
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    /** A tap shows the controls of the current state if hidden, hides them if shown. */
    @Override
    protected void onClickUiToggle(MotionEvent e) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
            return;
        }
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (shown) {
                    hideAllWidget();
                } else {
                    changeUiToPreparingShow();
                }
                break;
            case CURRENT_STATE_PLAYING:
                if (shown) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
                break;
            case CURRENT_STATE_PAUSE:
                if (shown) {
                    hideAllWidget();
                } else {
                    changeUiToPauseShow();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (shown) {
                    hideAllWidget();
                } else {
                    changeUiToCompleteShow();
                }
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (shown) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
                break;
            default:
                break;
        }
        if (!shown) {
            startDismissControlViewTimer();
        }
    }

    @Override
    protected void updateStartImage() {
        if (!(mStartButton instanceof ImageView)) {
            return;
        }
        String name;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            name = "video_click_pause_selector";
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            name = "video_click_error_selector";
        } else {
            name = "video_click_play_selector";
        }
        int res = resourceIdByName(name, "drawable");
        if (res != 0) {
            ((ImageView) mStartButton).setImageResource(res);
        }
    }

    @Override
    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockCurScreen) {
            hideAllWidget();
        }
        int res = resourceIdByName(mLockCurScreen ? "lock" : "unlock", "drawable");
        if (mLockScreen != null && res != 0) {
            mLockScreen.setImageResource(res);
        }
    }
}
