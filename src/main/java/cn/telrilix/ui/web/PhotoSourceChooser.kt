/*
 * Source 1 opens the camera and any other value opens the gallery. Both use type "0" callbacks,
 * and their cancel listeners take no action.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil

internal class PhotoSourceChooser(private val fragment: H5Fragment) : (@ParameterName("source") Int) -> Unit {
    override fun invoke(source: Int) {
        if (source == 1) {
            ImageSelectUtil.INSTANCE.openCameraSimple(
                fragment.requireActivity(),
                PhotoSelectCallback(fragment),
                PhotoSelectCancelListener()
            )
        } else {
            ImageSelectUtil.INSTANCE.openGalleryWithCancel(
                fragment.requireActivity(),
                PhotoCaptureCallback(fragment),
                PhotoCaptureCancelListener()
            )
        }
    }
}
