/*
 * Opens the camera when source is 1 and the gallery for any other value. Both are wired to type
 * "1" callbacks, and each cancel listener reports to the refresh callback id.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil

internal class ImageSourceChooser(private val fragment: H5Fragment) : (@ParameterName("source") Int) -> Unit {
    override fun invoke(source: Int) {
        if (source == 1) {
            ImageSelectUtil.INSTANCE.openCameraSimple(
                fragment.requireActivity(),
                ImageSelectCallback(fragment),
                ImageSelectCancelListener(fragment)
            )
        } else {
            ImageSelectUtil.INSTANCE.openGalleryWithCancel(
                fragment.requireActivity(),
                ImageCaptureCallback(fragment),
                ImageCaptureCancelListener(fragment)
            )
        }
    }
}
