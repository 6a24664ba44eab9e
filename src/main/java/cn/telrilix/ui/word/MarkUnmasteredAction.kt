/*
 * Marks the current word as not mastered and shows a message; unlike MarkMasteredAction, it never
 * refreshes the list.
 */
package cn.telrilix.ui.word

class MarkUnmasteredAction(
    private val activity: WordReviewActivity,
    private val currentKey: String,
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?): Unit {
        activity.viewModel.updateMastery(
            key = currentKey, mastered = false)
        activity.showMessage("已加入未掌握")
    }
}
