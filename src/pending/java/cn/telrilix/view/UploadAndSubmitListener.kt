/*
 * Handles per-image upload results and submits the comment once every image has reported. The
 * counters are shared Ref.IntRef objects, so all callbacks for one submission update the same
 * counts, and each uploaded key is appended to imageUrls. When the reported count reaches total
 * with no failures, the URLs go into params and addComment is sent, bound to the popup's
 * lifecycle.
 */
package cn.telrilix.view

import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.EventMessage
import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import kotlin.jvm.internal.Ref
import app.common.ToastUtils
class UploadAndSubmitListener(
    private val imageUrls: ArrayList<String>,
    private val successCount: Ref.IntRef,
    private val failCount: Ref.IntRef,
    private val popup: WriteReviewPopup,
    private val total: Ref.IntRef,
    private val params: MutableMap<String, Any>
) : (Int, String) -> Unit {

    // 图片上传结果回调，全部上传成功后提交评论
    override fun invoke(src: Int, cosKey: String) {
        if (src == 1) {
            imageUrls.add(cosKey)
            successCount.element++
        } else {
            // A failure also increments successCount, so it counts every reported upload. Because
            // failCount only increases, any failure means the comment is not submitted.
            failCount.element++
            successCount.element++
            ToastUtils.show(this.popup.context.getString(R.string.update_pic_fail))
        }
        // Example: total 3 with results success, fail, success gives successCount 3 and failCount
        // 1, so nothing is sent.
        if (successCount.element == total.element && failCount.element == 0) {
            params.put("imageUrls", imageUrls)
            ApiClient.create(ServerApi::class.java)
                .addComment(params)
                .compose(LifecycleTransformer(popup))
                .subscribe(
                    ResultObserver(
                        this.popup.context,
                        { str -> onPublishSuccess(str) },
                        { th -> onPublishError(th) },
                        false
                    )
                )
        }
    }

    private fun onPublishSuccess(str: String) {
        // Posts an addCommentSuccess EventMessage before hiding loading, passing the server string
        // to click and closing.
        w30.c_2.f().q(EventMessage("addCommentSuccess"))
        this.popup.hideLoading()
        ToastUtils.show("发布成功")
        this.popup.click(str)
        this.popup.dismiss()
    }

    private fun onPublishError(th: Throwable) {
        // On error, only the loading indicator is hidden; the popup stays open.
        this.popup.hideLoading()
    }
}
