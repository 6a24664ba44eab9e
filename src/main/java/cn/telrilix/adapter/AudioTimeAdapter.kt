/*
 * Lists timer choices by their speedName labels. The item whose speed, converted to a float,
 * equals currentSpeed gets a highlighted text color and a bordered background, and every other
 * item gets the plain color and background.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.SpeedEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudioTimeAdapter constructor(var click: (SpeedEntity, Int) -> Unit) :
    BaseQuickAdapter<SpeedEntity, BaseViewHolder>(R.layout.item_audio_time) {

    /**
     * Starts at 0f, so an item whose speed converts to 0 is highlighted first.
     */
    var currentSpeed = 0f

    override fun convert(helper: BaseViewHolder, item: SpeedEntity) {
        helper.setText(R.id.tv_time, item.speedName)
        if (currentSpeed == item.speed.toFloat()) {
            helper.setTextColor(R.id.tv_time, Color.parseColor("#EF5817"))
            helper.setBackgroundRes(R.id.cl_item, R.drawable.shape_6_fff3ee_1_f5804e)
        } else {
            helper.setTextColor(R.id.tv_time, Color.parseColor("#333333"))
            helper.setBackgroundRes(R.id.cl_item, R.drawable.shape_6_f7f7f7)
        }
        // Taps on the highlighted item are ignored.
        helper.itemView.setOnClickListener {
            if (currentSpeed != item.speed.toFloat()) {
                click.invoke(item, helper.bindingAdapterPosition)
            }
        }
    }


}
