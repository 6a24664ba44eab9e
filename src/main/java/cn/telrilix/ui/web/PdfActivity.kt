package cn.telrilix.ui.web

import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import databinding.ActivityPdfBinding
import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import com.tencent.smtt.utils.Md5Utils
import gn.v_2
import java.io.File

class PdfActivity : BaseActivity<ActivityPdfBinding>() {

    private val pageTitle: String? by lazy {
        intent.getStringExtra("title")
    }

    private val url: String? by lazy {
        intent.getStringExtra("url")
    }

    private val downloadListener: PdfDownloadListener by lazy {
        PdfDownloadListener(this)
    }


    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPdfBinding? {
        return ActivityPdfBinding.inflate(layoutInflater)
    }

    override fun initView() {
        enableEdgeToEdge()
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
        binding.toolbar.titleView.text = getPageTitle()
        val targetFileDir = cacheDir.path
        // 以URL最后一段作为文件名，最后一段为空时用MD5命名
        val targetFileName = Md5Utils.getMD5(getUrl()) + "/" + if (getUrl()?.substring(if (getUrl() != null) getUrl()!!.lastIndexOf('/') + 1 else 0)?.isEmpty() == true) {
            "${Md5Utils.getMD5(getUrl())}.pdf"
        } else {
            getUrl()?.substring(if (getUrl() != null) getUrl()!!.lastIndexOf('/') + 1 else 0)
        }
        v_2.i().f(getUrl())
                .k1("${targetFileDir}/${targetFileName}")
                .q1(getDownloadListener())
                .start()
    }

    override fun initListener() {

    }

    override fun initData() {

    }


    fun openPdf(file: File) {
        try {
            binding.pdfView.fromFile(file)
                    .b(0)
                    .g(true)
                    .j()
        } catch (ex: Exception) {

        }
    }

    fun getDownloadListener() = downloadListener

    fun getPageTitle() = pageTitle

    fun getUrl() = url
}
