/*
 * Handles a yes-or-no answer about local playback. When the answer is true, it looks up stored
 * rows by a key made from a saved prefix, the course id and the video id. The first row whose file
 * exists is resolved to a file URL on the IO dispatcher. That URL is then swapped into the player
 * on the main thread before resuming. Rows with missing files are deleted as the loop passes them.
 * In every other case it resumes the current player, but only if isPlayerDestroyed reports true.
 */
package cn.telrilix.ui.course

import androidx.lifecycle.lifecycleScope
import cn.telrilix.base.App
import cn.telrilix.database.table.CourseVideoEntity
import cn.telrilix.view.video.VideoPlayerDetailSwitch
import config.ConfigKeys
import download.DownloadPaths
import download.VideoUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.PreferenceStore
import java.io.File
import kotlin.jvm.internal.Ref

class StartDownLambda(private val entity: CourseVideoEntity, private val activity: CourseDetailsActivity) : (Boolean) -> Unit {
    private fun locationVideoPlay(isInstance: Boolean) {
        if (isInstance) {
            // The key joins the stored prefix, courseId and videoId with no separator.
            val localKey = PreferenceStore.instance.getString(ConfigKeys.VIDEO_ID_PREFIX) + entity.courseId + entity.videoId
            val list = App.instance.database.courseVideoDao().queryById(localKey)
            if ((null != list) && list.isNotEmpty()) {
                for(i in list.indices) {
                    val file = File(list[i].path)
                    if (file.exists() && file.isFile) {
                        // This holder carries the resolved URL from the IO block into the
                        // main-thread block.
                        val url = Ref.ObjectRef<String>()
                        url.element = ""
                        activity.showLoading()
                        activity.lifecycleScope.launch(Dispatchers.IO) { // local file url
                            // This is the same lookup as playVideoSuspend: a cached copy named
                            // like the stored file wins, otherwise VideoUrls.localUrl builds one
                            // from the path and md5.
                            val localPath = DownloadPaths.cacheRoot() + list[i].path.substring(list[i].path.lastIndexOf("/"))
                            val file = File(localPath)
                            if (file.exists() && file.isFile) {

                                url.element = "file://$file"
                            } else {

                                val localFile = File(list[i].path)
                                val cacheFile = VideoUrls.localUrl(localFile, DownloadPaths.cacheRoot(), list[i].path.substring(list[i].path.lastIndexOf("/")), list[i].md5)
                                url.element = "file://$cacheFile"
                            }

                            withContext(Dispatchers.Main) {
                                activity.hideLoading()
                                (activity.binding.videoPlayer.currentPlayer as VideoPlayerDetailSwitch).changeLocalUrl(url.element)
                                activity.orientationUtils.setEnable(true)
                                activity.isPlayerPaused = false
                                activity.binding.videoPlayer.currentPlayer.onVideoResume()
                            }
                        }
                        // Returning here skips deleting later rows and the fallback resume, while
                        // the launched coroutine finishes the work.
                        return
                    } else {
                        App.instance.database.courseVideoDao().delete(list[i])
                    }
                }

                // Playback resumes only when the player reports itself destroyed. Otherwise
                // nothing happens.
                if (!activity.isPlayerDestroyed()) return
                activity.isPlayerPaused = false
                activity.orientationUtils.setEnable(true)
                activity.binding.videoPlayer.currentPlayer.onVideoResume()
            } else {

                if (!activity.isPlayerDestroyed()) return
                activity.isPlayerPaused = false
                activity.orientationUtils.setEnable(true)
                activity.binding.videoPlayer.currentPlayer.onVideoResume()
            }
        } else {
            if (!activity.isPlayerDestroyed()) return
            activity.isPlayerPaused = false
            activity.orientationUtils.setEnable(true)
            activity.binding.videoPlayer.currentPlayer.onVideoResume()
        }
    }

    override fun invoke(p1: Boolean) {
        locationVideoPlay(p1)
    }
}
