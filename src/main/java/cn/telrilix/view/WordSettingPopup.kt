/*
 * Shows a bottom popup for editing word settings that are stored as Gson JSON in PreferenceStore
 * under settId. It loads that JSON, or a default WordSettingEntity when the string is empty, and
 * highlights the current choice in three groups of TextViews. Tapping an option writes its index
 * into the entity. Confirm saves the entity back, may clear a per-unit RANDOM_ORDER_ value, then
 * calls click("") and dismisses.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.entity.WordSettingEntity
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import config.ConfigKeys
import app.binding.WordSettingBinding

@SuppressLint("ViewConstructor")
class WordSettingPopup(
    context: Context,
    var settId: String,
    var isCollect: String = "0",
    var unitId: String = "",
    var click: (String) -> Unit,
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_word_setting
    }

    var binding: WordSettingBinding? = null
    var context1: Context? = context
    private var settingEntity: WordSettingEntity? = null
    private var originalSort: String = "2"

    companion object {
        const val WORD_SETTING = "WORD_SETTING"
        const val WORD_COLLECT_SETTING = "WORD_COLLECT_SETTING"
        const val WORD_FUXI_SETTING = "WORD_FUXI_SETTING"
    }

    override fun onCreate() {
        super.onCreate()
        binding = WordSettingBinding.bind(popupImplView)

        // When isCollect is "1", the non-collect section and the fourth category option are
        // hidden, so only three category options can be picked.
        if (isCollect == "1") {
            binding?.nonCollectView?.visibility = View.GONE
            binding?.tvCategoryFourth?.visibility = View.GONE
        } else {
            binding?.nonCollectView?.visibility = View.VISIBLE
            binding?.tvCategoryFourth?.visibility = View.VISIBLE
        }

        // The stored string is asserted non-null; only an empty string falls back to a default
        // entity.
        val cacheEntity = PreferenceStore.getInstance().getString(settId)!!
        if (cacheEntity.isEmpty()) {
            settingEntity = WordSettingEntity()
        } else {
            settingEntity = Gson().fromJson(cacheEntity, WordSettingEntity::class.java)
        }
        // 保存最开始的单词排序
        originalSort = settingEntity?.wordSort ?: "2"

        binding?.btnConfirm?.setOnClickListener {
            val userId = PreferenceStore.getInstance().getString(ConfigKeys.USER_ID)
            val wordSort = settingEntity?.wordSort ?: "2"
            // Only a change from sort "1" or "2" to "0" with a non-empty unitId writes "" under
            // the key; for example, unitId "12" and userId "u1" give "RANDOM_ORDER_12_u1".
            if ((originalSort == "1" || originalSort == "2") && wordSort == "0" && unitId.isNotEmpty()) {
                val key = "RANDOM_ORDER_" + unitId + "_" + userId
                PreferenceStore.getInstance().putString(key, "")
            }
            // Taps only change the in-memory entity, so dismissing without confirm leaves the
            // stored JSON unchanged.
            PreferenceStore.getInstance().putString(settId, Gson().toJson(settingEntity))
            click("")
            dismiss()
        }

        // 发音偏好
        pronunciationUi = listOf(binding?.tvPronunciationFirst, binding?.tvPronunciationSecond)
        // 单词排序
        sortUi = listOf(binding?.tvSortFirst, binding?.tvSortSecond, binding?.tvSortThird)
        // 听写范围
        categoryUi =
            listOf(binding?.tvCategoryFirst, binding?.tvCategorySecond, binding?.tvCategoryThird, binding?.tvCategoryFourth)

        // 1、初始化选中状态
        settingEntity?.let {
            // Stored values must be integer strings, since toInt throws on anything else; a number
            // outside the list's range leaves every option unhighlighted.
            updateTabSelection(pronunciationUi, it.pronunciation.toInt())
            updateTabSelection(sortUi, it.wordSort.toInt())
            updateTabSelection(categoryUi, it.wordCategory.toInt())
        }

        // 2、初始化点击事件
        initClick()
    }


    private fun initClick() {
        // 发音偏好
        pronunciationUi.forEachIndexed { index, textView ->
            textView?.setOnClickListener {
                // The tapped view's position is stored as a string, e.g. the second pronunciation
                // option stores "1".
                settingEntity?.pronunciation = index.toString()
                updateTabSelection(pronunciationUi, index)
            }
        }
        sortUi.forEachIndexed { index, textView ->
            textView?.setOnClickListener {
                settingEntity?.wordSort = index.toString()
                updateTabSelection(sortUi, index)
            }
        }
        categoryUi.forEachIndexed { index, textView ->
            textView?.setOnClickListener {
                settingEntity?.wordCategory = index.toString()
                updateTabSelection(categoryUi, index)
            }
        }
    }

    // 将选中的View设置为有背景
    private fun updateTabSelection(cards: List<TextView?>, selectedPosition: Int) {
        // Highlights only the view at selectedPosition and resets all the others, so the group
        // shows a single selection.
        cards.forEachIndexed { index, textView ->
            if (index == selectedPosition) {
                textView?.setBackgroundResource(R.drawable.shape_6_fff3ee_1_f5804e)
                textView?.setTextColor(Color.parseColor("#EF5817"))
                textView?.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView?.setBackgroundResource(R.drawable.shape_6_f7f7f7)
                textView?.setTextColor(Color.parseColor("#333333"))
                textView?.typeface = Typeface.DEFAULT
            }
        }
    }

    /**
     * Empty until onCreate assigns them, which is why initClick runs after that assignment.
     */
    private var pronunciationUi: List<TextView?> = listOf()
    private var sortUi: List<TextView?> = listOf()
    private var categoryUi: List<TextView?> = listOf()
}
