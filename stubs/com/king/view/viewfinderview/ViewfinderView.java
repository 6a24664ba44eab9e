// Stand-in for jenly ViewfinderView (not served here): dims the area around a centred square
// frame, draws the frame corners and a moving scan line, and marks the points given to
// showResultPoints (a non-empty list stops the line until an empty list is given).
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF1FB3E2;
    private static final int POINT_COLOR = 0xFFFFFFFF;
    private static final long FRAME_DELAY_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final List<Point> resultPoints = new ArrayList<>();
    private int lineOffset;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are not read here, so frame, laser and mask settings given in XML have no effect,
     * while the library takes them from its styleable attributes.
     */
    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Marks these points (in view coordinates); an empty list clears them and restarts the line. */
    public void showResultPoints(List<Point> points) {
        resultPoints.clear();
        if (points != null) {
            resultPoints.addAll(points);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = (int) (Math.min(w, h) * 0.625f);
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        float corner = dp(16);
        float thick = dp(3);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        if (!resultPoints.isEmpty()) {
            paint.setColor(POINT_COLOR);
            for (Point point : resultPoints) {
                canvas.drawCircle(point.x, point.y, dp(8), paint);
            }
            return;
        }
        if (frame.height() > 0) {
            float y = frame.top + lineOffset;
            canvas.drawRect(frame.left + thick, y, frame.right - thick, y + dp(2), paint);
            lineOffset = (lineOffset + (int) Math.max(1, dp(3))) % frame.height();
            postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
