/*
 * Reacts to a preference change by reading the JSON stored under its key, parsing it into
 * WordSettingEntity and comparing pronunciation, sort and category with the view model's current
 * settings. A changed sort or category clears the adapter selection and each word's revealed and
 * click state before the new settings are saved. A category of "1" forces a save even when nothing
 * differs.
 */
package cn.telrilix.ui.word

import cn.telrilix.entity.WordSettingEntity

import app.common.PreferenceStore
import com.google.gson.Gson

/**
 * PreferenceStore 设置变化监听器：检测发音模式 / 排序 / 筛选变化，
 * 排序或筛选变化时清除选中状态，并触发 viewModel.saveSettings。
 */
class SettingsChangeListener(
    private val key: String,
    private val activity: WordReviewActivity,
) : (String) -> Unit {
    override fun invoke(value: String) {
        val json = PreferenceStore.getInstance().getString(key)
        // An empty stored string means there are no settings to apply, so nothing changes.
        if (json.isNotEmpty()) {
            val newSettings = Gson().fromJson(json, WordSettingEntity::class.java)
            val currentSettings = activity.viewModel.settings.value
            val pronunciationChanged = newSettings.pronunciation != currentSettings.pronunciation
            val sortChanged = newSettings.wordSort != currentSettings.wordSort
            val categoryChanged = newSettings.wordCategory != currentSettings.wordCategory

            // 设置发生变化或筛选为 "1" 时才更新
            if (pronunciationChanged || sortChanged || categoryChanged || newSettings.wordCategory == "1") {
                // 如果排序或分类发生变化，需要清除当前选中状态并重置单词显示状态
                if (sortChanged || categoryChanged) {
                    // Resetting to -1 before saveSettings means the next list emission finds no
                    // selection and keeps none.
                    activity.adapter.selectedPosition = -1
                    // 重置所有单词的显示状态
                    activity.viewModel.words.value?.forEach { word ->
                        word.isRevealed = false
                        word.clickState = "0"
                    }
                }
                activity.viewModel.saveSettings(newSettings)
            }
        }
    }
}
