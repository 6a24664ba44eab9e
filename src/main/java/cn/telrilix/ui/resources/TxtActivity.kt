/*
 * Loads a text resource by id, downloads its file into the app cache with FileDownloader, and
 * shows the text once FileDownloadCallback reports completion through loadTxtAsync. The detail
 * response sets the toolbar title, supplies the file URL and reveals the download-link button when
 * allowed. That button fetches a link and shows it in a copy-link popup. loadTxtFile offers a
 * second read path: it checks for a .txt name and reads on a plain thread, choosing the charset
 * from the file's byte order mark.
 */
package cn.telrilix.ui.resources

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.binding.ActivityTxtBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.DownloadLinkEntity
import cn.telrilix.entity.ResourceDetailEntity
import cn.telrilix.view.CopyLinkBottomPopup
import com.lxj.xpopup.XPopup
import com.tencent.smtt.utils.Md5Utils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import cn.telrilix.api.ApiClient
class TxtActivity : BaseActivity<ActivityTxtBinding>() {
    
    /**
     * Lazy, so one callback bound to this activity is built on first use and shared by every
     * download started here.
     */
    private val listener by lazy { FileDownloadCallback(this) }

    /**
     * Set from the detail response just before the download starts; the link popup uses its own
     * url.
     */
    private var url: String = ""


    private val idLazy by lazy { intent.getStringExtra("id") ?: "" }

    /**
     * 初始化视图绑定
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityTxtBinding {
        return ActivityTxtBinding.inflate(inflater)
    }


    /**
     * 初始化视图
     */
    override fun initView() {
        //内容延伸到状态栏和导航栏下方
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            setOnApplyWindowInsetsListener(v, insets)
        }
        //加载资源详情
        loadResourceDetail()
    }

    private fun setOnApplyWindowInsetsListener(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        loadResourceDetail()
    }


    override fun initListener() {
        binding.toolbar.ivResDown.setOnClickListener {
            onDownloadClick(it)
        }
    }

    /**
     * 加载资源详情
     */
    @SuppressLint("AutoDispose")
    private fun loadResourceDetail() {
        ApiClient.create(ServerApi::class.java)
            .getResourceDetail(resourceId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                showResourceDetail(entity)
            }, { e ->
                ignoreDetailError(e)
            }))
    }

    private fun showResourceDetail(entity: ResourceDetailEntity) {
        binding.toolbar.tvTitle.text = entity.name
        //开始下载
        url = entity.url
        if (entity.isDownload == "1") {
            binding.toolbar.ivResDown.visibility = View.VISIBLE
        }
        val fileDirPath = cacheDir.path
        //用链接的MD5作为目录名
        val md5FileName = Md5Utils.getMD5(url)
        // Takes the text after the last slash: ".../files/book.txt" gives "book.txt". A URL ending
        // in "/" gives an empty name, which is replaced by the MD5 plus ".txt". A URL with no
        // slash is used whole.
        val fileName = url.substring(url.lastIndexOf('/') + 1).ifEmpty { //链接中没有文件名时用MD5加后缀
            Md5Utils.getMD5(url) + ".txt"
        }
        //下载完成的文件
        val downloadFilePath = (fileDirPath + "/" + md5FileName + "/" + fileName)
        FileDownloader.getImpl().create(url).setPath(downloadFilePath).setListener(listener).start()
    }

    /**
     * 忽略资源详情错误提示
     */
    private fun ignoreDetailError(e: Throwable) {
    }

    val resourceId: String get() = idLazy


    private fun onDownloadClick(view: View) {
        requestDownloadLink()
    }

    /**
     * Public so FileDownloadCallback can show toasts through the activity.
     */
    public fun showMessage(message: String) {
        showToast(message)
    }

    /**
     * 获取下载链接
     */
    @SuppressLint("AutoDispose")
    private fun requestDownloadLink() {
        ApiClient.create(ServerApi::class.java)
            .getDownloadLink(resourceId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                showDownloadLink(entity)
            }, { e ->
                ignoreDownloadError(e)
            }))
    }

    //显示下载链接
    private fun showDownloadLink(entity: DownloadLinkEntity) {
        XPopup.Builder(this)
            .autoOpenSoftInput(false)
            .asCustom(
                CopyLinkBottomPopup(
                    this, entity.url, entity.expire,
                    {}
                )
            ).show()
    }

    //忽略下载错误
    private fun ignoreDownloadError(e: Throwable) {

    }

    /**
     * Runs off the main thread; the text and any read failure are both posted back with
     * runOnUiThread, because the text view may only be changed on the UI thread.
     */
    private fun readTextInBackground(file: File, textView: TextView) {
        try {
            val text = readFileContent(file)
            runOnUiThread {
                showText(textView, text)
            }
        } catch (e: Exception) {
            runOnUiThread {
                showReadError(textView, e)
            }
        }
    }

    private fun showText(textView: TextView, text: String) {
        textView.text = text
    }

    private fun showReadError(textView: TextView, e: Exception) {
        textView.text = "读取文件失败: ${e.message}"
    }

    // 检测文件编码（简单实现）
    fun detectEncoding(file: File): String? {
        // Only the first three bytes are read, so a file shorter than three bytes yields null even
        // if it starts with a two-byte UTF-16 mark. Null means no mark was found, and the caller
        // then reads as UTF-8.
        val input = FileInputStream(file)
        val bom = ByteArray(3)
        val read = input.read(bom, 0, 3)
        input.close()

        return when {
            read < 3 -> null
            bom[0] == 0xEF.toByte() && bom[1] == 0xBB.toByte() && bom[2] == 0xBF.toByte() -> "UTF-8"
            bom[0] == 0xFE.toByte() && bom[1] == 0xFF.toByte() -> "UTF-16BE"
            bom[0] == 0xFF.toByte() && bom[1] == 0xFE.toByte() -> "UTF-16LE"
            else -> null
        }
    }

    fun readFileContent(file: File): String {
        val stringBuilder = StringBuilder()
        var reader: BufferedReader? = null

        try {
            val inputStream = FileInputStream(file)
            // detectEncoding opens and closes its own stream, so this stream is still at byte zero
            // when the reader is built on it.
            val detectedEncoding = detectEncoding(file)

            reader = if (detectedEncoding != null) {
                BufferedReader(InputStreamReader(inputStream, detectedEncoding))
            } else {
                // 未检测到BOM时按UTF-8读取
                BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            }

            // readLine strips each line terminator and the loop adds "\n" back, so "a\r\nb"
            // becomes "a\nb\n": line endings are normalized, and any non-empty result ends with a
            // newline.
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
                stringBuilder.append("\n")
            }

        } catch (e: Exception) {
            throw e
        } finally {
            reader?.close()
        }

        return stringBuilder.toString()
    }

    fun loadTxtFile(file: File) {
        val textView = binding.text

        // The checks run in order, so a missing "notes.md" reports its path rather than the TXT
        // prompt.
        if (!file.exists()) {
            textView.text = "文件不存在: ${file.absolutePath}"
            return
        }

        // 检查是否是TXT文件
        if (!file.name.endsWith(".txt", ignoreCase = true)) {
            textView.text = "请选择 TXT 文件"
            return
        }

        // 使用子线程读取文件
        Thread {
            readTextInBackground(file, textView)
        }.start()
    }

    fun loadTxtAsync(file: File) {
        val textView = binding.text

        // Called by the download callback; a missing or unreadable file shows a fixed message and
        // no coroutine is started.
        if (!file.exists() || !file.canRead()) {
            textView.text = "无法读取文件"
            return
        }

        // Runs in lifecycleScope, so the read is cancelled with the activity; the whole file is
        // read as UTF-8 whatever its first bytes are.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val text = file.readText(Charsets.UTF_8)
                // 主线程设置文本
                withContext(Dispatchers.Main) {
                    // The scroll back to the top happens only when the text view's direct parent
                    // is a ScrollView.
                    textView.text = text

                    // 自动滚动到顶部
                    (textView.parent as? ScrollView)?.scrollTo(0, 0)
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    textView.text = "读取失败: ${e.message}"
                }
            }
        }
    }
}
