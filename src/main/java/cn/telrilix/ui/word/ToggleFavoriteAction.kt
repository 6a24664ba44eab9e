/*
 * Flips the favorite state of the current word and shows a matching message.
 */
package cn.telrilix.ui.word

class ToggleFavoriteAction(private val activity: WordReviewActivity, private val currentKey: String, private val favorite: String) : Function1<Any?, Unit> {
    override fun invoke(result: Any?): Unit {
        // favorite holds the old state: "0" sets it, and any other value clears it.
        activity.viewModel.setFavorite(key = currentKey, favorite = favorite == "0")
        if (favorite == "0") activity.showMessage("已加入收藏")
        else activity.showMessage("已取消收藏")
    }
}
