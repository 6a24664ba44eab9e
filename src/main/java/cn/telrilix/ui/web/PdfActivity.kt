/*
 * Shows a PDF named by the intent's "url" extra under the intent's "title" in the toolbar.
 * initView starts a FileDownloader task that saves the file under the cache directory, and
 * PdfDownloadListener receives its callbacks and calls openPdf once the download completes.
 * Loading and error feedback come from the listener, not from this class.
 */
package cn.telrilix.ui.web

import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.binding.ActivityPdfBinding
import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import com.tencent.smtt.utils.Md5Utils
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

class PdfActivity : BaseActivity<ActivityPdfBinding>() {

    private val pageTitle: String? by lazy {
        intent.getStringExtra("title")
    }

    private val url: String? by lazy {
        intent.getStringExtra("url")
    }

    /**
     * Holds this activity so download callbacks can drive its loading state and open the file.
     */
    private val downloadListener: PdfDownloadListener by lazy {
        PdfDownloadListener(this)
    }


    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPdfBinding? {
        return ActivityPdfBinding.inflate(layoutInflater)
    }

    override fun initView() {
        enableEdgeToEdge()
        // Edge-to-edge lets content draw behind the system bars, so the root is padded by their
        // insets; returning the insets lets child views see them too.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                    left = systemBars.left,
                    top = systemBars.top,
                    right = systemBars.right,
                    bottom = systemBars.bottom
            )
            insets
        }
        binding.toolbar.tvTitle.text = pageTitle
        val targetFileDir = cacheDir.path
        // 以URL最后一段作为文件名，最后一段为空时用MD5命名
        val targetFileName = Md5Utils.getMD5(url) + "/" + if (url?.substring(if (url != null) url!!.lastIndexOf('/') + 1 else 0)?.isEmpty() == true) {
            "${Md5Utils.getMD5(url)}.pdf"
        } else {
            url?.substring(if (url != null) url!!.lastIndexOf('/') + 1 else 0)
        }
        FileDownloader.getImpl().create(url)
                .setPath("${targetFileDir}/${targetFileName}")
                .setListener(downloadListener)
                .start()
    }

    override fun initListener() {

    }

    override fun initData() {

    }


    /**
     * Called from PdfDownloadListener.completed; renders from page 0 with swipe paging.
     */
    fun openPdf(file: File) {
        try {
            binding.pdf.fromFile(file)
                    .defaultPage(0)
                    .enableSwipe(true)
                    .load()
        } catch (ex: Exception) {

        }
    }

}
