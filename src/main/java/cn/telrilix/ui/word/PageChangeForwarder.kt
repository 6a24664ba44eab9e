/*
 * Page listener that passes each new page index to the activity's updatePage.
 */
package cn.telrilix.ui.word

class PageChangeForwarder(private val activity: WordReviewActivity) : Function1<Int, Unit> {
    override fun invoke(value: Int) = activity.updatePage(value)
}
