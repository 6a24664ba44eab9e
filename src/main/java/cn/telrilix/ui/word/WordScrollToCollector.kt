/*
 * Moves the selection to a requested wordId by finding it in the adapter's current data, marking
 * it selected, redrawing all rows and scrolling the list there.
 */
package cn.telrilix.ui.word

import kotlinx.coroutines.flow.FlowCollector

/**
 * 滚动请求集合收集器：收集待定位的单词 ID，
 * 在列表中查找并滚动到对应位置，同时更新选中状态。
 */
class WordScrollToCollector(
    private val activity: WordReviewActivity,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value == null) return@emit
        val targetIndex = activity.adapter.data.indexOfFirst { word -> word.wordId == value }
        // A null, unknown or already selected id changes nothing, so a repeated request causes no
        // redraw.
        if (targetIndex != -1 && targetIndex != activity.adapter.selectedPosition) {
            activity.adapter.selectedPosition = targetIndex
            activity.adapter.notifyDataSetChanged()
            activity.binding.recyclerView.scrollToPosition(targetIndex)
        }
    }
}
