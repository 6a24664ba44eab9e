/*
 * Binds TeacherEntity rows into item_teacher_info with a name and an image. The end flag, given at
 * construction, sets the name color for every row. The entity's type chooses between an icon
 * loaded as is and an avatar loaded as a circle with a default head image.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.widget.ImageView
import cn.telrilix.R
import cn.telrilix.entity.TeacherEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 老师详情适配器
 */
class TeacherInfoAdapter(isEnd: Boolean) : BaseQuickAdapter<TeacherEntity, BaseViewHolder>(R.layout.item_teacher_info) {
    /**
     * Set from the constructor in init. Changing it later only affects rows bound after the
     * change.
     */
    var end: Boolean=false

    init {
        this.end=isEnd
    }

    override fun convert(holder: BaseViewHolder, item: TeacherEntity) {
        // false gives #666666 and true gives the lighter #999999.
        if(!end){
            holder.setTextColor(R.id.tv_name, Color.parseColor("#666666"))
        }else{
            holder.setTextColor(R.id.tv_name, Color.parseColor("#999999"))
        }

        holder.setText(R.id.tv_name,item.name)

        // type 1 loads icon with no placeholder or error image, and every other type loads
        // avatarUrl.
        if(item.type==1){
            Glide.with(holder.itemView.context).load(
                item.icon
            ).into(holder.getView<ImageView>(R.id.iv))
        }else{
            // The default head image shows while loading and also when the load fails.
            Glide.with(holder.itemView.context).load(
             item.avatarUrl)
                .circleCrop()
                .placeholder(R.drawable.icon_default_head)
                .error(R.drawable.icon_default_head)
                .into(holder.getView<ImageView>(R.id.iv))
        }


    }
}
