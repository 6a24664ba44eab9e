/*
 * Binds each Resources2DataEntity row to item_resources_list_2. It puts the name in tv_content and
 * an icon in iv_label, and the icon is chosen by the string type code. A tap reports the row's
 * adapter position to the click lambda. ResourcesListAdapter creates one of these per outer row
 * and passes that row's index as position.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import cn.telrilix.entity.Resources2DataEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ResourcesList2Adapter(position:Int, click:(Int)->Unit) : BaseQuickAdapter<Resources2DataEntity, BaseViewHolder>(R.layout.item_resources_list_2) {
    /**
     * Index of the enclosing outer row, as given by ResourcesListAdapter when it builds this
     * adapter.
     */
    var position:Int = position
    var clickListener:((Int)->Unit) = click

    override fun convert(holder: BaseViewHolder, item: Resources2DataEntity) {
        "convert: ResourcesList2Adapter" + position + "-" + holder.bindingAdapterPosition
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read when the row is tapped, not when it is bound, so the
            // value follows rows that have moved since binding.
            clickListener(holder.bindingAdapterPosition)
        }

        holder.setText(R.id.tv_content, item.name)

        //类型:2=视频、3=音频、4=压缩包
        if(item.type=="2"){
            // type is compared as a string. Any value other than 2, 3, 4, 9 or 10 sets no icon and
            // leaves iv_label as it was.
            holder.setImageResource(R.id.iv_label,R.drawable.icon_resources_video)
        }else if(item.type=="3"){
            holder.setImageResource(R.id.iv_label,R.drawable.icon_resources_audio)
        }else if(item.type=="4"){
            holder.setImageResource(R.id.iv_label,R.drawable.icon_resources_zip)
        }else if(item.type=="9"){
            holder.setImageResource(R.id.iv_label,R.drawable.icon_resources_pdf)
        }else if(item.type=="10"){
            holder.setImageResource(R.id.iv_label,R.drawable.icon_resources_txt)
        }
    }
}
