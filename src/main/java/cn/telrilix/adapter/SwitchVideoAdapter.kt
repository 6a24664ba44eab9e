/*
 * Shows SwitchVideoModel options as labelled rows and reports the tapped model with its position.
 * The label's top margin is smaller on the first row than on the rest.
 */
package cn.telrilix.adapter

import android.widget.LinearLayout
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.SwitchVideoModel
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SwitchVideoAdapter(click:(SwitchVideoModel,Int)->Unit) : BaseQuickAdapter<SwitchVideoModel, BaseViewHolder>(R.layout.item_switch_video) {
    var clickListener:((SwitchVideoModel,Int)->Unit) = click

    override fun convert(holder: BaseViewHolder, item: SwitchVideoModel) {
        holder.setText(R.id.tv,item.label)
        holder.itemView.setOnClickListener{
            clickListener(item,holder.bindingAdapterPosition)
        }

        // The cast requires tv to sit in a LinearLayout. The margin is changed on its existing
        // params object.
        val layoutParams=holder.getView<TextView>(R.id.tv).layoutParams as LinearLayout.LayoutParams
        // The first row gets 10dp and the rest get 15dp, both converted to pixels by SizeUtils.
        // Both branches assign the margin, so recycled views never keep the other value.
        if(holder.bindingAdapterPosition==0){
            layoutParams.topMargin=SizeUtils.dp2px(10.toFloat())
        }else{
            layoutParams.topMargin=SizeUtils.dp2px(15.toFloat())
        }

    }
}
