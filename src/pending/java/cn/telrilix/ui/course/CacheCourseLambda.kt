/*
 * When invoked, this looks up stored video rows that share the entity's md5 and deletes the rows
 * whose files are gone. At the first row whose file exists, it copies that path into the entity
 * and asks whether to cache the course. With no usable row, it plays the video directly. On
 * confirm, it caches only when the network is connected and otherwise shows a toast, leaving the
 * dialog open. Cancel just dismisses the dialog.
 */
package cn.telrilix.ui.course

import android.view.View
import cn.telrilix.base.App
import cn.telrilix.database.table.CourseVideoEntity
import cn.telrilix.view.CommonDialog
import common.NetworkState
import app.common.ToastUtils
import java.io.File
import kotlin.jvm.internal.Ref

class CacheCourseLambda(private val entity: CourseVideoEntity, private val activity: CourseDetailsActivity) : () -> Unit {
    private fun cacheCurrentVideo() {
        val list = App.instance.database.courseVideoDao().queryByMd5(entity.md5)
        if ((null != list) && list.isNotEmpty()) {
            for(i in list.indices) {
                val file = File(list[i].path)
                if (file.exists()) {
                    entity.localPath = list[i].path
                    // The holder lets the button callbacks, built before the dialog exists, reach
                    // the dialog later to dismiss it.
                    val commonDialog = Ref.ObjectRef<CommonDialog?>()
                    val dialog = CommonDialog(activity).setTitleText("缓存课程？").setConfirmButton("确定", { v: View? -> cacheCurrentVideo(activity, entity, commonDialog, v) }).setCancelButton("取消", { v: View? -> cacheCurrentVideo(commonDialog, v) }).setContentText("是否要缓存当前的视频课程")
                    commonDialog.element = dialog
                    dialog.show()
                    return
                } else {
                    // Rows that point at missing files are removed.
                    App.instance.database.courseVideoDao().delete(list[i])
                }
            }
            CourseDetailsActivity.playVideo(activity, entity)
        } else {
            CourseDetailsActivity.playVideo(activity, entity)
        }
    }

    override fun invoke() {
        cacheCurrentVideo()
    }

    companion object {
        private fun cacheCurrentVideo(activity: CourseDetailsActivity, entity: CourseVideoEntity, commonDialog: Ref.ObjectRef<CommonDialog?>, v: View?) {
            if (NetworkState.isConnected()) {
                activity.cacheVideo(entity)
                commonDialog.element?.dismiss()
            } else {
                ToastUtils.show(activity.getString(2131952401))
            }
        }

        private fun cacheCurrentVideo(commonDialog: Ref.ObjectRef<CommonDialog?>, v: View?) {
            commonDialog.element?.dismiss()
        }
    }
}
