/*
 * Lists playback speed choices and labels each one as speedName plus "X", so speedName "1.5" shows
 * "1.5X". The item whose speed equals currentSpeed, which starts at 1f, is colored.
 */
package cn.telrilix.adapter

import android.graphics.Color
import cn.telrilix.R
import cn.telrilix.entity.SpeedEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class AudioSpeedAdapter constructor(var click: (SpeedEntity, Int) -> Unit) :
    BaseQuickAdapter<SpeedEntity, BaseViewHolder>(R.layout.item_audio_speed) {


    var currentSpeed = 1f

    override fun convert(helper: BaseViewHolder, item: SpeedEntity) {
        helper.setText(R.id.tv_speed, item.speedName + "X")
        if (currentSpeed == item.speed) {
            helper.setTextColor(R.id.tv_speed, Color.parseColor("#f5804e"))
        } else {
            helper.setTextColor(R.id.tv_speed, Color.parseColor("#333333"))
        }
        // Fires even for the current speed; updating currentSpeed and refreshing the list are left
        // to the caller.
        helper.itemView.setOnClickListener {
            click.invoke(item, helper.bindingAdapterPosition)
        }
    }

}
