/*
 * A bottom sheet that lists seven fixed playback speeds from 3.0 down to 0.5, with the speed
 * passed in handed to the adapter as the current one. Tapping a row sends that SpeedEntity to the
 * callback and closes the sheet, while the cancel button only closes it.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.AudioSpeedAdapter
import cn.telrilix.entity.SpeedEntity
import com.lxj.xpopup.core.BottomPopupView
import app.binding.PopupAudioSpeedBinding

/**
 * 视频 选择倍速
 */
@SuppressLint("ViewConstructor")
class VideoSpeedPopup(
    context: Context,
    var speed: Float,
    var  click: (SpeedEntity) -> Unit
) : BottomPopupView(context) {
    var context1: Context? =context



    override fun onCreate() {
        super.onCreate()
        val binding = PopupAudioSpeedBinding.bind(popupImplView)

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        val adapter = AudioSpeedAdapter { data, _ ->
            click.invoke(data)
            dismiss()
        }
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter
        // The list is ordered fastest first, and each label is given separately from its numeric
        // value; for example, 1.0f is labelled "1".
        val sp= mutableListOf<SpeedEntity>()
        sp.add(SpeedEntity(3.0f,"3.0"))
        sp.add(SpeedEntity(2.0f,"2.0"))
        sp.add(SpeedEntity(1.5f,"1.5"))
        sp.add(SpeedEntity(1.25f,"1.25"))
        sp.add(SpeedEntity(1.0f,"1"))
        sp.add(SpeedEntity(0.75f,"0.75"))
        sp.add(SpeedEntity(0.5f,"0.5"))
        // This is set before the list is supplied, so the value is already in place when the rows
        // are first bound.
        adapter.currentSpeed = speed
        adapter.setNewData(sp)
    }

    override fun getImplLayoutId() = R.layout.popup_audio_speed
}
