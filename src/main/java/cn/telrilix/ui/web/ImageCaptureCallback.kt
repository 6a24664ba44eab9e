/*
 * Handles an image chosen for type "1". Landscape images open RotateActivity first. All others
 * upload directly by realPath.
 */
package cn.telrilix.ui.web

import android.content.Intent
import android.os.Bundle
import cn.telrilix.R
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.view.camera.RotateActivity
import com.luck.picture.lib.entity.LocalMedia

internal class ImageCaptureCallback(private val fragment: H5Fragment) : ImageSelectUtil.FileUrlListener {
    override fun onFileSelected(media: LocalMedia, list: List<LocalMedia>?) {
        // Width strictly greater than height counts as landscape. For example, 1920x1080 goes to
        // rotation, while 1000x1000 uploads directly.
        if (media.width > media.height) {
            val bundle = Bundle()
            bundle.putString("url", media.realPath)
            bundle.putString("type", "1")
            val intent = Intent(fragment.requireContext(), RotateActivity::class.java)
            intent.putExtras(bundle)
            // When activityResultLauncher is null, no activity starts, but the transition override
            // below still runs.
            fragment.activityResultLauncher?.launch(intent)
            fragment.requireActivity().overridePendingTransition(R.anim.rotate_fade_in, 0)
        } else {
            fragment.uploadRealPathImage(media, "1")
        }
    }
}
