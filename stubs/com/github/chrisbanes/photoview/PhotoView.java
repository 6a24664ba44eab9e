// Stand-in for PhotoView (not served here): an ImageView that zooms with two fingers (1x to 3x),
// pans while zoomed and goes back to 1x on a double tap.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The zoom scales the whole view with setScaleX and setScaleY and pans it with translation, where
 * the library applies a matrix to the image inside the view.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float lastRawX;
    private float lastRawY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap always returns to 1x here, while the library steps from the minimum
                // to the medium and maximum scales in turn.
                setScale(1f);
                return true;
            }
        });
    }

    /**
     * An out-of-range scale is clamped to 1 to 3 here, while the library throws
     * IllegalArgumentException for a scale outside its minimum and maximum.
     */
    public void setScale(float scale) {
        float value = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(value);
        setScaleY(value);
        setTranslationX(clamp(getTranslationX(), getWidth() * (value - 1f) / 2f));
        setTranslationY(clamp(getTranslationY(), getHeight() * (value - 1f) / 2f));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress() && getScaleX() > 1f) {
            // Raw coordinates, since the view itself moves under the finger.
            float limitX = getWidth() * (getScaleX() - 1f) / 2f;
            float limitY = getHeight() * (getScaleY() - 1f) / 2f;
            setTranslationX(clamp(getTranslationX() + event.getRawX() - lastRawX, limitX));
            setTranslationY(clamp(getTranslationY() + event.getRawY() - lastRawY, limitY));
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        super.onTouchEvent(event);
        return true;
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }
}
