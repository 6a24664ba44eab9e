/*
 * Renders grouped resources. Each Resources2Entity row shows its title and hosts a nested vertical
 * list of its list field, built with ResourcesList2Adapter. A tap on a nested row reaches the
 * click lambda as (outer row position, inner row position).
 */
package cn.telrilix.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.R
import cn.telrilix.entity.Resources2Entity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ResourcesListAdapter(click:(Int,Int)->Unit) : BaseQuickAdapter<Resources2Entity, BaseViewHolder>(R.layout.item_resources_list) {
    var clickListener:((Int,Int)->Unit) = click

    override fun convert(holder: BaseViewHolder, item: Resources2Entity) {
        "convert: ResourcesListAdapter" + holder.bindingAdapterPosition
        val recyclerView=holder.getView<RecyclerView>(R.id.rv_list)
        // A new layout manager and child adapter are made on every bind, so a recycled row never
        // shows the nested data of the row it held before.
        recyclerView.layoutManager=LinearLayoutManager(mContext)
        val adapter= ResourcesList2Adapter(holder.bindingAdapterPosition){
            // The outer position is read when the inner row is tapped, so it reflects the outer
            // row's current index.
            clickListener(holder.bindingAdapterPosition,it)
        }
        recyclerView.adapter=adapter
        adapter.setNewData(item.list)

        holder.setText(R.id.tv_name,item.title)
    }

}
