// Stand-in for GSYVideoPlayer (not served here): turns the activity between portrait and landscape, by button or by the orientation sensor.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * isLand: 0 portrait, 1 landscape, 2 reverse landscape. After a click the sensor is ignored
 * until the device is turned to the orientation that the click chose.
 */
public class OrientationUtils {
    private static final int BACK_DELAY_MS = 500;

    private final Activity mActivity;
    private OrientationEventListener mOrientationEventListener;
    private int mIsLand;
    private boolean mClick;
    private boolean mEnable = true;
    private boolean mIsPause;

    /**
     * This stub never uses gsyVideoPlayer. The library's OrientationUtils keeps that player and
     * updates it as the screen turns.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onSensor(rotation);
            }
        };
        mOrientationEventListener.enable();
    }

    private void onSensor(int rotation) {
        if (!mEnable || mIsPause || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        if (Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            return;
        }
        int target;
        if (rotation <= 30 || rotation >= 330) {
            target = 0;
        } else if (rotation >= 230 && rotation <= 310) {
            target = 1;
        } else if (rotation >= 50 && rotation <= 130) {
            target = 2;
        } else {
            return;
        }
        if (mClick) {
            if ((target == 0) == (mIsLand == 0)) {
                mClick = false;
            }
            return;
        }
        if (target != mIsLand) {
            apply(target);
        }
    }

    private void apply(int land) {
        mIsLand = land;
        int requested = land == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : land == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        mActivity.setRequestedOrientation(requested);
    }

    /** Toggles between portrait and landscape. */
    public void resolveByClick() {
        mClick = true;
        apply(mIsLand == 0 ? 1 : 0);
    }

    /** Goes back to portrait; returns how long to wait for the rotation (0 if already portrait). */
    public int backToProtVideo() {
        if (mIsLand > 0) {
            mClick = true;
            apply(0);
            return BACK_DELAY_MS;
        }
        return 0;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mOrientationEventListener != null) {
            if (enable) {
                mOrientationEventListener.enable();
            } else {
                mOrientationEventListener.disable();
            }
        }
    }

    public void releaseListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }
    }

    public int getIsLand() {
        return mIsLand;
    }

    public void setIsLand(int isLand) {
        mIsLand = isLand;
    }

    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }
}
