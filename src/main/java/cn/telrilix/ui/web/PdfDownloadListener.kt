/*
 * Relays FileDownloader events for the PDF download to PdfActivity. Pending shows the loading
 * indicator and a waiting toast. Completion hides it and opens the file at the task's path. Errors
 * show a retry toast and hide the indicator. Warn and pause have no effect.
 */
package cn.telrilix.ui.web

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import java.io.File

class PdfDownloadListener(private val activity: PdfActivity) : FileDownloadListener() {

    override fun warn(task: BaseDownloadTask?) {

    }

    override fun completed(task: BaseDownloadTask?) {
        try {
            activity.hideLoading()
            // A null task gives an empty path instead of a null.
            val file = File(task?.path ?: "")
            activity.openPdf(file)
        } catch (ex: Exception) {
        }
    }

    override fun pending(task: BaseDownloadTask?, downloaded: Int, total: Int) {
        activity.showLoading()
        activity.showToast("加载中，请稍候")
    }

    override fun progress(
        task: BaseDownloadTask?,
        downloaded: Int,
        total: Int,
    ) {
        // Multiplying before dividing keeps integer division from truncating to 0, e.g. 512 of
        // 2048 gives 51200 / 2048 = 25.
        val percent = downloaded * 100 / total
    }

    override fun error(task: BaseDownloadTask?, error: Throwable?) {
        try {
            activity.showToast("文件加载失败，请重试")
            activity.hideLoading()
        } catch (ex: Exception) {
        }
    }

    override fun paused(
        task: BaseDownloadTask?,
        downloaded: Int,
        total: Int,
    ) {

    }

}
