/*
 * Handles a gallery-chosen image for type "0". Landscape images go to RotateActivity with type
 * "0", and other images upload straight away.
 */
package cn.telrilix.ui.web

import android.content.Intent
import android.os.Bundle
import cn.telrilix.R
import cn.telrilix.utils.ImageSelectUtil
import cn.telrilix.view.camera.RotateActivity
import com.luck.picture.lib.entity.LocalMedia

internal class PhotoCaptureCallback(private val fragment: H5Fragment) : ImageSelectUtil.FileUrlListener {
    override fun onFileSelected(media: LocalMedia, list: List<LocalMedia>?) {
        // Landscape means width strictly above height, so 1080x1920 and square images both skip
        // rotation.
        if (media.width > media.height) {
            val bundle = Bundle()
            bundle.putString("url", media.realPath)
            bundle.putString("type", "0")
            val intent = Intent(fragment.requireContext(), RotateActivity::class.java)
            intent.putExtras(bundle)
            // launch is skipped when activityResultLauncher is null, yet the fade-in transition is
            // still applied.
            fragment.activityResultLauncher?.launch(intent)
            fragment.requireActivity().overridePendingTransition(R.anim.rotate_fade_in, 0)
        } else {
            fragment.uploadRealPathImage(media, "0")
        }
    }
}
