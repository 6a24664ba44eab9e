/*
 * On picker cancel, calls clearUploadCallbacks on the fragment so its pending file callbacks are
 * released.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil

internal class FileChooserCancelListener(private val fragment: H5Fragment) : ImageSelectUtil.CancelListener {
    override fun onCancel() {
        fragment.clearUploadCallbacks()
    }
}
