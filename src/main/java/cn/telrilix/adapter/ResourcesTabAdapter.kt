/*
 * Draws resource tabs from ResourcesTabEntity and styles the tab whose check flag is set as
 * selected. A tap on an unselected tab reports its position. Updating the check flags and
 * rebinding is left to the click lambda.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.ResourcesTabEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * tab适配器
 */
class ResourcesTabAdapter(click:(Int)->Unit) : BaseQuickAdapter<ResourcesTabEntity, BaseViewHolder>(R.layout.item_resources_tab) {
    var clickListener:((Int)->Unit) = click

    override fun convert(holder: BaseViewHolder, item: ResourcesTabEntity) {
        holder.itemView.setOnClickListener {
            // A tap on the tab that is already checked does nothing, so the lambda only hears
            // about a change of tab.
            if(!item.check){
                clickListener(holder.bindingAdapterPosition)
            }

        }
        val tv=holder.getView<TextView>(R.id.tv_tab)
        if(item.check){
            tv.typeface= Typeface.DEFAULT_BOLD
            tv.setTextColor(Color.parseColor("#313131"))
            // setGone(true) hides tab_view on the checked tab, while unchecked tabs get
            // setGone(false) and show it.
            holder.setGone(R.id.tab_view,true)
        }else{
            tv.typeface= Typeface.DEFAULT
            tv.setTextColor(Color.parseColor("#666666"))
            holder.setGone(R.id.tab_view,false)
        }
        holder.setText(R.id.tv_tab,item.title)

    }
}
