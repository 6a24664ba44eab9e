package app.ui2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan centred on the middle of the text line instead of sitting on the baseline. A
 * drawable taller than the text makes the line taller by the same amount above and below.
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int center = (textMetrics.ascent + textMetrics.descent) / 2;
            int half = bounds.height() / 2;
            fm.ascent = Math.min(textMetrics.ascent, center - half);
            fm.descent = Math.max(textMetrics.descent, center + half);
            fm.top = Math.min(textMetrics.top, fm.ascent);
            fm.bottom = Math.max(textMetrics.bottom, fm.descent);
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        // y is the baseline; the middle of the text lies (ascent + descent) / 2 from it.
        int drawableTop = y + (textMetrics.ascent + textMetrics.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, drawableTop);
        drawable.draw(canvas);
        canvas.restore();
    }
}
