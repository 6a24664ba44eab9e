/*
 * Callback that marks the current word as mastered and shows a confirmation; its result argument
 * is ignored.
 */
package cn.telrilix.ui.word

class MarkMasteredAction(
    private val activity: WordReviewActivity,
    private val currentKey: String,
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?): Unit {
        activity.viewModel.updateMastery(key = currentKey, mastered = true)
        // Only when the word category is "1" is the list reloaded after the change.
        if (activity.viewModel.settings.value.wordCategory == "1") {
            activity.viewModel.refresh()
        }
        activity.showMessage("已加入已掌握")
    }
}
