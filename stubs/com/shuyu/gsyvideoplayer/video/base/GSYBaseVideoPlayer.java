// Stand-in for GSYVideoPlayer (not served here): full-screen switching of a video view (a second instance over the activity content).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Constructor;

/**
 * startWindowFullscreen creates the full-screen player through the subclass's (Context, Boolean)
 * constructor, adds it over android.R.id.content and hands playback over to it; leaving full
 * screen (back or full-screen button of that player, or onBackFullscreen) hands it back.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {
    protected int[] mListItemRect;
    protected int[] mListItemSize;
    protected int mSystemUiVisibility;
    protected boolean mActionBar;
    protected boolean mStatusBar;
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mFullAnimEnd = true;
    protected OrientationUtils mOrientationUtils;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getFullId();

    public abstract int getSmallId();

    protected ViewGroup getViewGroup() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    /** The full-screen player shown in this activity, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = getViewGroup();
        if (vp == null) {
            return null;
        }
        View found = vp.findViewById(getFullId());
        if (found instanceof GSYVideoPlayer) {
            return (GSYVideoPlayer) found;
        }
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup frame = (ViewGroup) child;
                for (int j = 0; j < frame.getChildCount(); j++) {
                    View inner = frame.getChildAt(j);
                    if (inner instanceof GSYVideoPlayer && inner.getId() == getFullId()) {
                        return (GSYVideoPlayer) inner;
                    }
                }
            }
        }
        return null;
    }

    /** The full-screen player if one is showing, else this one. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : (GSYVideoPlayer) this;
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup vp = getViewGroup();
        if (activity == null || vp == null) {
            Debuger.printfError("startWindowFullscreen: no activity");
            return null;
        }
        mSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        mActionBar = actionBar;
        mStatusBar = statusBar;
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
        if (mHideKey) {
            CommonUtil.hideNavKey(context);
        }
        GSYVideoPlayer old = getFullWindowPlayer();
        if (old != null && old.getParent() != null) {
            vp.removeView((View) old.getParent());
        }
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        saveLocationStatus();
        GSYBaseVideoPlayer full;
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            full = constructor.newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            Debuger.printfError("startWindowFullscreen: " + e);
            return null;
        }
        full.setId(getFullId());
        full.setIfCurrentIsFullscreen(true);
        cloneParams(this, full);
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The full-screen frame appears at full size at once, with no transition, even when
        // mShowFullAnimation is true, and nothing here ever sets mFullAnimEnd to false. The
        // library animates the player from the spot recorded by saveLocationStatus.
        vp.addView(frame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        resolveFullVideoShow(activity, full);
        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(full);
        full.addTextureView();
        full.setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    protected void resolveFullVideoShow(Activity activity, GSYBaseVideoPlayer full) {
        mOrientationUtils = new OrientationUtils(activity, full);
        mOrientationUtils.setEnable(mRotateViewAuto);
        full.mOrientationUtils = mOrientationUtils;
        View.OnClickListener back = v -> clearFullscreenLayout();
        if (full.mFullscreenButton != null) {
            if (getShrinkImageRes() != 0) {
                full.mFullscreenButton.setImageResource(getShrinkImageRes());
            }
            full.mFullscreenButton.setOnClickListener(back);
        }
        if (full.mBackButton != null) {
            full.mBackButton.setVisibility(View.VISIBLE);
            full.mBackButton.setOnClickListener(back);
        }
    }

    /** Leaves full screen: turns back to portrait first when needed, then backToNormal(). */
    protected void clearFullscreenLayout() {
        if (!mFullAnimEnd) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        int delay = 0;
        if (mOrientationUtils != null) {
            delay = mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            mOrientationUtils.releaseListener();
            mOrientationUtils = null;
        }
        if (!mShowFullAnimation) {
            delay = 0;
        }
        GSYVideoPlayer full = getFullWindowPlayer();
        if (full != null) {
            full.mIfCurrentIsFullscreen = false;
        }
        mInnerHandler.postDelayed(this::backToNormal, delay);
    }

    protected void backToNormal() {
        GSYVideoPlayer full = getFullWindowPlayer();
        // In this stub the player is restored at once. The library first animates the full-screen
        // player back to the recorded spot and only then removes it.
        resolveNormalVideoShow(full, getViewGroup(), full);
    }

    /** Removes the full-screen player (oldF) from vp, takes its state back and resumes drawing here. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null && vp != null) {
            vp.removeView((View) oldF.getParent());
        }
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.cancelProgressTimer();
            gsyVideoPlayer.cancelDismissControlViewTimer();
            cloneParams(gsyVideoPlayer, this);
        }
        if (getGSYVideoManager().lastListener() != null) {
            getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        } else if (gsyVideoPlayer != null && getGSYVideoManager().listener() == gsyVideoPlayer) {
            getGSYVideoManager().setListener(this);
        }
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        addTextureView();
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        mIfCurrentIsFullscreen = false;
        if (mHideKey) {
            CommonUtil.showNavKey(mContext, mSystemUiVisibility);
        }
        CommonUtil.showSupportActionBar(mContext, mActionBar, mStatusBar);
        if (mFullscreenButton != null && getEnlargeImageRes() != 0) {
            mFullscreenButton.setImageResource(getEnlargeImageRes());
        }
    }

    /** Copies what the other instance needs to carry on the same playback. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mSpeed = from.mSpeed;
        to.mSoundTouch = from.mSoundTouch;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mSeekRatio = from.mSeekRatio;
        to.mTitle = from.mTitle;
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mOverrideExtension = from.mOverrideExtension;
        to.mMapHeadData = from.mMapHeadData;
        to.mLooping = from.mLooping;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mBufferPoint = from.mBufferPoint;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mHideKey = from.mHideKey;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mRotateViewAuto = from.mRotateViewAuto;
        if (to.mTitleTextView != null && from.mTitle != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    protected void saveLocationStatus() {
        mListItemRect = new int[2];
        getLocationOnScreen(mListItemRect);
        mListItemSize = new int[]{getWidth(), getHeight()};
    }

    /** Follows the activity's rotation: landscape enters full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (isIfCurrentIsFullscreen()) {
                backFromFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }
}
