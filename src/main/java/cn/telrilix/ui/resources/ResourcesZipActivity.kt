/*
 * Shows a resource's name and size and, when the server marks it downloadable, a toolbar button.
 * The button fetches a download link and opens it in a copy-link bottom popup. The resource id
 * comes from the launching intent and is used for both server calls. initData starts the detail
 * request, and initListener wires the button to the link request. Errors from either request go to
 * empty handlers, so the screen stays as it was.
 */
package cn.telrilix.ui.resources

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ActivityResourcesZipBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.DownloadLinkEntity
import cn.telrilix.entity.ResourceDetailEntity
import cn.telrilix.view.CopyLinkBottomPopup
import com.lxj.xpopup.XPopup
import cn.telrilix.api.ApiClient
class ResourcesZipActivity : BaseActivity<ActivityResourcesZipBinding>() {

    /**
     * Read once, on first access; a missing "id" extra becomes an empty string rather than null,
     * so both requests get a non-null id.
     */
    private val idLazy by lazy { intent.getStringExtra("id") ?: "" }

    /**
     * 初始化视图绑定
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityResourcesZipBinding {
        return ActivityResourcesZipBinding.inflate(inflater)
    }


    /**
     * 初始化视图
     */
    override fun initView() {
        //内容延伸到状态栏和导航栏下方
        enableEdgeToEdge()
        // After enableEdgeToEdge, the root view with id main is padded by the system-bar insets so
        // its content is not drawn under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            setOnApplyWindowInsetsListener(v, insets)
        }
        binding.toolbar.tvTitle.text = "资源详情"
    }

    private fun setOnApplyWindowInsetsListener(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        // Returned unconsumed so child views still receive the same insets.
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
        binding.tvName.text = entity.name
        binding.tvSize.text = "文件大小:" + entity.size
        // Only the exact string "1" reveals the download button; this code never hides it again.
        if (entity.isDownload == "1") {
            binding.toolbar.ivResDown.visibility = View.VISIBLE
        }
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
        // The popup gets the link's url and expiry and an empty callback; the soft keyboard is
        // kept from opening automatically.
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
}
