/*
 * Binds each string in the list to the tv_tag text of an item_sell_point_tag row, one row per tag.
 */
package cn.telrilix.adapter

import cn.telrilix.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SellPointTagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sell_point_tag) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tag, item)
    }
}
