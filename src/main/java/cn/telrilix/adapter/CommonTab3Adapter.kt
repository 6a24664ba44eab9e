/*
 * Draws tabs from their check flags in the same way as the other tab adapters, with its own
 * layout. A checked tab is bold, #1f1f1f and 16sp, with its indicator shown, and an unchecked tab
 * is regular, #666666 and 15sp. Only taps on unchecked tabs reach click, and the owner must move
 * the check flag and refresh the list.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.CommonTabEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

//通用标签样式

class CommonTab3Adapter(var click: (nextTabIndex: Int) -> Unit) : BaseQuickAdapter<CommonTabEntity, BaseViewHolder>(
        R.layout.item_common_tab_3) {

    override fun convert(holder: BaseViewHolder, item: CommonTabEntity) {
        // The check test stops a tap on the current tab from reporting a change.
        holder.itemView.setOnClickListener {
            if (!item.check) {
                click(holder.bindingAdapterPosition)
            }
        }
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        // Both branches set the typeface, color, indicator and size, because recycled views keep
        // the previous tab's styling.
        if (item.check) {
            tvTab.typeface = Typeface.DEFAULT_BOLD
            tvTab.setTextColor(Color.parseColor("#1f1f1f"))
            holder.setGone(R.id.tab_view, true)
            tvTab.textSize = 16f
        } else {
            tvTab.typeface = Typeface.DEFAULT
            tvTab.setTextColor(Color.parseColor("#666666"))
            holder.setGone(R.id.tab_view, false)
            tvTab.textSize = 15f
        }
        holder.setText(R.id.tv_tab, item.title)
    }
}
