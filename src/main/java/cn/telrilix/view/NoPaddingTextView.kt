/*
 * Text view that removes the blank space above and below its glyphs. Font padding is turned off at
 * construction. Every text passed through setText is wrapped in a builder that carries a
 * LineHeightSpan, and the span shrinks each line's font metrics toward the measured bounds of the
 * text.
 */
package cn.telrilix.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs
import kotlin.math.min

class NoPaddingTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        includeFontPadding = false
    }

    /**
     * Null input returns null, so setText can still clear the view. Otherwise the text is copied
     * and one span covers its whole length, exclusive at both ends.
     */
    private fun getCustomText(text: CharSequence?): SpannableStringBuilder? {
        if (text == null) {
            return null
        }
        val builder = SpannableStringBuilder(text)
        builder.setSpan(object : LineHeightSpan {
            override fun chooseHeight(
                text: CharSequence,
                start: Int,
                end: Int,
                spanstartv: Int,
                v: Int,
                fm: Paint.FontMetricsInt
            ) {
                val rect = Rect()
                paint.getTextBounds(text.toString(), 0, text.length, rect)
                // maxHeight is never less than textSize, so a line does not shrink below the font
                // size. Example: ascent -30 and descent 8 give originHeight 38. With textSize 30
                // and bounds top -22 and bottom 2, maxHeight is 30, offsetTop is 8, offsetBottom
                // is 6 and actualOffset is 4. Since 4 is less than 6, the metrics become ascent
                // -26 and descent 4.
                val originHeight = fm.descent - fm.ascent
                val maxHeight = textSize.toInt().coerceAtLeast(rect.bottom - rect.top)
                val offsetTop = abs(fm.ascent - rect.top)
                val offsetBottom = fm.descent - rect.bottom
                val offset = min(offsetTop, offsetBottom)
                val actualOffset = (originHeight - maxHeight) / 2
                if (actualOffset < offset) {
                    fm.ascent += actualOffset
                    fm.descent -= actualOffset
                } else {
                    // If trimming evenly would cut into the glyphs, the tighter side is pinned to
                    // the text bounds and the other side is placed maxHeight away from it.
                    if (offsetTop < offsetBottom) {
                        fm.ascent = rect.top
                        fm.descent = fm.ascent + maxHeight
                    } else {
                        fm.descent = rect.bottom
                        fm.ascent = fm.descent - maxHeight
                    }
                }
            }

        }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(getCustomText(text), type)
    }
}
