/*
 * A TextView that folds long text to collapseMaxLine lines and ends it with a tappable, coloured
 * expand label, or shows all of it with a collapse label. setText only stores the text, blanks the
 * view and posts rebuild(), because measuring needs a laid-out width. rebuild() wraps the stored
 * text greedily with the view's paint and counts lines, setting isOverflow. It then shows either
 * the plain text or a truncated or full version with the coloured label. The click listener and
 * setExpanded flip isExpanded and call rebuild() again; pendingExpanded keeps a requested state
 * until overflow is known.
 */
package cn.telrilix.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.telrilix.R

class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Read into maxLines at init and by rebuild(); changing it later has no effect until the next
     * rebuild().
     */
    var collapseMaxLine = 4
    var expandColor = Color.parseColor("#999999")
    var expandText = "展开"
    var collapseText = "收起"

    private var originalText: CharSequence = ""
    private var isExpanded = false
    private var isOverflow = false
    /**
     * 尚未 layout 时 [isOverflow] 仍为 false，无法在 [setExpanded] 里直接切换。
     * 记下期望状态，等首次 [rebuild] 算出溢出后再应用。
     */
    private var pendingExpanded = false
    /**
     * Fired only by the click toggle, never by setExpanded or when a pending state is applied.
     */
    var onExpandChange: ((Boolean) -> Unit)? = null

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView).apply {
                // Styleable indices are positional: 0 is max lines, 2 is the label colour, 3 is
                // the expand text and 1 is the collapse text.
                collapseMaxLine = getInt(0, 4)
                expandColor = getColor(2, Color.parseColor("#999999"))
                expandText = getString(3) ?: expandText
                collapseText = getString(1) ?: collapseText
                recycle()
            }
        }

        ellipsize = null
        maxLines = collapseMaxLine
        setOnClickListener {
            if (isOverflow) {
                // Clears any stored request so a later rebuild() cannot override what the tap
                // chose.
                pendingExpanded = false
                isExpanded = !isExpanded
                rebuild()
                onExpandChange?.invoke(isExpanded)
            }
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        originalText = text ?: ""
        isExpanded = false
        isOverflow = false
        pendingExpanded = false

        // The view stays blank until the posted rebuild() swaps in the measured text.
        super.setText("", type)
        requestLayout()

        post { rebuild() }
    }

    /**
     * 外部设置展开/收起状态。
     */
    fun setExpanded(expanded: Boolean) {
        if (isOverflow) {
            pendingExpanded = false
            if (isExpanded != expanded) {
                isExpanded = expanded
                rebuild()
            }
            return
        }
        // 未判定溢出：暂存意图，直到 rebuild 里 isOverflow 为 true 时再应用
        pendingExpanded = expanded
    }

    fun isExpanded(): Boolean = isExpanded

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new width changes the line wrapping, so the overflow check and the truncation point
        // are both recomputed.
        if (originalText.isNotEmpty()) rebuild()
    }

    private fun rebuild() {
        // Before the first layout the width is 0, so the posted call does nothing and
        // onSizeChanged does the work.
        if (width == 0 || originalText.isEmpty()) return

        val availableWidth = width - paddingLeft - paddingRight
        if (availableWidth <= 0) return

        val lineCount = countLines(originalText.length, availableWidth.toFloat())
        isOverflow = lineCount > collapseMaxLine

        // 到这里已能确定是否溢出：若之前 setExpanded 暂存了展开意图，在此处落实
        if (pendingExpanded && isOverflow) {
            isExpanded = pendingExpanded
            pendingExpanded = false
        }

        if (isOverflow) {
            super.setText(buildCollapsedText(availableWidth), BufferType.SPANNABLE)
            // The built text already ends where it should, so the line limit is lifted; the
            // expanded form needs every line.
            maxLines = Int.MAX_VALUE
        } else {
            maxLines = collapseMaxLine
            super.setText(originalText, BufferType.SPANNABLE)
        }
    }

    /** 构建折叠/展开后的富文本 */
    private fun buildCollapsedText(availableWidth: Int): CharSequence {
        val label = if (isExpanded) {
            SpannableStringBuilder().append(originalText).append(" ").append(collapseText)
        } else {
            buildCollapsedBody(availableWidth)
        }

        val ssb = SpannableStringBuilder(label)
        val suffix = if (isExpanded) collapseText else expandText
        // Both branches end with their label, including the "… $expandText" fallback, so the span
        // covers exactly the last suffix.length chars.
        setLabelColorSpan(ssb, suffix.length)
        return ssb
    }

    /** 构建折叠态正文：末行截断加「… 展开」 */
    private fun buildCollapsedBody(availableWidth: Int): CharSequence {
        val suffixWidth = paint.measureText(expandText)
        val ellipsisWidth = paint.measureText("…")
        val spaceWidth = paint.measureText(" ")

        val finalLineIndex = collapseMaxLine - 1

        // 非末行：完整显示，末行：截断 + 展开
        val finalLineStart = findLineStart(finalLineIndex, availableWidth.toFloat())

        // Keeps extra room of two spaces plus one label, e.g. width 300, label 40, ellipsis 10,
        // space 5 gives 300-10-5-40-50=195.
        val remainWidth = availableWidth - ellipsisWidth - spaceWidth - suffixWidth -
                (2 * spaceWidth + suffixWidth)
        // Text too narrow for the label alone: show only the ellipsis and the expand text.
        if (remainWidth <= 0) return "… $expandText"

        var fitEnd = fitChars(finalLineStart, remainWidth)
        // Drops a trailing newline kept by fitChars so the ellipsis stays on the last visible
        // line.
        if (fitEnd > finalLineStart && originalText[fitEnd - 1] == '\n') fitEnd--
        return SpannableStringBuilder()
            .append(originalText, 0, fitEnd)
            .append("… ")
            .append(expandText)
    }

    /**
     * 计算文本在给定宽度下占几行（贪心断行）
     */
    private fun countLines(totalLength: Int, maxWidth: Float): Int {
        var offset = 0
        var lines = 0
        while (offset < totalLength) {
            // If one char is wider than maxWidth, fitChars returns offset unchanged; the +1 forces
            // progress, counting that char as its own line.
            offset = maxOf(fitChars(offset, maxWidth), offset + 1)
            lines++
        }
        return lines
    }

    /**
     * 找到前 (lineIndex) 行断行后，第 lineIndex 行的起始偏移
     */
    private fun findLineStart(lineIndex: Int, maxWidth: Float): Int {
        var offset = 0
        var lines = 0
        while (lines < lineIndex && offset < originalText.length) {
            offset = fitChars(offset, maxWidth)
            lines++
        }
        return offset
    }

    /**
     * 从 offset 开始，贪心填充字符直到超过 maxWidth，返回断行后的结束偏移
     */
    private fun fitChars(offset: Int, maxWidth: Float): Int {
        var end = offset
        var widthAccum = 0f
        while (end < originalText.length) {
            // A newline ends the line and is included in the returned end, so the next line starts
            // after it.
            if (originalText[end] == '\n') return end + 1
            // Each char is measured alone, so lines can break between any two chars, not only
            // between words.
            val w = paint.measureText(originalText, end, end + 1)
            if (widthAccum + w > maxWidth) break
            widthAccum += w
            end++
        }
        return end
    }

    /** 为标签末尾的「展开/收起」文字上色 */
    private fun setLabelColorSpan(ssb: SpannableStringBuilder, labelLength: Int) {
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text inserted at either edge.
        ssb.setSpan(
            ForegroundColorSpan(expandColor),
            ssb.length - labelLength,
            ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

}
