/*
 * Fetches a resource's details by id, downloads its file into the cache directory and shows it as
 * a PDF with a page counter. initData requests the detail, and onResourceDetailLoaded sets the
 * title and fileUrl, then starts a FileDownloader task whose listener is the shared
 * DownloadCallback. When the download completes, the callback calls openPdf with the downloaded
 * file. Tapping the download icon requests a separate download link and shows it in a copy-link
 * bottom popup. onDestroy pauses the download through that same listener instance.
 */
package cn.telrilix.ui.resources

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.DownloadLinkEntity
import cn.telrilix.entity.ResourceDetailEntity
import cn.telrilix.view.CopyLinkBottomPopup
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.lxj.xpopup.XPopup
import com.tencent.smtt.utils.Md5Utils
import app.binding.ActivityPdfBinding
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import java.io.File

class PdfActivity : BaseActivity<ActivityPdfBinding>() {
    /**
     * Falls back to an empty string when the intent carries no "id" extra, and both server
     * requests send this value.
     */
    val resourceId by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * Stays empty until the resource detail arrives.
     */
    var fileUrl = ""

    /**
     * Starting and pausing the download both use this one instance, so the pause in onDestroy
     * reaches the task that was started.
     */
    val downloadCallback: DownloadCallback by lazy { DownloadCallback(this) }
    override fun initView() {
        enableEdgeToEdge()

        // Pads the root view by the system bar insets so content is not drawn under the bars once
        // edge-to-edge is enabled.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) {
                v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
    }

    override fun initData() {
        requestResourceDetail()
    }

    override fun initListener() {
        binding.toolbar.ivResDown.setOnClickListener { onDownloadClick(it) }
    }

    @SuppressLint("AutoDispose")
    fun requestDownloadLink() {
        // The request is tied to the activity lifecycle; a result opens the copy-link popup and an
        // error goes to an empty handler.
        ApiClient.create(ServerApi::class.java).getDownloadLink(resourceId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                { entity -> showCopyLinkPopup(entity) },
                ::ignoreDownloadLinkError
            ))
    }
    @SuppressLint("AutoDispose")
    fun requestResourceDetail() {
        ApiClient.create(ServerApi::class.java).getResourceDetail(resourceId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                ::onResourceDetailLoaded,
                ::ignoreResourceDetailError
            ))
    }

    /**
     * The popup gets the link's url and expiry, and its callback does nothing.
     */
    private fun showCopyLinkPopup(entity: DownloadLinkEntity) {
        XPopup.Builder(this)
            .autoOpenSoftInput(false)
            .asCustom(CopyLinkBottomPopup(this, entity.url, entity.expire) {})
            .show()
    }

    private fun ignoreDownloadLinkError(e: Throwable) {}

    private fun onResourceDetailLoaded(entity: ResourceDetailEntity) {
        binding.toolbar.tvTitle.text = entity.name
        this.fileUrl = entity.url
        // The flag is compared as the string "1"; any other value leaves the icon's visibility
        // unchanged.
        if (entity.isDownload() == "1") {
            binding.toolbar.ivResDown.visibility = View.VISIBLE
        }
        val path = cacheDir.path
        val key = Md5Utils.getMD5(fileUrl)
        // File name is the URL's last path segment, or the URL's MD5 when that segment is empty
        val last = fileUrl.substring(fileUrl.lastIndexOf('/') + 1).ifEmpty { Md5Utils.getMD5(fileUrl) + ".pdf" }
        // For a URL ending in "/docs/a.pdf" the target is cacheDir/<MD5 of the URL>/a.pdf, so
        // files with the same name from different URLs land in separate folders.
        val target = "$path/$key/$last"
        FileDownloader.getImpl().create(fileUrl).setPath(target).setListener(downloadCallback).start()
    }

    private fun ignoreResourceDetailError(e: Throwable) {}

    private fun onDownloadClick(view: View) {
        requestDownloadLink()
    }

    class DownloadCallback(val activity: PdfActivity) : FileDownloadListener() {
        override fun paused(task: BaseDownloadTask?, done: Int, total: Int) {

        }

        /**
         * Runs before the transfer begins, showing the loader and a waiting toast.
         */
        override fun pending(task: BaseDownloadTask?, done: Int, total: Int) {
            activity.showLoading()
            activity.showToast("加载中，请稍候")
        }

        override fun progress(task: BaseDownloadTask?, done: Int, total: Int) {
            // Integer percentage: done 512 of total 2048 gives 25.
            val progress = (done * 100 / total)
        }

        override fun completed(task: BaseDownloadTask?) {
            // Hides the loader and hands the downloaded path to openPdf; any exception is
            // swallowed.
            try {
                activity.hideLoading()
                val file = File(task?.path ?: "")
                val path = file.path
                activity.openPdf(file)
            } catch (e: Exception) {
            }
        }

        override fun warn(task: BaseDownloadTask?) {

        }

        override fun error(task: BaseDownloadTask?, e: Throwable?) {
            try {
                // Tells the user loading failed and hides the loader.
                activity.showToast("文件加载失败，请重试")
                activity.hideLoading()
            } catch (e: Exception) {
            }
        }
    }
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPdfBinding {
        return ActivityPdfBinding.inflate(layoutInflater)
    }
    override fun onDestroy() {
        // Pauses the tasks attached to this activity's listener before the activity is torn down.
        FileDownloader.getImpl().pause(downloadCallback)
        super.onDestroy()
    }
    @SuppressLint("SetTextI18n")
    private fun onPageChanged(page: Int, pageCount: Int) {
        // page is zero-based; the label shows it one-based
        val pageNumber = page + 1
        // Made visible on every page change, with text like "3/12" when page is 2 of 12.
        binding.tvPage.visibility = View.VISIBLE
        binding.tvPage.text = "$pageNumber/$pageCount"
    }
    @SuppressLint("SetTextI18n")
    fun openPdf(file: File?) {
        try {
            // Loads from the first page with 10 units between pages and swiping enabled; each page
            // change updates the counter label.
            binding.pdf.fromFile(file)
                .spacing(10)
                .autoSpacing(false)
                .defaultPage(0)
                .enableSwipe(true)
                .onPageChange { page, pageCount ->
                    onPageChanged(page, pageCount)
                }
                .load()
        } catch (e: Exception) {
        }
    }
}
