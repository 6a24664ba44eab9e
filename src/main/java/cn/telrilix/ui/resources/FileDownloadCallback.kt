package cn.telrilix.ui.resources

import java.io.File
import jn.a_2
import jn.l_2

internal class FileDownloadCallback(private val activity: TxtActivity) : l_2() {
    override fun k(task: a_2?) {

    }

    override fun g(task: a_2?, done: Int, total: Int) {
        //显示加载中
        activity.showLoading()
        //显示加载中
        activity.showMessage("加载中，请稍候")
    }

    override fun f(task: a_2?, done: Int, total: Int) {
    }

    override fun h(task: a_2?, done: Int, total: Int) {
        // 下载进度百分比
        val process = (done * 100) / total
    }

    override fun b(task: a_2?) {
        try {
            //隐藏加载中
            activity.hideLoading()
            // A null task path becomes File(""), which does not exist, so loadTxtAsync shows its
            // unreadable-file message.
            val file = File(task?.path ?: "")
            activity.loadTxtAsync(file)
        } catch (e: Exception) {

        }
    }

    override fun d(task: a_2?, e: Throwable?) {
        try {
            activity.showMessage("文件加载失败，请重试")
            //隐藏加载中
            activity.hideLoading()
        } catch (e: Exception) {

        }
    }
}
