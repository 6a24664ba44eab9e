/*
 * Suspends while collecting the view model's word flow, giving each emission to a
 * WordScrollToCollector.
 */
package cn.telrilix.ui.word

class LoadWordsFlowCollector(private val activity: WordReviewActivity) {
    suspend fun run() {
        activity.viewModel.words().collect(WordScrollToCollector(activity))
    }
}
