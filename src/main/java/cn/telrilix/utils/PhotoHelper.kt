package cn.telrilix.utils

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * Picks photos from the camera or the album (a PictureSourceDialog source) through ImageSelectUtil.
 * The chosen media go to onMediaPicked; onPhotoPicked takes files picked as plain files.
 */
class PhotoHelper(
    private val caller: ActivityResultCaller,
    private val onPhotoPicked: (List<File>) -> Unit,
    private val onMediaPicked: (List<LocalMedia>) -> Unit = {}
) {
    fun pick(source: Int, crop: Boolean, compress: Boolean, max: Int, selected: List<LocalMedia>) {
        ImageSelectUtil.INSTANCE.setSelectedMedia(selected)
        ImageSelectUtil.INSTANCE.requestSelect(source, caller as Activity, crop, compress, max,
            ImageSelectUtil.FileUrlListener { _, mediaList -> onMediaPicked(mediaList.orEmpty()) })
    }

    companion object {
        fun create(
            activity: ComponentActivity,
            onPhotoPicked: (List<File>) -> Unit,
            onMediaPicked: (List<LocalMedia>) -> Unit = {}
        ) = PhotoHelper(activity, onPhotoPicked, onMediaPicked)
    }
}
