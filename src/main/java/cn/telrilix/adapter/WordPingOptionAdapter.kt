/*
 * Renders phonics option chips in a row, greying out options already chosen and colouring the rest
 * by category, with a fixed gap between chips.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.view.ViewGroup
import cn.telrilix.R
import cn.telrilix.entity.PhonicOptionEntity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class WordPingOptionAdapter(click: (Int) -> Unit) :
    BaseQuickAdapter<PhonicOptionEntity, BaseViewHolder>(R.layout.item_word_ping_option) {
    var clickAction = click
    var selectable = false

    override fun convert(holder: BaseViewHolder, item: PhonicOptionEntity) {
        holder.setText(R.id.tv, item.spelling)
        if (item.choose) {
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_9_f8f8f8_1_eeeeee)
            holder.setTextColor(R.id.tv, Color.parseColor("#999999"))
        } else {
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_9_fff6ec_1_fec995)
            // One fixed category id gets its own text colour, and every other category shares the
            // second colour.
            if (item.category == "1735945241837125632") {
                holder.setTextColor(R.id.tv, Color.parseColor("#4954A3"))
            } else {
                holder.setTextColor(R.id.tv, Color.parseColor("#EB661B"))
            }
        }
        val lp = holder.itemView.layoutParams
        // Only margin-aware layout params are adjusted. The last chip gets no right margin so the
        // row ends flush, and the others get 9dp.
        if (lp is ViewGroup.MarginLayoutParams) {
            if (holder.bindingAdapterPosition == data.size - 1) {
                lp.rightMargin = 0
            } else {
                lp.rightMargin = SizeUtils.dp2px(9f)
            }
            // Reassigning the params makes the view request a new layout with the changed margin.
            holder.itemView.layoutParams = lp
        }
    }

}
