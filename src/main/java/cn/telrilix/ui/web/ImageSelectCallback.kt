/*
 * Processes a camera image for type "1" uploads. Media with an empty realPath is turned away with
 * a toast.
 */
package cn.telrilix.ui.web

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.telrilix.R
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.view.camera.RotateActivity
import com.luck.picture.lib.entity.LocalMedia

internal class ImageSelectCallback(private val fragment: H5Fragment) : ImageSelectUtil.FileUrlListener {
    override fun onFileSelected(media: LocalMedia, list: List<LocalMedia>?) {
        // The empty check runs first so neither the rotate screen nor the upload receives a
        // missing path.
        if (TextUtils.isEmpty(media.realPath)) {
            fragment.showToast("暂无图片")
        } else {
            // Landscape images (width above height, e.g. 1280x720) open RotateActivity with the
            // path and type "1". Others upload directly via uploadRealPathImage.
            if (media.width > media.height) {
                val bundle = Bundle()
                bundle.putString("url", media.realPath)
                bundle.putString("type", "1")
                val intent = Intent(fragment.requireContext(), RotateActivity::class.java)
                intent.putExtras(bundle)
                fragment.activityResultLauncher?.launch(intent)
                fragment.requireActivity().overridePendingTransition(R.anim.rotate_fade_in, 0)
            } else {
                fragment.uploadRealPathImage(media, "1")
            }
        }
    }
}
