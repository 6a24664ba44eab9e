/*
 * Binds a list of audio entries by name and marks the one whose relationId equals
 * currentRelationId with a highlight color and an animated GIF icon. A row tap passes the item,
 * its position and a flag to the click callback. The caller owns currentRelationId and must
 * refresh the list after changing it.
 */
package cn.telrilix.adapter

import android.graphics.Color
import android.widget.ImageView
import cn.telrilix.R
import cn.telrilix.entity.Resources2DataEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudioListAdapter constructor(var click: (Resources2DataEntity, Int, String) -> Unit) :
    BaseQuickAdapter<Resources2DataEntity, BaseViewHolder>(R.layout.item_audio_list) {

    var currentRelationId = ""
    var index = 0

    override fun convert(helper: BaseViewHolder, item: Resources2DataEntity) {
        helper.setText(R.id.tv_title, item.name)
        if (item.relationId == currentRelationId) {
            helper.setGone(R.id.iv, true)
            helper.setTextColor(R.id.tv_title, Color.parseColor("#F66324"))
            Glide.with(mContext).asGif()
                .load(R.drawable.icon_current_course)
                .into(helper.getView<ImageView>(R.id.iv))
        } else {
            helper.setGone(R.id.iv, false)
            helper.setTextColor(R.id.tv_title, Color.parseColor("#111111"))
        }
        // The flag is read at tap time, not bind time: "1" when the tapped row is not the current
        // one, "0" when it already is.
        helper.itemView.setOnClickListener {
            if (item.relationId != currentRelationId) {
                click.invoke(item, helper.bindingAdapterPosition, "1")
            } else {
                click.invoke(item, helper.bindingAdapterPosition, "0")
            }
        }
    }

}
