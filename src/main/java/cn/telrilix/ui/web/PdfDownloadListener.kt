package cn.telrilix.ui.web

import gn.a_2
import gn.l_2
import java.io.File

class PdfDownloadListener(private val activity: PdfActivity) : l_2() {

    override fun k(task: a_2?) {

    }

    override fun b(task: a_2?) {
        try {
            activity.hideLoading()
            val file = File(task?.path ?: "")
            activity.openPdf(file)
        } catch (ex: Exception) {
        }
    }

    override fun g(task: a_2?, downloaded: Int, total: Int) {
        activity.showLoading()
        activity.toast("加载中，请稍候")
    }

    override fun h(
        task: a_2?,
        downloaded: Int,
        total: Int,
    ) {
        val percent = downloaded * 100 / total
    }

    override fun d(task: a_2?, error: Throwable?) {
        try {
            activity.toast("文件加载失败，请重试")
            activity.hideLoading()
        } catch (ex: Exception) {
        }
    }

    override fun f(
        task: a_2?,
        downloaded: Int,
        total: Int,
    ) {

    }

}
