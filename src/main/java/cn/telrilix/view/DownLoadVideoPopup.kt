/*
 * Shows a centered popup that caches one course video and records it in the local database. On
 * creation it takes one of two paths. If entity.teacherName points to an existing file, it only
 * plays a short progress animation. Otherwise it builds or reuses a FileDownloader task and
 * attaches CacheProgressListener. The task's URL is entity.fileName Base64-decoded, and its tag is
 * entity.filePath. The listener drives the progress bar and on completion hands the entity to
 * VideoDownloadManager.startDownload with a CacheFinishAction, which finishes on the main thread.
 * Confirming the close dialog pauses the task and invokes click(false).
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.binding.PopupDownloadVideoBinding
import cn.telrilix.R
import cn.telrilix.base.App
import cn.telrilix.database.table.CourseVideoEntity
import cn.telrilix.entity.EventMessage
import com.lxj.xpopup.core.CenterPopupView
import app.common.PreferenceStore
import config.ConfigKeys
import app.crypto.VideoDownloadManager
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.common.ToastUtils
/**
 * click receives true after a successful cache and false when the user stops the download from the
 * close dialog.
 */
class DownLoadVideoPopup(
    context: Context,
    var entity: CourseVideoEntity,
    var click: (Boolean) -> Unit
) : CenterPopupView(context) {

    var context1: Context? = context
    private var binding: PopupDownloadVideoBinding? = null
    /**
     * The active download task, either newly created in onCreate or taken from
     * VideoDownloadManager; the close dialog pauses it.
     */
    var task: BaseDownloadTask? = null

    /**
     * Held so onDismiss can cancel a running countdown before it writes to the database.
     */
    private var countdownJob: Job? = null // 用于管理协程的 Job

    /**
     * 使用协程实现倒计时，结束后保存视频缓存记录
     */
    @SuppressLint("SetTextI18n")
    private fun startCountdownWithCoroutine() {
        countdownJob = CoroutineScope(Dispatchers.Main).launch {  // 在主线程启动协程
            // i runs from 10 down to 0, which is 11 steps, so the bar shows 0%, 10% … 100% over
            // roughly 1.1 seconds before the record is saved.
            for (i in 10 downTo 0) {
                binding?.tvProgress?.setText(((10 - i) * 10).toString() + "%")
                binding?.pb?.setProgress((10 - i) * 10)
                delay(100)  // 等待 100ms
            }
            entity.extra = PreferenceStore.get().get_xiancheng_string(ConfigKeys.THREAD_NAME)
            entity.createTime = System.currentTimeMillis()
            val videoDao = App.getInstance().database.courseVideoDao()
            // Acts as an upsert keyed on bookId: if any row exists for that bookId the entity is
            // updated, otherwise it is inserted.
            val dataDB = videoDao.queryById(entity.bookId)
            if (dataDB != null && dataDB.size > 0) {
                videoDao.update(entity)
            } else {
                videoDao.insert(entity)
            }
            EventBus.getDefault().post(EventMessage("缓存成功"))
            ToastUtils.show("缓存成功")
            click.invoke(true)
            dismiss()

        }
    }

    /**
     * One listener instance is attached to whichever task onCreate starts, whether newly created
     * or reused.
     */
    private val listener: FileDownloadListener = CacheProgressListener(this)

    override fun getImplLayoutId(): Int {
        return R.layout.popup_download_video
    }


    override fun onCreate() {
        super.onCreate()
        binding = PopupDownloadVideoBinding.bind(popupImplView)
        binding?.let {
            // Returning true consumes every touch, so the user cannot drag the progress bar.
            it.pb.setOnTouchListener { v, event ->
                true
            }

            it.ivClose.setOnClickListener {
                context1?.let { context ->
                    val commonDialog = Ref.ObjectRef<CommonDialog>()
                    commonDialog.element = CommonDialog(context)
                        .setTitleText("下载课程？")
                        .setConfirmButton("确定", android.view.View.OnClickListener {
                            // Stores encryptFile=true before pausing the task; the pause then
                            // reaches the listener's paused callback, which shows a toast.
                            PreferenceStore.get().put("encryptFile", true)
                            task?.pause()
                            click.invoke(false)
                            dismiss()
                            commonDialog.element?.dismiss()

                        })
                        .setCancelButton("取消", android.view.View.OnClickListener {
                            commonDialog.element?.dismiss()

                        })
                        .setMessage("是否要暂停下载当前的视频课程")
                    commonDialog.element?.show()
                }


            }
            // A non-empty teacherName is treated as the path of an already cached file; if that
            // file exists, only the countdown runs and no download starts.
            if (entity.teacherName.isNotEmpty()) {
                //已下载好，插入视频
                val videoPathCache = File(entity.teacherName)
                if (videoPathCache.exists()) {
                    startCountdownWithCoroutine()
                } else {
                    val path = VideoDownloadManager.INSTANCE.getFilePath(entity.filePath)
                    task?.setTag(entity.filePath)
                    // findByMd5 looks up an existing task by filePath so it can be reused; new
                    // tasks are added to downloadList so they can be looked up the same way later.
                    val data = VideoDownloadManager.INSTANCE.findByMd5(entity.filePath)
                    task = if (data == null) {
                        // The download URL is stored Base64-encoded in fileName and decoded as
                        // UTF-8 here; the target path comes from getFilePath(filePath).
                        val downloadTask = FileDownloader.getImpl().create(
                            String(
                                Base64.decode(entity.fileName, Base64.DEFAULT),
                                Charsets.UTF_8
                            )
                        ).setPath(path)
                        downloadTask?.let { VideoDownloadManager.downloadList.add(it) }
                        downloadTask
                    } else {
                        data
                    }

                    task?.run {
                        setTag(entity.filePath)
                        // The tag is set to filePath so the completed callback can read it back as
                        // the md5 key.
                        setListener(this@DownLoadVideoPopup.listener)
                    }
                    task?.run {
                        start()
                    }
                }
            } else {
                //下载
                val path = VideoDownloadManager.INSTANCE.getFilePath(entity.filePath)
                task?.setTag(entity.filePath)
                val data1 = VideoDownloadManager.INSTANCE.findByMd5(entity.filePath)
                task = if (data1 == null) {
                    val downloadTask = FileDownloader.getImpl().create(
                        String(
                            Base64.decode(entity.fileName, Base64.DEFAULT),
                            Charsets.UTF_8
                        )
                    ).setPath(path)
                    downloadTask?.let { VideoDownloadManager.downloadList.add(it) }
                    downloadTask
                } else {
                    data1
                }

                task?.run {
                    setTag(entity.filePath)
                    setListener(this@DownLoadVideoPopup.listener)
                }

                task?.run {
                    start()
                }
            }
        }

    }

    override fun onDismiss() {
        // 关闭时取消协程
        super.onDismiss()
        // Only the countdown is cancelled here; a running download task is not paused or cancelled
        // on dismiss.
        countdownJob?.cancel()
    }

    /**
     * Turns FileDownloader callbacks into popup updates; it keeps the popup so it can reach its
     * binding, entity, context1 and click callback.
     */
    class CacheProgressListener(private val popup: DownLoadVideoPopup) : FileDownloadListener() {

        override fun started(task: BaseDownloadTask?) {}

        override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}

        override fun warn(task: BaseDownloadTask?) {}

        override fun completed(task: BaseDownloadTask?) {
            val md5 = Ref.ObjectRef<String>()
            try {
                // Shows 99% rather than 100% because the file is still handed to
                // VideoDownloadManager.startDownload; 100% is set only in CacheFinishAction.
                popup.binding?.tvProgress?.text = "99%"
                popup.binding?.pb?.progress = 99
                if (task != null) {
                    // The task tag (filePath) goes into a Ref so CacheFinishAction can later find
                    // the task and remove it from downloadList.
                    md5.element = task.tag as String?
                }
                if (task != null) {
                    VideoDownloadManager.INSTANCE.startDownload(popup.entity,
                        CacheFinishAction(popup, md5))
                }
            } catch (e: Exception) {
            }
        }

        override fun error(task: BaseDownloadTask?, error: Throwable?) {
            try {
                if (task != null) {
                    val tag = task.getTag() as String?
                }
                // Reports the failure in a dialog built on context1 and closes the popup; click is
                // not invoked on this path.
                AlertDialog.Builder(popup.context1)
                    .setMessage("缓存出错，请检查网络连接设置再重新进行缓存")
                    .setPositiveButton("确定") { di, i -> di.dismiss() }.create()
                    .show()
                popup.dismiss()
            } catch (e: Exception) {
            }
        }

        @SuppressLint("SetTextI18n")
        override fun progress(task: BaseDownloadTask?, progress: Int, maxProgress: Int) {
            task?.run {
                try {
                    val md5 = task.getTag() as String?

                    // 数值较大时先缩小再计算百分比，完成前最多显示 99%
                    var current: Int
                    // Above 10000, progress * 100 could overflow Int, so both values are scaled
                    // down first. For example, 50,000,000 of 100,000,000 gives 500,000 / 10,000 =
                    // 50. Smaller values use progress * 100 / max, so 3000 of 8000 gives 37.
                    current = if (progress > 10000) {
                        progress / 100 / (maxProgress / 10000)
                    } else {
                        progress * 100 / maxProgress
                    }
                    // Caps the value at 99% so that 100% appears only once CacheFinishAction runs.
                    current = if (current == 100) current - 1 else current
                    popup.binding?.tvProgress?.text = "" + current + "%"
                    popup.binding?.pb?.progress = current
                } catch (e: Exception) {
                }
            }
        }

        override fun paused(task: BaseDownloadTask?, totalLength: Int, progress: Int) {
            ToastUtils.show("视频缓存已暂停")
        }

        /**
         * Finish callback passed to startDownload; it reposts its work to the main looper so the
         * views and dismiss are touched on the main thread whatever thread invokes it.
         */
        class CacheFinishAction(
            private val popup: DownLoadVideoPopup,
            private val md5: Ref.ObjectRef<String>,
        ) : () -> Unit {

            private fun onDownloadComplete(
                popup: DownLoadVideoPopup,
                md5: Ref.ObjectRef<String>,
            ) {
                popup.binding?.tvProgress?.text = "100%"
                popup.binding?.pb?.progress = 100
                // Looks the task up by the captured tag and removes it from the shared
                // downloadList before reporting success.
                val task1 = VideoDownloadManager.INSTANCE.findByMd5(md5.element ?: "")
                VideoDownloadManager.downloadList.remove(task1)
                EventBus.getDefault().post(EventMessage("缓存成功"))
                ToastUtils.show("缓存成功")
                popup.click.invoke(true)
                popup.dismiss()
            }

            private fun postFinish() {
                Handler(Looper.getMainLooper()).post {
                    onDownloadComplete(popup, md5)
                }
            }

            override fun invoke() {
                postFinish()
            }

        }
    }
}
