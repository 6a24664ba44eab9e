/*
 * Binds video entries from Resources2DataEntity into item_resources_video. Title, duration and
 * read count are set as text, and Glide loads coverImg into iv_pic. The first row's title is
 * orange and the others are dark grey. A tap hands the row position and a fixed 0 to the click
 * lambda.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.widget.ImageView
import cn.telrilix.R
import cn.telrilix.entity.Resources2DataEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ResourcesVideoAdapter(click:(Int,Int)->Unit) : BaseQuickAdapter<Resources2DataEntity, BaseViewHolder>(R.layout.item_resources_video) {
    var clickListener:((Int,Int)->Unit) = click
    var selected:Boolean=false
    var muted:Boolean=false

    override fun convert(holder: BaseViewHolder, item: Resources2DataEntity) {
        holder.setText(R.id.tv_title,item.name)
        holder.setText(R.id.tv_time,item.duration)
        holder.setText(R.id.tv_look,item.readCount)

        // Both branches set a color, so a recycled holder never keeps the orange of a former first
        // row.
        if(holder.bindingAdapterPosition==0){
            holder.setTextColor(R.id.tv_title,Color.parseColor("#FFF5804E"))
        }else{
            holder.setTextColor(R.id.tv_title,Color.parseColor("#ff333333"))
        }

        //封面
        Glide.with(holder.itemView.context).load(
            item.coverImg
        ).into(holder.getView<ImageView>(R.id.iv_pic))
        holder.itemView.setOnClickListener {
            // The second argument is always 0 here.
            clickListener(holder.bindingAdapterPosition,0)
        }
        // iv is made visible on every bind.
        holder.setGone(R.id.iv,false)
    }
}
