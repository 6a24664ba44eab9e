/*
 * Turns a choice into a navigation to WordEvaluationActivity with type "2". It passes the textbook
 * and chapter ids, a review date and source derived from reviewMode, and a reset flag that is "1"
 * only for choice "0".
 */
package cn.telrilix.ui.word

import android.os.Bundle

/**
 * 选择回调处理器：选项为 "0" 时 reset=1，否则 reset=0，配置 bundle（type=2）并跳转 WordEvaluationActivity。
 */
class WordEvaluationTypeTwoLauncher(
    private val activity: WordReviewActivity,
) : (String) -> Unit {
    override fun invoke(choice: String) {
        if ("0" == choice) {
            val bundle = Bundle()
            bundle.putString("type", "2")
            bundle.putString("textbookId", activity.textbookId)
            bundle.putString("chapterId", activity.chapterId)
            // With reviewMode "1" the review date is empty and source is "2"; any other mode, e.g.
            // "0", sends chapterId as the review date and source "3".
            bundle.putString("reviewDate", if (activity.reviewMode != "1") activity.chapterId else "")
            bundle.putString("source", if (activity.reviewMode == "1") "2" else "3")
            bundle.putString("reset", "1")
            activity.navigate(WordEvaluationActivity::class.java, bundle)
        } else {
            // This branch builds the same bundle except reset "0", used for every choice other
            // than "0".
            val bundle = Bundle()
            bundle.putString("type", "2")
            bundle.putString("textbookId", activity.textbookId)
            bundle.putString("chapterId", activity.chapterId)
            bundle.putString("reviewDate", if (activity.reviewMode != "1") activity.chapterId else "")
            bundle.putString("source", if (activity.reviewMode == "1") "2" else "3")
            bundle.putString("reset", "0")
            activity.navigate(WordEvaluationActivity::class.java, bundle)
        }
    }
}
