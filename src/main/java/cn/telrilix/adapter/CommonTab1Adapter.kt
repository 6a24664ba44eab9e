/*
 * Renders selectable tabs from CommonTabEntity items, styles each one by its check flag, and
 * passes the position of a tapped unselected tab to click.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.CommonTabEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommonTab1Adapter(var click: (Int) -> Unit): BaseQuickAdapter<CommonTabEntity, BaseViewHolder>(R.layout.item_common_tab_1) {

    override fun convert(holder: BaseViewHolder, item: CommonTabEntity) {
        holder.itemView.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so click fires only when the
            // selection changes.
            if (!item.check){
                click.invoke(holder.bindingAdapterPosition)
            }
        }

        var tvTab = holder.getView<TextView>(R.id.tv_tab)
        // Both branches set every style property because recycled holders keep the previous item's
        // look: selected is bold, dark and 19sp, while unselected is normal, grey and 17sp.
        if (item.check) {
            tvTab.typeface= Typeface.DEFAULT_BOLD
            tvTab.setTextColor(Color.parseColor("#333333"))
            holder.setGone(R.id.tab_view, true)
            tvTab.textSize=19f
        } else {
            tvTab.typeface= Typeface.DEFAULT
            tvTab.setTextColor(Color.parseColor("#999999"))
            holder.setGone(R.id.tab_view, false)
            tvTab.textSize=17f
        }

        holder.setText(R.id.tv_tab, item.title)
    }
}
