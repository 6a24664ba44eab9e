/*
 * Function object that reruns the activity's search for one stored keyword when invoked.
 */
package cn.telrilix.ui.word

class SearchRetry(private val activity: WordSearchActivity, private val content: String) : () -> Unit {

    private fun callSearch() {
        activity.search(content)
    }

    override fun invoke() {
        callSearch()
    }
}
