package cn.telrilix.utils

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * Picks photos from the camera or the album (a PictureSourceDialog source) through ImageSelectUtil.
 * Camera shots (source 1) go to onPhotoPicked as their files; album picks go to onMediaPicked.
 */
class PhotoHelper(
    private val caller: ActivityResultCaller,
    private val onPhotoPicked: (List<File>) -> Unit,
    private val onMediaPicked: (List<LocalMedia>) -> Unit = {}
) {
    fun pick(source: Int, crop: Boolean, compress: Boolean, max: Int, selected: List<LocalMedia>) {
        ImageSelectUtil.INSTANCE.setSelectedMedia(selected)
        ImageSelectUtil.INSTANCE.requestSelect(source, caller as Activity, crop, compress, max,
            ImageSelectUtil.FileUrlListener { _, mediaList ->
                if (source == 1) onPhotoPicked(mediaList.orEmpty().map { File(it.compressPath) })
                else onMediaPicked(mediaList.orEmpty())
            })
    }

    companion object {
        fun create(
            activity: ComponentActivity,
            onPhotoPicked: (List<File>) -> Unit,
            onMediaPicked: (List<LocalMedia>) -> Unit = {}
        ) = PhotoHelper(activity, onPhotoPicked, onMediaPicked)
    }
}
