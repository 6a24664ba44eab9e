/*
 * Cancel listener with an empty body, so cancelling this picker sends nothing.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil

internal class PhotoCaptureCancelListener : ImageSelectUtil.CancelListener {
    override fun onCancel() {
    }
}
