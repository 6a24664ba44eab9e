/*
 * Relays download events for a text file to its TxtActivity. A pending event shows a loading
 * indicator and a message. Completion hides the indicator and hands the saved file to
 * loadTxtAsync, and an error shows a retry message. Paused, warn and progress events change
 * nothing on screen.
 */
package cn.telrilix.ui.resources

import java.io.File
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

internal class FileDownloadCallback(private val activity: TxtActivity) : FileDownloadListener() {
    override fun warn(task: BaseDownloadTask?) {

    }

    override fun pending(task: BaseDownloadTask?, done: Int, total: Int) {
        //显示加载中
        activity.showLoading()
        //显示加载中
        activity.showMessage("加载中，请稍候")
    }

    override fun paused(task: BaseDownloadTask?, done: Int, total: Int) {
    }

    override fun progress(task: BaseDownloadTask?, done: Int, total: Int) {
        // 下载进度百分比
        val process = (done * 100) / total
    }

    override fun completed(task: BaseDownloadTask?) {
        try {
            //隐藏加载中
            activity.hideLoading()
            // A null task falls back to an empty path; loadTxtAsync checks that the file exists
            // and is readable before reading it.
            val file = File(task?.path ?: "")
            activity.loadTxtAsync(file)
        } catch (e: Exception) {

        }
    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        try {
            activity.showMessage("文件加载失败，请重试")
            //隐藏加载中
            activity.hideLoading()
        } catch (e: Exception) {

        }
    }
}
