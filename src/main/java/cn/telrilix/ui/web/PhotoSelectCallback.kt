/*
 * Handles a camera image for type "0". An empty realPath shows a toast and nothing else happens.
 */
package cn.telrilix.ui.web

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.telrilix.R
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.view.camera.RotateActivity
import com.luck.picture.lib.entity.LocalMedia

internal class PhotoSelectCallback(private val fragment: H5Fragment) : ImageSelectUtil.FileUrlListener {
    override fun onFileSelected(media: LocalMedia, list: List<LocalMedia>?) {
        // Checking the path first keeps an empty path away from both RotateActivity and
        // uploadRealPathImage.
        if (TextUtils.isEmpty(media.realPath)) {
            fragment.showToast("暂无图片")
        } else {
            // Width greater than height, e.g. 1600x900, routes to RotateActivity with type "0".
            // Portrait or square images upload directly.
            if (media.width > media.height) {
                val bundle = Bundle()
                bundle.putString("url", media.realPath)
                bundle.putString("type", "0")
                val intent = Intent(fragment.requireContext(), RotateActivity::class.java)
                intent.putExtras(bundle)
                fragment.activityResultLauncher?.launch(intent)
                fragment.requireActivity().overridePendingTransition(R.anim.rotate_fade_in, 0)
            } else {
                fragment.uploadRealPathImage(media, "0")
            }
        }
    }
}
