/*
 * Lists ResourcesEntity rows in item_resources_list_3 with each name in tv_title. The tapped
 * entity and its adapter position go to the click lambda.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import cn.telrilix.entity.ResourcesEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ResourcesList3Adapter(click:(ResourcesEntity, Int)->Unit) : BaseQuickAdapter<ResourcesEntity, BaseViewHolder>(R.layout.item_resources_list_3) {
    var clickListener:((ResourcesEntity, Int)->Unit) = click

    override fun convert(holder: BaseViewHolder, item: ResourcesEntity) {
        holder.itemView.setOnClickListener {
            // item is captured at bind time, while the position is read at tap time.
            clickListener(item,holder.bindingAdapterPosition)
        }

        holder.setText(R.id.tv_title,item.name)
    }
}
