/*
 * Lists playback speed options from SpeedEntity and passes the tapped entity and its position to
 * the click lambda.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import cn.telrilix.entity.SpeedEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SpeedAdapter(click:(SpeedEntity,Int)->Unit) : BaseQuickAdapter<SpeedEntity, BaseViewHolder>(R.layout.item_speed) {
    var clickListener:((SpeedEntity,Int)->Unit) = click

    override fun convert(holder: BaseViewHolder, item: SpeedEntity) {
        // speedName is shown as it is with X appended, e.g. "1.5" becomes "1.5X".
        holder.setText(R.id.tv,item.speedName+"X")

        holder.itemView.setOnClickListener{
            clickListener(item,holder.bindingAdapterPosition)
        }
    }
}
