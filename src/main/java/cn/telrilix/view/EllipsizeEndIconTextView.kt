/*
 * Lays out text within a maximum number of lines, cuts it at a word boundary with an ellipsis when
 * it would overflow, and can append an icon sized to the text. setText only stores the original
 * text. rebuildText builds the displayed text once the view has a width, either at once or after
 * onSizeChanged. It measures the text with StaticLayout objects from createLayout, uses cutToFit
 * to find where the last allowed line ends, and writes the result through super.setText so the
 * stored original is kept. Changing showEndIcon also triggers a rebuild.
 */
package cn.telrilix.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.telrilix.R
import androidx.core.content.ContextCompat

/**
 * 这个View可以在最后一行显示全文本和一个图标
 * 如果文本超过最大行数，它应该在超过的部分末尾插入"..."。
 */
class EllipsizeEndIconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 原始文本，用于在每次逻辑运行时应用
    private var originalText: CharSequence = ""

    // 最大行数，默认为2
    private var maxLineCount: Int = 2

    // 标志是否显示最后的图标
    private var _showEndIcon: Boolean = true

    // 自定义图标和spannable图标之间的间距
    private val iconSpacing = (4 * resources.displayMetrics.density).toInt() // 4dp

    // 要在文本末尾显示的图标
    private var endIcon: Drawable? = null

    /**
     * 设置/获取是否显示结束图标。
     */
    var showEndIcon: Boolean
        get() = _showEndIcon
        set(value) {
            // An unchanged value returns early, so no relayout is done.
            if (_showEndIcon == value) return
            _showEndIcon = value
            rebuildText()
        }

    init {
        // 获取自定义属性
        val a = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeEndIconTextView)
        try {
            // 获取app:maxLineCount
            maxLineCount = a.getInt(R.styleable.EllipsizeEndIconTextView_maxLineCount, 2)

            // 获取app:showEndIcon
            _showEndIcon = a.getBoolean(R.styleable.EllipsizeEndIconTextView_showEndIcon, true)

            // 获取app:endIconRes
            val resId = a.getResourceId(R.styleable.EllipsizeEndIconTextView_endIconRes, 0)
            if (resId != 0) {
                endIcon = ContextCompat.getDrawable(context, resId)
            }
        } finally {
            a.recycle()
        }

        // Platform ellipsizing is turned off because rebuildText truncates by hand; setMaxLines
        // still limits the lines that are drawn.
        setEllipsize(null)
        setMaxLines(maxLineCount)
    }

    /**
     * 使用StaticLayout.Builder按给定宽度创建文本布局。
     */
    private fun createLayout(text: CharSequence, availWidth: Float): StaticLayout {

        val textPaint = this.paint

        // 使用StaticLayout.Builder模拟布局
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, availWidth.toInt()) // 确保传递整数宽度，如果需要
            .setAlignment(Layout.Alignment.ALIGN_NORMAL) // 根据需要设置对齐，例如文本视图的对齐
            .setLineSpacing(0f, 1f) // 添加行间距，例如默认（添加乘数，添加项）
            .setIncludePad(false) // 如果需要，设置是否包括文本上下的额外空间
            .setBreakStrategy(Layout.BREAK_STRATEGY_HIGH_QUALITY) // 设置换行策略
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE) // 根据需要设置连字频率

            .build() // 创建StaticLayout对象


        return layout
    }

    /**
     * 找到能放入'maxWidth'的最大线性空间而不拆分单词。
     */
    private fun cutToFit(text: CharSequence, start: Int, endLimit: Int, maxWidth: Float): Int {
        var width = 0f
        var lastSpace = -1
        var cur = start

        // 从起始位置累加字符宽度，直到超过可用宽度
        while (cur < endLimit && cur < text.length) {
            width += paint.measureText(text, cur, cur + 1)
            // Example: for "ab cd" from 0 with room for four characters, the loop breaks at cur 4
            // with lastSpace 3. Since 4 is below endLimit 5, the cut is 3, which keeps "ab ". If
            // the loop reaches endLimit, cur is returned and no word break is applied.
            if (width > maxWidth) break
            if (text[cur] == ' ')
                // Stores the index after the space, so a cut there keeps the space on the line.
                lastSpace = cur + 1 // 记录空格的位置
            ++cur
        }

        // 如果当前位置还没达到限制并且找到了一个空格，就在最后一个空格处断开
        return if (cur < endLimit && lastSpace > start) lastSpace else cur
    }

    /**
     * 根据当前的布局信息重新构建文本。
     */
    private fun rebuildText() {
        // Before layout, or with no text, the view keeps the empty text placed by setText.
        if (width == 0 || originalText.isEmpty()) {
            return
        }

        val availableWidth = width - paddingLeft - paddingRight
        if (availableWidth <= 0) {
            return
        }


        // The icon is a square as wide as the text size in pixels, and the same value sets its
        // bounds below.
        val iconWidth = if (_showEndIcon) textSize.toInt() else 0 // 假设图标跟随文本大小

        // 计算一个空格的宽度
        val spaceWidth = paint.measureText(" ")

        // 计算省略号加一个空格的宽度
        val ellipsizeWidth = paint.measureText("…") + spaceWidth

        // 为省略号、空格和图标留出位置后的宽度
        val fullLayoutWidth = availableWidth.toFloat() - (ellipsizeWidth + iconWidth) - 1

        // Example: 300 px available, text size 40, an ellipsis of 20 and a space of 10 give 300 -
        // (30 + 40) - 1 = 229 for the ellipsized layout, while totalWidth below is 300 - 50 = 250.
        if (fullLayoutWidth <= 0) {
            return
        }

        // 只为空格和图标留出位置后的宽度（至少为1）
        val totalWidth = (availableWidth.toFloat() - (spaceWidth + iconWidth)).coerceAtLeast(1f)
        // 不加省略号时的布局
        val estimatedLayout = createLayout(originalText, totalWidth)
        // 为省略号留出位置后的布局
        val attemptLayout = createLayout(originalText, fullLayoutWidth)
        // 检查布局行数是否超过设定的最大行数
        val needsEllipsize = attemptLayout.lineCount > maxLineCount

        // The ellipsis is decided with the narrower layout, so text that fits at totalWidth but
        // overflows at fullLayoutWidth is still cut.
        val finalBuilder = SpannableStringBuilder()
        //创建一个SpannableStringBuilder用于构建最终的文本

        if (needsEllipsize) {
            // 如果文本超过最大行数，需要添加省略号

            // 我们要确定在哪里缩短文本并添加省略号
            // 获取要缩短的最后一行的起始和结束位置
            val lastLineStart = attemptLayout.getLineStart(maxLineCount - 1)
            // A trailing newline is left out so the ellipsis stays on the last allowed line and
            // does not follow the line break.
            val lastLineEnd = attemptLayout.getLineEnd(maxLineCount - 1).let {
                if (it > lastLineStart && originalText[it - 1] == '\n') it - 1 else it
            }
            // 在不拆分单词的前提下求得最后一行的截断位置
            val cutLineEnd =   cutToFit(originalText, lastLineStart, lastLineEnd, fullLayoutWidth)

            // 将减少的文本附加到缓冲区
            finalBuilder.append(originalText, 0, cutLineEnd)
            finalBuilder.append("…")

        } else {
            // 如果文本不超过最大行数
            // 使用不加省略号的布局，以获取要切片的字符串位置
            val maxLines = Math.min(estimatedLayout.lineCount - 1, maxLineCount - 1)
            // 获取应该结束的行号
            val przLineEnd = estimatedLayout.getLineEnd(maxLines)
            // 将文本直接追加到缓冲区
            finalBuilder.append(originalText, 0, przLineEnd.coerceAtLeast(0))
        }

        // An ImageSpan draws the icon over one appended space; without a drawable, that space
        // stays as plain text.
        if (_showEndIcon) {
            // 3. 添加图标
            finalBuilder.append(" ")
            val start = finalBuilder.length - 1

            endIcon?.let { original ->
                original.setBounds(0, 0, iconWidth, iconWidth)
                val span = ImageSpan(original, DynamicDrawableSpan.ALIGN_CENTER)
                finalBuilder.setSpan(span, start, finalBuilder.length, 33)
            }
        }

        // Calls the superclass directly so the overridden setText does not replace originalText
        // with the shortened text.
        super.setText(finalBuilder, TextView.BufferType.SPANNABLE)

    }

    /**
     * 在TextView的大小改变时重新布局文本。
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new width changes where lines break, so the text is cut again.
        rebuildText()
    }

    /**
     * 获取文本构成后，保存原始文本并更新带有图标的文本。
     */
    override fun setText(sequence: CharSequence?, type: BufferType?) {
        // The raw text is kept and the display is cleared until rebuildText fills it. With no
        // width yet, requestLayout leads to onSizeChanged, which does the rebuild.
        originalText = sequence ?: ""
        super.setText("", type)
        if (width > 0) {
            rebuildText()
        } else {
            requestLayout()
        }

    }
}
