/*
 * Bottom popup offering a fixed set of seven playback speeds from 2.0 down to 0.5. The adapter is
 * built in onCreate and receives speed as currentSpeed before the list is set. Picking a row
 * passes its SpeedEntity to click and then dismisses, while cancel dismisses without calling
 * click.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PopupAudioSpeedBinding
import cn.telrilix.R
import cn.telrilix.adapter.AudioSpeedAdapter
import cn.telrilix.entity.SpeedEntity
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class AudioSpeedPopup(
    context: Context,
    var speed: Float,
    var click:(SpeedEntity)->Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_audio_speed
    }

    var context1:Context? = context

    override fun onCreate() {
        super.onCreate()

        val popupBinding = PopupAudioSpeedBinding.bind(popupImplView)

        popupBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        // The callback ignores position; only the chosen entity is reported.
        val adapter = AudioSpeedAdapter { item, position ->
            click.invoke(item)
            dismiss()
        }

        popupBinding.rvList.layoutManager =
            LinearLayoutManager(context)
        popupBinding.rvList.adapter = adapter

        // List order is display order, fastest first; each entry pairs the float value with its
        // label, so 1.0f is shown as "1".
        val list = arrayListOf<SpeedEntity>()

        list.add(SpeedEntity(2.0f,"2.0"))
        list.add(SpeedEntity(1.75f,"1.75"))
        list.add(SpeedEntity(1.5f,"1.5"))
        list.add(SpeedEntity(1.25f,"1.25"))
        list.add(SpeedEntity(1.0f,"1"))
        list.add(SpeedEntity(0.75f,"0.75"))
        list.add(SpeedEntity(0.5f,"0.5"))

        // currentSpeed is assigned before setNewData so the first bind already sees it.
        adapter.currentSpeed = speed
        adapter.setNewData(list)

    }
}
