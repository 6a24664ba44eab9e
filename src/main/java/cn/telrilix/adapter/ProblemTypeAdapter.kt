/*
 * Shows problem-type labels as selectable chips whose text color and background follow item.check.
 * Clicking an unchecked chip passes the item and its current position to click, while clicks on a
 * checked chip are ignored. The adapter never changes check itself, so the caller must update the
 * data and refresh.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.ProblemTypeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProblemTypeAdapter(var click: (item: ProblemTypeEntity, position: Int) -> Unit) :
    BaseQuickAdapter<ProblemTypeEntity, BaseViewHolder>(R.layout.item_problem_type) {
    override fun convert(holder: BaseViewHolder, item: ProblemTypeEntity) {
        holder.setText(R.id.tv, item.label)
        holder.itemView.setOnClickListener {
            if (!item.check) {
                click.invoke(item, holder.bindingAdapterPosition)
            }
        }
        if (item.check) {
            holder.setTextColor(R.id.tv, Color.parseColor("#FFEF5817"))
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_6_fff3ee_1_f5804e)
        } else {
            holder.setTextColor(R.id.tv, Color.parseColor("#FF333333"))
            holder.setBackgroundRes(R.id.tv, R.drawable.shape_6_f7f7f7)
        }
    }

}
