/*
 * Button whose label is drawn both filled and stroked, giving a semi-bold look.
 */
package com.zy.base_view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MediumBoldButton extends AppCompatButton {
    public MediumBoldButton(Context context) {
        super(context);
    }
    public MediumBoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MediumBoldButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // At 0.7 px, half the text view's 1.4 px, the emboldening is lighter; the paint is changed
        // before super.onDraw paints the label.
        paint.setStrokeWidth(0.7f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
