// Stand-in for gzuliyujiang WheelView (not served here): a vertical picker that shows five rows
// of its items, scrolls and flings by touch, snaps to a row and reports the selected position;
// the centre row has its own colour, size and boldness, with an optional curtain and indicator
// lines.
package com.github.gzuliyujiang.wheelview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /** Curtain corners: none, or all four rounded. */
    public static final int CURTAIN_CORNER_NONE = 0;
    public static final int CURTAIN_CORNER_ALL = 1;

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final RectF curtainRect = new RectF();
    private VelocityTracker velocityTracker;

    private List<?> data = new ArrayList<>();
    private int currentPosition;
    private int scrollOffset;
    private float lastTouchY;
    private int scrollState = SCROLL_STATE_IDLE;
    private OnWheelChangedListener onWheelChangedListener;

    private int textColor = 0xFF888888;
    private int selectedTextColor = Color.BLACK;
    private float textSize;
    private float selectedTextSize;
    private boolean selectedTextBold;
    private final float itemSpace;
    private boolean indicatorEnabled = true;
    private final int indicatorColor = 0xFFC9C9C9;
    private final float indicatorSize;
    private boolean curtainEnabled;
    private int curtainColor = 0x88FFFFFF;
    private int curtainCorner = CURTAIN_CORNER_NONE;
    private float curtainRadius;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are not read here, so any wheel attributes set in XML have no effect, while the
     * library takes text, indicator and curtain settings from its styleable attributes.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = textSize;
        itemSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        indicatorSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data, int defaultPosition) {
        this.data = data != null ? data : new ArrayList<>();
        scroller.forceFinished(true);
        currentPosition = Math.max(0, Math.min(defaultPosition, this.data.size() - 1));
        scrollOffset = currentPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public OnWheelChangedListener getOnWheelChangedListener() {
        return onWheelChangedListener;
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
        sizeChanged();
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        sizeChanged();
    }

    public boolean isSelectedTextBold() {
        return selectedTextBold;
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        invalidate();
    }

    public boolean getIndicatorEnabled() {
        return indicatorEnabled;
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
        invalidate();
    }

    public int getCurtainColor() {
        return curtainColor;
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public int getCurtainCorner() {
        return curtainCorner;
    }

    public void setCurtainCorner(int corner) {
        curtainCorner = corner;
        invalidate();
    }

    public float getCurtainRadius() {
        return curtainRadius;
    }

    public void setCurtainRadius(float radius) {
        curtainRadius = radius;
        invalidate();
    }

    private int itemHeight() {
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent + itemSpace));
    }

    private void sizeChanged() {
        scroller.forceFinished(true);
        scrollOffset = currentPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(Math.max(textSize, selectedTextSize));
        paint.setTypeface(selectedTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (curtainEnabled) {
            paint.setColor(curtainColor);
            paint.setStyle(Paint.Style.FILL);
            curtainRect.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
            // Any corner value other than CURTAIN_CORNER_NONE rounds all four corners here, while
            // the library also has top-only and bottom-only corners.
            float radius = curtainCorner == CURTAIN_CORNER_NONE ? 0 : curtainRadius;
            canvas.drawRoundRect(curtainRect, radius, radius, paint);
        }
        if (indicatorEnabled) {
            paint.setColor(indicatorColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + indicatorSize, paint);
            canvas.drawRect(getPaddingLeft(), bottom - indicatorSize, getWidth() - getPaddingRight(), bottom, paint);
        }
        int nearest = Math.round(scrollOffset / (float) itemHeight);
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Every row is drawn flat with String.valueOf of its item, while the library first uses a
        // TextProvider's text or a set formatter and can draw the wheel curved.
        for (int i = 0; i < data.size(); i++) {
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            if (itemCenter < -itemHeight || itemCenter > getHeight() + itemHeight) {
                continue;
            }
            boolean selected = i == nearest;
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTextSize(selected ? selectedTextSize : textSize);
            paint.setTypeface(selected && selectedTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(String.valueOf(data.get(i)), x, itemCenter - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_DRAGGING);
                moveTo(scrollOffset + Math.round(lastTouchY - event.getY()));
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int itemHeight = itemHeight();
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0, (data.size() - 1) * itemHeight);
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.setFinalY(Math.max(0, Math.min(target, (data.size() - 1) * itemHeight)));
                setScrollState(SCROLL_STATE_SCROLLING);
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scrollState != SCROLL_STATE_SCROLLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            int itemHeight = itemHeight();
            int position = Math.max(0, Math.min(Math.round(scrollOffset / (float) itemHeight), data.size() - 1));
            moveTo(position * itemHeight);
            setScrollState(SCROLL_STATE_IDLE);
            if (position != currentPosition) {
                currentPosition = position;
                if (onWheelChangedListener != null) {
                    onWheelChangedListener.onWheelSelected(this, position);
                }
            }
        }
    }

    private void moveTo(int offset) {
        int clamped = Math.max(0, Math.min(offset, (data.size() - 1) * itemHeight()));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrolled(this, clamped);
            }
            invalidate();
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrollStateChanged(this, state);
            }
        }
    }
}
