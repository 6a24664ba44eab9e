/*
 * Renders a row of tabs whose look follows each entity's check flag: the checked tab is bold, dark
 * and 19sp, with its indicator view shown. Unchecked tabs are regular, grey and 17sp. Tapping an
 * unchecked tab reports its position. The caller must update the check flags and refresh the list
 * for the new selection to appear.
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

class CommonTab2Adapter(var click: (nextTabIndex: Int) -> Unit) : BaseQuickAdapter<CommonTabEntity, BaseViewHolder>(
        R.layout.item_common_tab_1) {

    override fun convert(holder: BaseViewHolder, item: CommonTabEntity) {
        // Tapping the tab that is already checked does nothing, so reselecting the current tab
        // fires no callback.
        holder.itemView.setOnClickListener {
            if (!item.check) {
                click(holder.bindingAdapterPosition)
            }
        }
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        // The size change from 17sp to 19sp makes the selected tab stand out along with the bold
        // face and the indicator.
        if (item.check) {
            tvTab.typeface = Typeface.DEFAULT_BOLD
            tvTab.setTextColor(Color.parseColor("#333333"))
            holder.setGone(R.id.tab_view, true)
            tvTab.textSize = 19f
        } else {
            tvTab.typeface = Typeface.DEFAULT
            tvTab.setTextColor(Color.parseColor("#999999"))
            holder.setGone(R.id.tab_view, false)
            tvTab.textSize = 17f
        }
        holder.setText(R.id.tv_tab, item.title)
    }
}
