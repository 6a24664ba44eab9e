/*
 * Draws each combined emission of the view model's words, reviewWords and settings onto the review
 * screen. The reviewWords list is the one counted and shown. The words list only decides whether
 * the screen has no words at all and whether every word is mastered. A signature list kept in the
 * shared wordIds holder, together with the adapter's accent type, lets repeated emissions skip the
 * redraw. After choosing between the empty, complete and list views, it hands the list to the
 * adapter and moves the selection to the same wordId in the new list.
 */
package cn.telrilix.ui.word

import android.text.Html
import android.view.View

import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordSettingEntity

import com.blankj.utilcode.util.TimeUtils

import java.util.Date

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

/**
 * 单词列表集合收集器：收集 words + reviewWords + settings 组合 Flow，
 * 根据 wordCategory 和 masterStatus/favoriteStatus 变化刷新列表显示。
 */
class WordListCollector(
    private val activity: WordReviewActivity,
    private val wordIds: Ref.ObjectRef<List<String>>,
) : FlowCollector<Triple<List<TextbookWordEntity>?, List<TextbookWordEntity>, WordSettingEntity>> {
    override suspend fun emit(value: Triple<List<TextbookWordEntity>?, List<TextbookWordEntity>, WordSettingEntity>) {
        // allWords is the view model's words and filteredWords is its reviewWords, taken from the
        // Triple in that order.
        val (allWords, filteredWords, settings) = value
        // A null words list skips the emission entirely, leaving the screen as it was.
        if (allWords == null) return@emit

        // 构建wordIds列表以检测变化
        val newWordIds: List<String> = filteredWords.map { "${it.wordId}_${it.masterStatus}_${it.favoriteStatus}" }

        // 只有在必要时才更新UI：比较数据变化，避免不必要的UI刷新
        val shouldUpdate =
            (settings.wordCategory == "1" ||
                    filteredWords.isEmpty() ||
                    wordIds.element != newWordIds ||
                    activity.adapter.accentType != settings.pronunciation)
        // Each signature joins wordId, masterStatus and favoriteStatus, e.g. "12_1_0", so a status
        // change alone forces a redraw. Category "1" or an empty shown list always redraws.
        if (!shouldUpdate) return@emit

        // 记录本次的 ID 列表与发音设置
        wordIds.element = newWordIds
        // Both values are stored only after the decision, so the next emission is compared against
        // what was last drawn.
        activity.adapter.accentType = settings.pronunciation
        // 单词数量
        // 使用Html.fromHtml来设置不同颜色的文字
        val htmlText1 = "词数:共<font color='#F6682C'>" + filteredWords.size + "</font>词"
        // The count is the size of the shown list, not of all words.
        activity.binding.wordCountText.text = Html.fromHtml(htmlText1, Html.FROM_HTML_MODE_LEGACY)

        // An empty words list takes priority over an empty shown list, and its message depends
        // only on reviewMode.
        if (allWords.isEmpty()) {
            activity.binding.emptyView.visibility = View.VISIBLE
            activity.binding.completeView.visibility = View.GONE
            // 没有任何单词时显示空状态
            activity.binding.emptyText.text =
                when (activity.reviewMode) {
                    "1" -> "暂无收藏单词"
                    else -> "暂无复习单词"
                }
            // 隐藏提示文本
            activity.binding.hintView.visibility = View.GONE
            // 隐藏RecyclerView
            activity.binding.recyclerView.visibility = View.GONE
        } else if (filteredWords.isEmpty()) {
            // Words exist but the shown list is empty, so the hint and empty views show unless the
            // completion case below swaps the empty view for the complete view.
            activity.binding.hintView.visibility = View.VISIBLE
            activity.binding.emptyView.visibility = View.VISIBLE
            activity.binding.completeView.visibility = View.GONE
            // 隐藏RecyclerView
            activity.binding.recyclerView.visibility = View.GONE
            // Completion needs category "1", allowComplete true and masterStatus "1" on every word
            // of the full list; ten words with one at "0" fall through to the empty message.
            val allMastered =
                settings.wordCategory == "1" && activity.viewModel.allowComplete.value && allWords.all { word ->
                    word.masterStatus == "1"
                }
            if (allMastered) {
                activity.binding.emptyView.visibility = View.GONE
                activity.binding.completeView.visibility = View.VISIBLE
                activity.binding.completeTitle.text =
                    if (activity.reviewMode == "1") {
                        "${activity.unitLabel}已收藏单词已全部掌握"
                    } else {
                        "${activity.unitLabel}单词已全部掌握"
                    }
                // The completion time is the device time when this emission is drawn, so a later
                // redraw moves it.
                activity.binding.completeTime.text = TimeUtils.date2String(Date(), "yyyy-MM-dd HH:mm")
            } else {
                // 显示空状态
                activity.binding.emptyText.text =
                    when (settings.wordCategory) {
                        "0" -> "${activity.unitLabel}暂无单词"
                        "1" -> "${activity.unitLabel}暂无未掌握单词"
                        "2" -> "${activity.unitLabel}暂无已掌握单词"
                        "3" -> "${activity.unitLabel}暂无收藏单词"
                        else -> "${activity.unitLabel}暂无数据"
                    }
            }
        } else {
            activity.binding.emptyView.visibility = View.GONE
            activity.binding.completeView.visibility = View.GONE
            // 显示RecyclerView
            activity.binding.recyclerView.visibility = View.VISIBLE
        }
        // 保存当前选中的单词ID
        val currentSelectedWordId: String? =
            if (activity.adapter.selectedPosition != -1 &&
                activity.adapter.selectedPosition < activity.adapter.data.size
            ) {
                // The selected wordId is read from the adapter's old data before setNewData
                // replaces it, and the size check keeps a stale position from indexing past its
                // end.
                activity.adapter.data[activity.adapter.selectedPosition].wordId
            } else {
                null
            }
        activity.adapter.setNewData(filteredWords)
        currentSelectedWordId?.let { selectedWordId ->
            val newSelectedPosition = filteredWords.indexOfFirst { word -> word.wordId == selectedWordId }
            // A selected word that is gone clears the selection. One that moved, e.g. from 4 to 2
            // after two earlier words leave, keeps its selection at the new position.
            if (newSelectedPosition == -1) {
                activity.adapter.selectedPosition = -1
            } else if (activity.adapter.selectedPosition != newSelectedPosition) {
                activity.adapter.selectedPosition = newSelectedPosition
            }
        }
    }

}
