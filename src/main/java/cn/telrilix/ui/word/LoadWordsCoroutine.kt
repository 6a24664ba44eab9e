/*
 * Starts two child coroutines in the given scope, one refreshing the word list and one collecting
 * the view model's word flow; run returns once both are launched.
 */
package cn.telrilix.ui.word

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadWordsCoroutine(private val activity: WordReviewActivity) {
    suspend fun run(scope: CoroutineScope) {
        // Empty holder passed only to the refresh coroutine.
        val pendingCategory = Ref.ObjectRef<List<String>>()
        scope.launch {
            WordListRefreshCoroutine(activity, pendingCategory).refresh()
        }
        scope.launch {
            LoadWordsFlowCollector(activity).run()
        }
    }
}
