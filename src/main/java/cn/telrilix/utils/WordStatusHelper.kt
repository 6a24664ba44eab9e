package cn.telrilix.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi

/**
 * A word's marks at the server: learned, mastered and collected. onDone runs once the server
 * has taken the mark.
 */
object WordStatusHelper {

    fun updateLearnStatus(context: Context, owner: LifecycleOwner, textbookId: String?, wordId: String, onDone: (Any?) -> Unit) {
        ApiClient.create(ServerApi::class.java).updateWordLearnStatus(textbookId ?: "", wordId)
            .compose(LifecycleTransformer(owner))
            .subscribe(ResultObserver<Any>(context, { onDone(it) }, { }))
    }

    /** In a review (source 3) the catalogue is the review's id2, otherwise source is 1. */
    fun updateMasterStatus(context: Context, owner: LifecycleOwner, textbookId: String?, wordId: String, master: Boolean, isReview: Boolean, id2: String, onDone: (Any?) -> Unit) {
        ApiClient.create(ServerApi::class.java).updateWordMasterStatus(textbookId ?: "", wordId, if (master) "1" else "0", if (isReview) "3" else "1", id2)
            .compose(LifecycleTransformer(owner))
            .subscribe(ResultObserver<Any>(context, { onDone(it) }, { }))
    }

    fun updateFavoriteStatus(context: Context, owner: LifecycleOwner, textbookId: String?, chapterId: String, wordId: String, favorite: Boolean, onDone: (Any?) -> Unit) {
        ApiClient.create(ServerApi::class.java).updateWordFavoriteStatus(textbookId ?: "", chapterId, wordId, if (favorite) "1" else "0")
            .compose(LifecycleTransformer(owner))
            .subscribe(ResultObserver<Any>(context, { onDone(it) }, { }))
    }
}
