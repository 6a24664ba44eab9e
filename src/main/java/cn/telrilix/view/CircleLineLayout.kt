/*
 * Lays out one text circle per label and joins them with a thin horizontal line when there is more
 * than one, tracking which circle is selected. setup must run first: it rebuilds all child views,
 * fills circles in label order and selects index 0. setSelectedPosition then restyles every
 * circle. Earlier circles share the selected background, the chosen one is enlarged, and later
 * ones use the lighter background. A click only reports the tapped index to the listener; it does
 * not change the selection.
 */
package cn.telrilix.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.telrilix.R
import com.blankj.utilcode.util.SizeUtils

class CircleLineLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var bgLine: View? = null
    private var circleContainer: LinearLayout? = null
    private val circles = mutableListOf<TextView>()
    private var onCircleClickListener: ((Int) -> Unit)? = null

    /**
     * These sizes are converted from dp once, at construction: unselected circles are 27dp square
     * and the selected one is 33dp.
     */
    private val circleNormal = SizeUtils.dp2px(27f)
    private val circleSelected = SizeUtils.dp2px(33f)
    private val bgLineColor = Color.parseColor("#FFECE3")
    private val bgLineHeight = SizeUtils.dp2px(4f)
    private val horizontalMargin = SizeUtils.dp2px(20f)


    private var selectedPosition = 0

    // 外部获取选中索引
    fun getSelectedPosition(): Int = selectedPosition

    // ---------------------- 公开方法 ----------------------


    /**
     * 设置选中
     */
    fun setSelectedPosition(position: Int) {
        // An out-of-range index is ignored and leaves the current styling as it is; while circles
        // is empty, every index counts as out of range.
        if (position !in circles.indices) return
        selectedPosition = position

        // Example with four circles and position 2: indices 0 and 1 get the selected background at
        // 27dp, index 2 gets 33dp with 20sp text, and index 3 gets the lighter background at 27dp.
        circles.forEachIndexed { index, _ ->
            val isSelected = index == position
            val isDone = index < position
            updateCircle(index, isSelected, isDone)
        }
    }

    /**
     * 初始化：圆 + 监听
     */
    fun setup(
        texts: List<String>,
        onClick: ((position: Int) -> Unit)? = null
    ) {
        this.onCircleClickListener = onClick
        // Clears the views and references from a previous setup, so a repeated call rebuilds the
        // row instead of appending to it.
        removeAllViews()
        circles.clear()
        circleContainer = null
        bgLine = null

        // 1. 背景线（仅多个圆有）
        if (texts.size > 1) {
            val lineParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                bgLineHeight
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = horizontalMargin
                rightMargin = horizontalMargin
            }
            bgLine = View(context).apply {
                setBackgroundColor(bgLineColor)
            }
            addView(bgLine, lineParams)
        }

        // A lone circle sits directly in this FrameLayout, centered, so updateCircle must cast its
        // params to FrameLayout.LayoutParams.
        if (texts.size == 1) {
            // 单个圆
            val circle = createCircle(texts[0], 0)
            val params = LayoutParams(circleSelected, circleSelected).apply {
                gravity = Gravity.CENTER
            }
            addView(circle, params)
            circles.add(circle)
        } else {
            // 多个圆 → 线性布局居中
            val container = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(container, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ))
            this.circleContainer = container

            //创建左间隔
            container.addView(View(context).apply {
                // Fixed spacers of horizontalMargin at both ends match the line's margins, so the
                // outer circles start and end where the background line does.
                layoutParams= LinearLayout.LayoutParams(horizontalMargin,0)
            })

            texts.forEachIndexed { index, txt ->
                val circle = createCircle(txt, index)
                val params = LinearLayout.LayoutParams(
                    if (index == 0) circleSelected else circleNormal,
                    if (index == 0) circleSelected else circleNormal
                )

                container.addView(circle, params)
                circles.add(circle)

                // Weighted empty views go only between circles, so with three circles two spacers
                // split the leftover width evenly. An empty texts list also reaches this branch
                // and yields just the two end spacers.
                if (index < texts.size - 1) {
                    container.addView(View(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            0,
                            1f // 权重，让空格自动平分空间，实现两端对齐
                        )
                    })
                }
            }
            container.addView(View(context).apply {
                layoutParams= LinearLayout.LayoutParams(horizontalMargin,0)
            })
        }

        // 默认选中第0个
        setSelectedPosition(0)
    }

    // ---------------------- 内部创建 ----------------------

    private fun createCircle(text: String, position: Int): TextView {
        // Position 0 starts in the selected style, which matches the setSelectedPosition(0) call
        // at the end of setup.
        return NoPaddingTextView(context).apply {
            this.text = text
            this.gravity = Gravity.CENTER
            this.setTextColor(Color.WHITE)
            this.textSize = if (position==0) 20f else 16f
            setBackgroundResource(if (position == 0) R.drawable.shape_oval_f5804e else R.drawable.shape_oval_fbd2c1)
            setTypeface(Typeface.DEFAULT_BOLD)

            // Reads onCircleClickListener at tap time and passes this circle's fixed index; with a
            // null listener a tap does nothing.
            setOnClickListener {
                onCircleClickListener?.invoke(position)
            }
        }
    }

    private fun updateCircle(position: Int, isSelected: Boolean, isDone: Boolean) {
        val circle = circles[position]
        val bgRes = when {
            isSelected ->  R.drawable.shape_oval_f5804e
            isDone -> R.drawable.shape_oval_f5804e
            else -> R.drawable.shape_oval_fbd2c1
        }
        val targetSize = if (isSelected) circleSelected else circleNormal

        val textSize = if (isSelected) 20f else 16f

        // The params type depends on the parent that setup chose, so the branch for the cast must
        // match how many circles were created.
        if (circles.size==1){
            // 单个
            val lp = circle.layoutParams as LayoutParams
            lp.width = targetSize
            lp.height = targetSize
            circle.layoutParams = lp
        }else{
            // 多个
            val lp = circle.layoutParams as LinearLayout.LayoutParams
            lp.width = targetSize
            lp.height = targetSize

            circle.layoutParams = lp
        }

        circle.textSize = textSize


        circle.setBackgroundResource(bgRes)
    }


}
