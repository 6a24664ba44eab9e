/*
 * Renders selectable label chips from KefuCodeBean items, styled by their check flag: orange
 * border and text when checked, grey otherwise. Tapping a checked chip does nothing. Tapping an
 * unchecked one only calls clickListener, so the caller must update the check flags and refresh
 * the list for the highlight to move.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.widget.LinearLayout
import cn.telrilix.R
import cn.telrilix.entity.KefuCodeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class KefuLabelAdapter constructor(var clickListener: (data: KefuCodeBean, index: Int) -> Unit) :
    BaseQuickAdapter<KefuCodeBean, BaseViewHolder>(R.layout.item_kefu_label) {

    override fun convert(holder: BaseViewHolder, item: KefuCodeBean) {
        holder.setText(R.id.tv, item.typeName)
        val llItem: LinearLayout = holder.getView(R.id.ll_item)
        if (item.check) {
            llItem.setBackgroundResource(R.drawable.shape_4_fff_1_f5804e)
            holder.setTextColor(R.id.tv, Color.parseColor("#F5804E"))
        } else {
            llItem.setBackgroundResource(R.drawable.shape_4_fff_1_bbb)
            holder.setTextColor(R.id.tv, Color.parseColor("#999999"))
        }
        holder.itemView.setOnClickListener {
            if (!item.check) {
                clickListener.invoke(item, holder.bindingAdapterPosition)
            }
        }
    }
}
