/*
 * Shows grade options as a single-selection list and reports the chosen row position through
 * click. The selection lives only in selectedPosition, and convert compares each row's position
 * against it to pick the highlighted or plain style.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.GradeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChangeGradeAdapter(var click: (Int) -> Unit) : BaseQuickAdapter<GradeEntity, BaseViewHolder>(
        R.layout.item_change_grade) {
    /**
     * A value of -1 means no row is selected yet.
     */
    var selectedPosition = -1
    override fun convert(holder: BaseViewHolder, item: GradeEntity) {
        holder.setText(R.id.tv_grade_name, item.title)
        holder.setText(R.id.tv_content, item.subTitle)
        if (holder.bindingAdapterPosition == selectedPosition) {
            holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_fff3ee_1_f5804e)
            holder.setGone(R.id.iv_on, true)
            holder.setTextColor(R.id.tv_grade_name, Color.parseColor("#F66324"))
        } else {
            holder.setBackgroundRes(R.id.cl, R.drawable.shape_8_fff_1_e0e0e0)
            holder.setGone(R.id.iv_on, false)
            holder.setTextColor(R.id.tv_grade_name, Color.parseColor("#333333"))
        }
        // The old and new positions are both refreshed so that only one row stays highlighted. The
        // callback then receives the new position.
        holder.itemView.setOnClickListener {
            val oldPosition = selectedPosition
            selectedPosition = holder.bindingAdapterPosition
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
            click(selectedPosition)
        }
    }
}
