/*
 * Joins the view model's words, reviewWords and settings flows, waits for 100 ms of quiet, and
 * feeds each surviving Triple to a WordListCollector that shares this object's wordIds holder.
 */
package cn.telrilix.ui.word

import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordSettingEntity

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

/**
 * words + reviewWords + settings 组合 Flow 的处理协程。
 * 消抖 100ms 后collect(WordListCollector)，避免高频重复刷新。
 */
class WordListRefreshCoroutine(
    private val activity: WordReviewActivity,
    private val wordIds: Ref.ObjectRef<List<String>>,
) {
    @OptIn(FlowPreview::class)
    suspend fun refresh() {
        // combine emits once all three flows have a value, then on any change. A burst such as a
        // settings save followed by a list update within 100 ms reaches the collector once.
        // collect suspends until the flows complete or the coroutine is cancelled.
        combine(
            activity.viewModel.words,
            activity.viewModel.reviewWords,
            activity.viewModel.settings,
        ) { words: List<TextbookWordEntity>?, reviewWords: List<TextbookWordEntity>, settings: WordSettingEntity ->
            CombineListsCoroutine.combine(words, reviewWords, settings)
        }
            .debounce(100.milliseconds) // 防抖动，避免频繁刷新
            .collect(WordListCollector(activity, wordIds))
    }
}
