// Stand-in for ENViews (not served here): a loading indicator view; a spinning arc while started, a still ring otherwise.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws only a still ring, or, while started, a 270-degree arc that turns once a second. The
 * ENViews view it imitates animates a download arrow and its progress through these states
 * instead.
 */
public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_RESET = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float sweepStart;
    private int currentState = STATE_PRE;

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public int getCurrentState() {
        return currentState;
    }

    public void start() {
        if (currentState == STATE_DOWNLOADING) {
            return;
        }
        currentState = STATE_DOWNLOADING;
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            sweepStart = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void reset() {
        release();
        currentState = STATE_PRE;
        sweepStart = 0;
        invalidate();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        currentState = STATE_RESET;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        if (currentState == STATE_DOWNLOADING) {
            canvas.drawArc(bounds, sweepStart, 270f, false, paint);
        } else {
            canvas.drawOval(bounds, paint);
        }
    }
}
