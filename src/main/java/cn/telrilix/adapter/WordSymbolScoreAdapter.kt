/*
 * Binds one row per phoneme, showing the phoneme between slashes and its score as a whole number.
 * The score picks one of three bands, and each band sets both the border drawable and the text
 * colour of the score label. Each row gets a 15dp right margin except the last one.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.view.ViewGroup
import cn.telrilix.R
import cn.telrilix.entity.SimplePhoneme
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Locale

/**
 * 音标得分
 */
class WordSymbolScoreAdapter(click: (Int) -> Unit) : BaseQuickAdapter<SimplePhoneme, BaseViewHolder>(R.layout.item_word_symbol_score) {
    var onItemClick: (Int) -> Unit

    init {
        onItemClick = click
    }

    override fun convert(holder: BaseViewHolder, item: SimplePhoneme) {
        // A null score is treated as 0, so it shows "0" in the lowest band.
        val score = item.score ?: 0f
        val tvBg: Int
        val tvBgColor: String
        // The bands are half-open: 59.9 is red, 60 and 79.9 are orange, and 80 or higher is green.
        if (score < 60) {
            tvBg = R.drawable.shape_4_fff_1_f64842
            tvBgColor = "#F64842"
        } else if (score < 80) {
            tvBg = R.drawable.shape_4_fff_1_ffa100
            tvBgColor = "#FFA100"
        } else {
            tvBg = R.drawable.shape_4_fff_1_18bf8d
            tvBgColor = "#18BF8D"
        }
        holder.setBackgroundRes(R.id.tv_2, tvBg)
        holder.setTextColor(R.id.tv_2, Color.parseColor(tvBgColor))
        holder.setText(R.id.tv_1, "/${item.phoneme}/")
        // "%.0f" rounds, but the band uses the raw score. So 79.6 is shown as "80" while still
        // coloured orange.
        val formattedScore = String.format(Locale.getDefault(), "%.0f", score)
        holder.setText(R.id.tv_2, formattedScore)
        holder.itemView.apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                if (holder.bindingAdapterPosition == data.size - 1) {
                    params.rightMargin = 0 // 最后一个 ItemView 右侧没有 marginRight
                } else {
                    params.rightMargin = SizeUtils.dp2px(15f) // 设置其它 ItemView 的右侧 marginRight 为 15dp
                }
                // Assigning the params back makes the view pick up the changed margin on its next
                // layout.
                layoutParams = params
            }
        }
    }
}
