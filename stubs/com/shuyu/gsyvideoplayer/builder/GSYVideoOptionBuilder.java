// Stand-in for GSYVideoPlayer (not served here): collects player options and applies them to a video view in build().
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

public class GSYVideoOptionBuilder {
    protected int mDismissControlTime = 2500;
    protected float mSeekRatio = 1f;
    protected boolean mRotateViewAuto = true;
    protected boolean mCacheWithPlay;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mShowPauseCover = true;
    protected boolean mLooping;
    protected String mVideoTitle;
    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    public GSYVideoOptionBuilder setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
        return this;
    }

    public GSYVideoOptionBuilder setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        mLooping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
        return this;
    }

    /**
     * The library's builder also holds a url, cache path and header map and passes them to setUp
     * (or setUpLazy); this stub always passes null for all three.
     */
    public void build(GSYBaseVideoPlayer player) {
        player.setDismissControlTime(mDismissControlTime);
        player.setRotateViewAuto(mRotateViewAuto);
        player.setShowFullAnimation(mShowFullAnimation);
        player.setSeekRatio(mSeekRatio);
        player.setNeedLockFull(mNeedLockFull);
        player.setReleaseWhenLossAudio(mReleaseWhenLossAudio);
        player.setShowPauseCover(mShowPauseCover);
        player.setLooping(mLooping);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setLockClickListener(mLockClickListener);
        // The url itself is given later through the player's setUp.
        player.setUp(null, mCacheWithPlay, null, (Map<String, String>) null, mVideoTitle);
    }
}
