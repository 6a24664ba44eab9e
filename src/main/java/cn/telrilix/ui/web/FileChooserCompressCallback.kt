/*
 * Passes a picked image's compressed file to whichever WebView file callback the fragment holds.
 * An empty compress path instead shows a toast and clears the callbacks.
 */
package cn.telrilix.ui.web

import android.net.Uri
import android.text.TextUtils
import cn.telrilix.utils.ImageSelectUtil
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

internal class FileChooserCompressCallback(private val fragment: H5Fragment) : ImageSelectUtil.FileUrlListener {
    override fun onFileSelected(media: LocalMedia, list: List<LocalMedia>?) {
        if (TextUtils.isEmpty(media.compressPath)) {
            fragment.showToast("暂无图片")
            fragment.clearUploadCallbacks()
        } else {
            val file = File(media.compressPath)
            // filePathCallback wins and gets a one-element Uri array. uploadCallback is used only
            // when filePathCallback is null. Each is nulled after use so it fires once.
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
