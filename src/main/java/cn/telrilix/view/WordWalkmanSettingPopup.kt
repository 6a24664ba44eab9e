/*
 * Bottom sheet for choosing audio playback settings: repeat count, speed, interval, and two on/off
 * switches. All edits go to a private copy taken from settingEntity, and only the confirm button
 * writes them back, calls click and dismisses, so settingEntity changes only on confirm. Each of
 * the three grid lists has its own adapter, whose item-tap callback calls refreshAdapter with a
 * tag of "1", "2" or "3". refreshAdapter marks the tapped option and stores its value in the copy.
 * The type string hides or relabels a row for some callers.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.WordAudioSettingAdapter
import cn.telrilix.entity.WordAudioSettingEntity
import cn.telrilix.entity.WordAudioSettingOptionEntity
import com.lxj.xpopup.core.BottomPopupView
import app.binding.WordWalkmanSettingBinding

@SuppressLint("ViewConstructor")
class WordWalkmanSettingPopup(
    context: Context,
    var settingEntity: WordAudioSettingEntity,
    var type: String = "Walkman",
    var click: () -> Unit
) : BottomPopupView(context) {
    companion object {
        const val WALKMAN_SETTING = "WALKMAN_SETTING"
    }

    /**
     * Null until onCreate binds the layout, so updateSwitchUI does nothing if called earlier.
     */
    var binding: WordWalkmanSettingBinding? = null

    // 临时设置对象，确认前不影响真实数据
    private val tempSetting = WordAudioSettingEntity().apply {
        // Copied when the popup object is constructed, so changes made to settingEntity after that
        // are not reflected in the options shown.
        repeatNum = settingEntity.repeatNum
        speed = settingEntity.speed
        period = settingEntity.period
        word = settingEntity.word
        symbols = settingEntity.symbols
        example = settingEntity.example
    }
    override fun getImplLayoutId(): Int {
        return R.layout.popup_word_walkman_setting
    }

    /**
     * The callback gets the tapped position, and the tag passed with it tells refreshAdapter which
     * list to update and which setting field to write.
     */
    private val adapter1 by lazy {
        WordAudioSettingAdapter {
            refreshAdapter("1", it)
        }
    }
    private val adapter2 by lazy {
        WordAudioSettingAdapter {
            refreshAdapter("2", it)
        }
    }
    private val adapter3 by lazy {
        WordAudioSettingAdapter {
            refreshAdapter("3", it)
        }
    }

    // 更新开关图标
    private fun updateSwitchUI() {
        binding?.let {
            it.symbolsSwitch.setImageResource(if (tempSetting.symbols) R.mipmap.icon_menu_open else R.mipmap.icon_menu_close)
            it.exampleSwitch.setImageResource(if (tempSetting.example) R.mipmap.icon_menu_open else R.mipmap.icon_menu_close)
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = WordWalkmanSettingBinding.bind(popupImplView)
        // Copies the six edited fields back into the caller's entity before notifying the caller,
        // so click sees the new values.
        binding?.confirm?.setOnClickListener {
            settingEntity.repeatNum = tempSetting.repeatNum
            settingEntity.speed = tempSetting.speed
            settingEntity.period = tempSetting.period
            settingEntity.word = tempSetting.word
            settingEntity.symbols = tempSetting.symbols
            settingEntity.example = tempSetting.example
            click()
            dismiss()
        }

        // Non-null local used for the rest of setup; the confirm listener above keeps reading the
        // property.
        val binding = this.binding ?: return
        // The else-if has no braces, so it controls only the relabel line; the grid and switch
        // setup below runs for every type.
        if (type == "WordBookRead") {
            binding.orderRow.visibility = View.GONE
        } else if (type == "WordSentenceListen")
            binding.shuffleText.text = "乱序播放"
        // Five columns per grid: the three repeat options fill one row, and the five speed and
        // interval options each fill exactly one row.
        binding.repeatList.layoutManager = GridLayoutManager(context, 5)
        binding.speedList.layoutManager = GridLayoutManager(context, 5)
        binding.periodList.layoutManager = GridLayoutManager(context, 5)
        binding.repeatList.adapter = adapter1
        binding.speedList.adapter = adapter2
        binding.periodList.adapter = adapter3
        val list = ArrayList<WordAudioSettingOptionEntity>()
        // An option starts checked only if it equals the current value. If repeatNum is 4, for
        // example, no repeat option is checked until the user taps one.
        list.add(WordAudioSettingOptionEntity("1", 1f, tempSetting.repeatNum == 1))
        list.add(WordAudioSettingOptionEntity("2", 2f, tempSetting.repeatNum == 2))
        list.add(WordAudioSettingOptionEntity("3", 3f, tempSetting.repeatNum == 3))
        adapter1.setNewData(list)

        val list2 = ArrayList<WordAudioSettingOptionEntity>()
        // Floats are compared exactly, so an option is checked only when the stored speed is
        // identical to its literal value.
        list2.add(WordAudioSettingOptionEntity("0.8", 0.8f, tempSetting.speed == 0.8f))
        list2.add(WordAudioSettingOptionEntity("1.0", 1f, tempSetting.speed == 1f))
        list2.add(WordAudioSettingOptionEntity("1.2", 1.2f, tempSetting.speed == 1.2f))
        list2.add(WordAudioSettingOptionEntity("1.5", 1.5f, tempSetting.speed == 1.5f))
        list2.add(WordAudioSettingOptionEntity("2.0", 2f, tempSetting.speed == 2f))
        adapter2.setNewData(list2)

        val list3 = ArrayList<WordAudioSettingOptionEntity>()
        // Labels show seconds while num holds the same number, so tapping "0.5s" stores period
        // 0.5f.
        list3.add(WordAudioSettingOptionEntity("0.5s", 0.5f, tempSetting.period == 0.5f))
        list3.add(WordAudioSettingOptionEntity("1s", 1f, tempSetting.period == 1f))
        list3.add(WordAudioSettingOptionEntity("2s", 2f, tempSetting.period == 2f))
        list3.add(WordAudioSettingOptionEntity("3s", 3f, tempSetting.period == 3f))
        list3.add(WordAudioSettingOptionEntity("5s", 5f, tempSetting.period == 5f))
        adapter3.setNewData(list3)
        // 初始化开关状态图标
        updateSwitchUI()

        // 单词/音标开关点击事件
        binding.symbolsSwitch.setOnClickListener {
            // Toggles only the temporary copy and redraws the icon; the real entity is unchanged
            // until confirm.
            tempSetting.symbols = !tempSetting.symbols
            updateSwitchUI()
        }
        // 例句开关点击事件
        binding.exampleSwitch.setOnClickListener {
            tempSetting.example = !tempSetting.example
            updateSwitchUI()
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter(type: String, i: Int) {
        when (type) {
            "1" -> {
                adapter1.data.forEachIndexed { index, d ->
                    if (index == i) {
                        d.check = true
                        // num is a Float, so the repeat count is truncated to Int, e.g. 3f becomes
                        // 3.
                        tempSetting.repeatNum = d.num.toInt()
                    } else
                        d.check = false
                }
                // The whole list is redrawn because both the old and the new checked rows change.
                adapter1.notifyDataSetChanged()
            }

            "2" -> {
                adapter2.data.forEachIndexed { index, d ->
                    if (index == i) {
                        d.check = true
                        tempSetting.speed = d.num
                    } else
                        d.check = false
                }
                adapter2.notifyDataSetChanged()
            }

            "3" -> {
                adapter3.data.forEachIndexed { index, d ->
                    if (index == i) {
                        d.check = true
                        tempSetting.period = d.num
                    } else
                        d.check = false
                }
                adapter3.notifyDataSetChanged()
            }
        }

    }

}
