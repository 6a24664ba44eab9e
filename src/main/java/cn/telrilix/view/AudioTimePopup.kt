/*
 * Bottom popup for picking a timer of 15, 30, 45 or 60 (labelled "m"), where 0f means off.
 * currentTime holds the pending choice: grid taps and the switch icon change it, and updateSwitch
 * repaints the icon and the grid highlight. Nothing is reported until the close icon is tapped,
 * and then only if the choice differs from the starting time.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.PopupAudioTimeBinding
import cn.telrilix.R
import cn.telrilix.adapter.AudioTimeAdapter
import cn.telrilix.entity.SpeedEntity
import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class AudioTimePopup(
    context: Context,
    var time: Float,
    var click: (Float) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_audio_time
    }

    var context1: Context? = context

    private val adapter: AudioTimeAdapter by lazy {
        // A grid tap stores the entry's speed field as currentTime, e.g. tapping "30m" sets 30f
        // and turns the switch icon to open.
        AudioTimeAdapter { item, position ->
            currentTime = item.speed
            updateSwitch()
        }
    }

    var currentTime = 0f

    /**
     * Icon shows closed only for 0f and open for any other value; adapter.currentSpeed is kept
     * equal to currentTime so the highlight follows.
     */
    fun updateSwitch() {
        if (currentTime == 0f) {
            binding?.ivSwitch?.setImageResource(R.drawable.icon_audio_time_close)
        } else {
            binding?.ivSwitch?.setImageResource(R.drawable.icon_audio_time_open)
        }
        adapter.currentSpeed = currentTime
        adapter.notifyDataSetChanged()
    }

    var binding: PopupAudioTimeBinding? = null

    override fun onCreate() {
        super.onCreate()

        // Copied so close can compare the untouched time against the pending choice.
        currentTime = time

        binding = PopupAudioTimeBinding.bind(popupImplView)

        binding?.ivClose?.setOnClickListener {
            // Example: opened at 0f, switched on to 15f and back off to 0f gives equal values, so
            // click is not called.
            if (time != currentTime) {
                click.invoke(currentTime)
            }
            dismiss()
        }

        binding?.ivSwitch?.setOnClickListener {
            if (currentTime == 0f) {
                // Switching on always selects 15f, the first grid entry; switching off clears to
                // 0f whatever was selected.
                currentTime = 15f
            } else {
                currentTime = 0f
            }
            updateSwitch()
        }

        // Same icon choice as updateSwitch, done inline because the adapter has no data yet to
        // refresh.
        if (currentTime == 0f) {
            binding?.ivSwitch?.setImageResource(R.drawable.icon_audio_time_close)
        } else {
            binding?.ivSwitch?.setImageResource(R.drawable.icon_audio_time_open)
        }

        binding?.rvList?.layoutManager =
            GridLayoutManager(context, 4)
        binding?.rvList?.adapter = adapter

        val list = arrayListOf<SpeedEntity>()

        list.add(SpeedEntity(15f, "15m"))
        list.add(SpeedEntity(30f, "30m"))
        list.add(SpeedEntity(45f, "45m"))
        list.add(SpeedEntity(60f, "60m"))

        adapter.currentSpeed = currentTime
        adapter.setNewData(list)
    }


}
