/*
 * Shows each option's English text as a chip whose style depends on its choose flag. Chosen
 * options are greyed out. Unchosen ones use one background, and the first position gets a
 * different text color from the rest. Each chip gets a 9dp right margin except the last, which
 * gets none.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.view.ViewGroup

import cn.telrilix.R
import cn.telrilix.entity.OptionEntity

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordChaiOptionAdapter(
    var click: (Int) -> Unit
) : BaseQuickAdapter<OptionEntity, BaseViewHolder>(R.layout.item_word_chai_option) {

    var selected = false

    override fun convert(holder: BaseViewHolder, item: OptionEntity) {
        holder.setText(
            R.id.tv
            , item.english
        )

        // Every branch sets background and text color, because holders are recycled and would
        // otherwise keep a previous row's styling.
        if (item.choose) {
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_9_f8f8f8_1_eeeeee)
            holder.setTextColor(R.id.tv, Color.parseColor("#999999"))

        } else {
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_9_fff6ec_1_fec995)
            if (holder.bindingAdapterPosition == 0) {
                holder.setTextColor(R.id.tv, Color.parseColor("#EB661B"))
            } else {
                holder.setTextColor(R.id.tv, Color.parseColor("#222222"))
            }


        }

        val cl = holder.itemView.layoutParams

        // The safe cast skips the margin step entirely when the item's layout params carry no
        // margins.
        val params: ViewGroup.MarginLayoutParams? = cl as? ViewGroup.MarginLayoutParams

        val margin = SizeUtils.dp2px(9f)

        params?.let {
            // Both cases are assigned because a holder that was last may later be rebound at a
            // middle position; with 3 items, positions 0 and 1 get 9dp and position 2 gets 0.
            if (holder.bindingAdapterPosition == data.size - 1) {
                it.rightMargin = 0
            } else {
                it.rightMargin = margin
            }
            // Assigning the params back is what makes the changed margin take effect on the view.
            holder.itemView.layoutParams = it
        }


    }
}
