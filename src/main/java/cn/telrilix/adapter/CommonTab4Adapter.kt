/*
 * Draws horizontally padded tabs whose style follows each entity's check flag. The checked tab is
 * bold and dark with its indicator shown, and an unchecked tab is regular and grey. The text size
 * never changes here. Tapping an unchecked tab sends its position to click, and the owner is then
 * responsible for updating the flags and redrawing.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.CommonTabEntity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

//通用标签样式

class CommonTab4Adapter(var click: (nextTabIndex: Int) -> Unit) : BaseQuickAdapter<CommonTabEntity, BaseViewHolder>(
        R.layout.item_common_tab_4) {

    override fun convert(holder: BaseViewHolder, item: CommonTabEntity) {
        //设置左右间距
        val llContent = holder.getView<View>(R.id.cl_tab)
        // The first tab gets 15dp of left padding and every later tab gets 20dp. The right padding
        // is always 20dp, so the first tab sits closer to the list edge.
        if (holder.bindingAdapterPosition == 0) {
            llContent.setPadding(SizeUtils.dp2px(15f), 0, SizeUtils.dp2px(20f), 0)
        } else {
            llContent.setPadding(SizeUtils.dp2px(20f), 0, SizeUtils.dp2px(20f), 0)
        }
        holder.itemView.setOnClickListener {
            // A tap on the already checked tab is ignored, so the callback only fires when the
            // selection would change.
            if (!item.check) {
                click(holder.bindingAdapterPosition)
            }
        }
        val tvTab = holder.getView<TextView>(R.id.tv_tab)
        // Unlike the other tab adapters, the text size is left unchanged here, so only the face,
        // color and indicator mark the selected tab.
        if (item.check) {
            tvTab.typeface = Typeface.DEFAULT_BOLD
            tvTab.setTextColor(Color.parseColor("#313131"))
            holder.setGone(R.id.tab_view, true)
        } else {
            tvTab.typeface = Typeface.DEFAULT
            tvTab.setTextColor(Color.parseColor("#666666"))
            holder.setGone(R.id.tab_view, false)
        }
        holder.setText(R.id.tv_tab, item.title)
    }
}
