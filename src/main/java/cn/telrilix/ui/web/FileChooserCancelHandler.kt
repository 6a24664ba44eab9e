/*
 * Image picker cancel listener that delegates to the fragment's clearUploadCallbacks, leaving no
 * file callback waiting.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil

/**
 * 清除上传回调，处理取消
 */
internal class FileChooserCancelHandler(private val fragment: H5Fragment) : ImageSelectUtil.CancelListener {
    override fun onCancel() {
        fragment.clearUploadCallbacks()
    }
}
