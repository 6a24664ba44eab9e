/*
 * Hands the compressed image file to the fragment's waiting file callback, or shows a toast and
 * clears the callbacks when no compress path exists.
 */
package cn.telrilix.ui.web

import android.net.Uri
import android.text.TextUtils
import cn.telrilix.utils.ImageSelectUtil
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

internal class FileChooserResultCallback(private val fragment: H5Fragment) : ImageSelectUtil.FileUrlListener {
    override fun onFileSelected(media: LocalMedia, list: List<LocalMedia>?) {
        if (TextUtils.isEmpty(media.compressPath)) {
            fragment.showToast("暂无图片")
            fragment.clearUploadCallbacks()
        } else {
            val file = File(media.compressPath)
            // A non-null filePathCallback receives a single-Uri array and takes priority over
            // uploadCallback. Whichever one answers is set to null afterwards.
            if (fragment.filePathCallback != null) {
                fragment.filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
                fragment.filePathCallback = null
            } else if (fragment.uploadCallback != null) {
                fragment.uploadCallback?.onReceiveValue(Uri.fromFile(file))
                fragment.uploadCallback = null
            }
        }
    }
}
