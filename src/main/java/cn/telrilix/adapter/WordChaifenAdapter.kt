/*
 * Lists syllables as phonetic text wrapped in slashes. Tapping a row reports its current adapter
 * position to the click callback. The chips are spaced by a 9dp right margin, and the last chip
 * gets none.
 */
package cn.telrilix.adapter

import android.view.ViewGroup

import cn.telrilix.R
import cn.telrilix.entity.SyllableEntity

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordChaifenAdapter(
    var click: (Int) -> Unit
) : BaseQuickAdapter<SyllableEntity, BaseViewHolder>(R.layout.item_word_chaifen) {


    override fun convert(holder: BaseViewHolder, item: SyllableEntity) {
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it reflects any
            // moves since the row was bound.
            click.invoke(holder.bindingAdapterPosition)
        }
        holder.setText(R.id.tv, "/${item.phonetic}/")

        val cl = holder.itemView.layoutParams
        val params: ViewGroup.MarginLayoutParams? = cl as? ViewGroup.MarginLayoutParams
        val margin = SizeUtils.dp2px(9f)

        // This is skipped when the item params carry no margins. The last item gets 0 and all
        // others 9dp, so the chips have gaps only between them.
        params?.let {
            if (holder.bindingAdapterPosition == data.size - 1) {
                it.rightMargin = 0
            } else {
                it.rightMargin = margin
            }
            holder.itemView.layoutParams = it
        }

    }
}
