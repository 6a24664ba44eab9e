/*
 * Renders the same kind of selectable tab row as CommonTab1Adapter. Only the weight, colour and
 * tab_view visibility follow the check flag, and the text size is left to the layout.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.CommonTabEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommonTabAdapter(var click: (Int) -> Unit): BaseQuickAdapter<CommonTabEntity, BaseViewHolder>(R.layout.item_common_tab) {

    override fun convert(holder: BaseViewHolder, item: CommonTabEntity) {
        holder.itemView.setOnClickListener {
            // Skips the callback for the selected tab, so only a change of selection is reported.
            if (!item.check){
                click.invoke(holder.bindingAdapterPosition)
            }
        }

        var tvTab = holder.getView<TextView>(R.id.tv_tab)
        // Both branches set every property, so a recycled holder never keeps the other state's
        // style.
        if (item.check) {
            tvTab.typeface=Typeface.DEFAULT_BOLD
            tvTab.setTextColor(Color.parseColor("#333333"))
            holder.setGone(R.id.tab_view, true)
        } else {
            tvTab.typeface=Typeface.DEFAULT
            tvTab.setTextColor(Color.parseColor("#666666"))
            holder.setGone(R.id.tab_view, false)
        }

        holder.setText(R.id.tv_tab, item.title)
    }
}
