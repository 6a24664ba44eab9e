/*
 * Bottom popup that lets the user toggle seven boolean learning settings and stores them as JSON
 * in PreferenceStore. onCreate loads the stored JSON into settingEntity, or uses a default entity
 * when the stored string is empty. It then sets each switch icon from that entity and adds click
 * handlers that change settingEntity in place. The xue, du, lian, ping and xie switches go through
 * toggleSwitchWithValidation, which undoes any toggle that would leave all five false, while
 * chaiFen and next toggle freely. Confirm reads the stored JSON again, and only when one of the
 * seven fields differs does it write settingEntity back and call click with an empty string.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import cn.telrilix.R
import cn.telrilix.entity.WordLearningSettingEntity
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import app.binding.PopupWordLearningBinding
import config.ConfigKeys
import app.common.PreferenceStore
@SuppressLint("ViewConstructor")
class WordLearningPopup(context: Context, var version: String, var click: (String) -> Unit) :
    BottomPopupView(context) {
    var binding: PopupWordLearningBinding? = null
    var context1: Context? = null
    /**
     * A working copy changed by the switch handlers; its changes reach storage only through the
     * confirm handler.
     */
    var settingEntity: WordLearningSettingEntity? = null

    init {
        this@WordLearningPopup.context1 = context
    }

    override fun getImplLayoutId(): Int = R.layout.popup_word_learning

    /**
     * 检查必要设置是否满足条件
     * 学、读、练、评、写中至少要有一个是true
     */
    private fun checkEssentialSettings(setting: WordLearningSettingEntity): Boolean {
        // Returns false only when all five flags are false, and chaiFen and next are not checked.
        // For example, if only xie is true the result is true.
        return setting.run { xue || du || lian || ping || xie }
    }



    /**
     * 通用的开关切换处理函数
     */
    private fun toggleSwitchWithValidation(view: ImageView, toggle: (WordLearningSettingEntity) -> Boolean) {
        // If settingEntity is null, the click does nothing.
        settingEntity?.let { setting ->
            // 保存当前状态
            val originalXue = setting.xue
            val originalDu = setting.du
            val originalLian = setting.lian
            val originalPing = setting.ping
            val originalXie = setting.xie

            // 执行切换
            val newState = toggle(setting)

            // 验证设置
            if (!checkEssentialSettings(setting)) {
                // 恢复原始状态
                setting.apply {
                    // Example: with only xue on, tapping xueSwitch sets xue to false, the check
                    // fails, xue goes back to true, a toast is shown and the icon keeps its open
                    // image.
                    xue = originalXue
                    du = originalDu
                    lian = originalLian
                    ping = originalPing
                    xie = originalXie
                }
                Toast.makeText(context, "学、读、练、评、写至少需要开启一个", Toast.LENGTH_SHORT).show()
            } else {
                if (newState) {
                    view.setImageResource(R.drawable.icon_audio_time_open)
                } else {
                    view.setImageResource(R.drawable.icon_audio_time_close)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupWordLearningBinding.bind(popupImplView)
        binding?.run {

            confirm.setOnClickListener {
                // 检查当前缓存
                val cacheStr = PreferenceStore.getInstance().getString(
                    PreferenceStore.getInstance().getString(ConfigKeys.PREFIX_KEY) +
                            WORD_LEARNING_SETTING
                )
                // An empty stored string means nothing has been saved yet, so the defaults of a
                // new entity are compared against.
                val cacheEntity = if (cacheStr!!.isEmpty()) {
                    WordLearningSettingEntity()
                } else {
                    Gson().fromJson(cacheStr, WordLearningSettingEntity::class.java)
                }

                // 比较新旧数据是否有变化
                val hasChanged = settingEntity?.let { newSetting ->
                    cacheEntity.xue != newSetting.xue ||
                            cacheEntity.du != newSetting.du ||
                            cacheEntity.lian != newSetting.lian ||
                            cacheEntity.ping != newSetting.ping ||
                            cacheEntity.xie != newSetting.xie ||
                            cacheEntity.chaiFen != newSetting.chaiFen ||
                            cacheEntity.next != newSetting.next
                } ?: true

                // 如果有变化才更新缓存
                if (hasChanged) {
                    // The key is the stored PREFIX_KEY value followed by WORD_LEARNING_SETTING,
                    // the same key that is read when the popup loads.
                    PreferenceStore.getInstance().putString(
                        PreferenceStore.getInstance().getString(ConfigKeys.PREFIX_KEY) +
                                WORD_LEARNING_SETTING,
                        Gson().toJson(settingEntity)
                    )
                    // 只有在数据真正变化时才回调
                    click("")
                }
                // The popup closes on confirm whether or not anything was saved.
                dismiss()
            }


        }

        // 初始化配置信息
        val realm =
            PreferenceStore.getInstance().getString(PreferenceStore.getInstance().getString(ConfigKeys.PREFIX_KEY) + WORD_LEARNING_SETTING)
        // An empty stored string gives a default entity, and otherwise the JSON is parsed into the
        // working copy.
        settingEntity = if (realm!!.isEmpty()) {
            WordLearningSettingEntity()
        } else {
            Gson().fromJson(realm, WordLearningSettingEntity::class.java)

        }
        // Each of the seven icons is set to open or closed from its flag, so the switches start in
        // the stored state.
        settingEntity?.let {
            if (it.chaiFen) {
                binding?.chaiFenSwitch?.setImageResource(R.drawable.icon_audio_time_open)
            } else {
                binding?.chaiFenSwitch?.setImageResource(R.drawable.icon_audio_time_close)
            }
            if (it.next) {
                binding?.nextSwitch?.setImageResource(R.drawable.icon_audio_time_open)
            } else {
                binding?.nextSwitch?.setImageResource(R.drawable.icon_audio_time_close)
            }
            if (it.xue) {
                binding?.xueSwitch?.setImageResource(R.drawable.icon_audio_time_open)
            } else {
                binding?.xueSwitch?.setImageResource(R.drawable.icon_audio_time_close)
            }
            if (it.du) {
                binding?.duSwitch?.setImageResource(R.drawable.icon_audio_time_open)
            } else {
                binding?.duSwitch?.setImageResource(R.drawable.icon_audio_time_close)
            }
            if (it.lian) {
                binding?.lianSwitch?.setImageResource(R.drawable.icon_audio_time_open)
            } else {
                binding?.lianSwitch?.setImageResource(R.drawable.icon_audio_time_close)
            }
            if (it.ping) {
                binding?.pingSwitch?.setImageResource(R.drawable.icon_audio_time_open)
            } else {
                binding?.pingSwitch?.setImageResource(R.drawable.icon_audio_time_close)
            }
            if (it.xie) {
                binding?.xieSwitch?.setImageResource(R.drawable.icon_audio_time_open)
            } else {
                binding?.xieSwitch?.setImageResource(R.drawable.icon_audio_time_close)
            }

            binding?.run {
                // chaiFen and next skip validation because checkEssentialSettings ignores them, so
                // turning them both off is allowed.
                chaiFenSwitch.setOnClickListener {
                    settingEntity?.let { setting ->
                        setting.chaiFen = !setting.chaiFen
                        if (setting.chaiFen) {
                            binding?.chaiFenSwitch?.setImageResource(R.drawable.icon_audio_time_open)
                        } else {
                            binding?.chaiFenSwitch?.setImageResource(R.drawable.icon_audio_time_close)
                        }
                    }
                }

                nextSwitch.setOnClickListener {
                    settingEntity?.let { setting ->
                        setting.next = !setting.next
                        if (setting.next) {
                            binding?.nextSwitch?.setImageResource(R.drawable.icon_audio_time_open)
                        } else {
                            binding?.nextSwitch?.setImageResource(R.drawable.icon_audio_time_close)
                        }
                    }
                }

                xueSwitch.setOnClickListener {
                    // it is the clicked xueSwitch, cast to ImageView so its icon can be updated.
                    // The lambda flips xue and returns the new value.
                    toggleSwitchWithValidation(it as ImageView) { setting ->
                        setting.xue = !setting.xue
                        setting.xue
                    }
                }

                duSwitch.setOnClickListener {
                    toggleSwitchWithValidation(it as ImageView) { setting ->
                        setting.du = !setting.du
                        setting.du
                    }
                }

                lianSwitch.setOnClickListener {
                    toggleSwitchWithValidation(it as ImageView) { setting ->
                        setting.lian = !setting.lian
                        setting.lian
                    }
                }

                pingSwitch.setOnClickListener {
                    toggleSwitchWithValidation(it as ImageView) { setting ->
                        setting.ping = !setting.ping
                        setting.ping
                    }
                }

                xieSwitch.setOnClickListener {
                    toggleSwitchWithValidation(it as ImageView) { setting ->
                        setting.xie = !setting.xie
                        setting.xie
                    }
                }
            }

        }


    }

    companion object {
        /**
         * This suffix is added to the stored PREFIX_KEY value to build the preference key that is
         * used for both loading and saving.
         */
        const val WORD_LEARNING_SETTING = "WORD_LEARNING_SETTING"
    }
}
