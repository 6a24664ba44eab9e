/*
 * Text view that thickens its glyphs by drawing the text both filled and stroked.
 */
package com.zy.base_view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
    }
    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // The width is in pixels, so the 1.4 px outline adds the same thickness at any text size;
        // it is set before super.onDraw paints the text.
        paint.setStrokeWidth(1.4f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
