/*
 * Shows one row per FunTabEntity, with an icon loaded by Glide from iconUrl and a title. Taps go
 * straight to clickListener with the item and its position read at click time, and they are not
 * throttled.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import cn.telrilix.entity.FunTabEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeTabAdapter constructor(var clickListener: (position: Int, data: FunTabEntity) -> Unit) :
    BaseQuickAdapter<FunTabEntity, BaseViewHolder>(R.layout.item_home_tab) {

    override fun convert(holder: BaseViewHolder, item: FunTabEntity) {
        holder.itemView.setOnClickListener {
            clickListener.invoke(holder.bindingAdapterPosition, item)
        }
        Glide.with(holder.itemView.context).load(item.iconUrl).into(holder.getView(R.id.iv))
        holder.setText(R.id.tv_title, item.title)
    }
}
