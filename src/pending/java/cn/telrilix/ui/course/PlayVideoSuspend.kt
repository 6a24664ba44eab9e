/*
 * Resolves a file URL for the i-th video, then starts playback on the main thread. It prefers a
 * file in the cache root named like the video's own file. Otherwise VideoUrls.localUrl derives one
 * from the stored path and md5.
 */
package cn.telrilix.ui.course

import cn.telrilix.database.table.CourseVideoEntity
import cn.telrilix.entity.SwitchVideoModel
import download.DownloadPaths
import download.VideoUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun playVideoSuspend(videoList: Ref.ObjectRef<MutableList<CourseVideoEntity>>,i:Int, url: Ref.ObjectRef<String>, activity: CourseDetailsActivity,title:String,videoId:String,userId:String,isResume:Boolean) {
  // For a path such as /a/b/v.mp4, the suffix taken is /v.mp4, slash included.
  val localPath = DownloadPaths.cacheRoot() + videoList.element[i].path.substring(videoList.element[i].path.lastIndexOf("/"))

  val file = File(localPath)
  if (file.exists() && file.isFile) {

    url.element = "file://$file"
  } else {

    val localFile = File(videoList.element[i].path)
    val cacheFile = VideoUrls.localUrl(localFile, DownloadPaths.cacheRoot(), videoList.element[i].path.substring(videoList.element[i].path.lastIndexOf("/")), videoList.element[i].md5)
    url.element = "file://$cacheFile"
  }

  withContext(Dispatchers.Main) {
    activity.hideLoading()
    val list = mutableListOf<SwitchVideoModel>()
    list.add(SwitchVideoModel("3", "超清", "1", url.element))
    CourseDetailsActivity.startPlayback(activity, title, list, videoId, "0", userId, isResume)
    activity.binding.videoPlayer.currentPlayer.startPlayLogic()
  }
}
