/*
 * Shows one article fetched from the server, using the "id" extra of the launching intent.
 * initData pads the root view by the system-bar insets, configures the WebView and then sends the
 * request, so the settings are in place before any content arrives. The request goes through
 * LifecycleTransformer bound to this activity, and ResultObserver passes a success to showArticle
 * and a failure to handleError. showArticle puts the title into the toolbar and loads the wrapped
 * HTML body with a null base URL.
 */
package cn.telrilix.ui.web

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.binding.ActivityContentBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.ArticleEntity
import cn.telrilix.utils.CommonUtils
import cn.telrilix.api.ApiClient
/**
 * 用于显示文章详细内容的Activity
 */
class ContentActivity : BaseActivity<ActivityContentBinding>() {
    /**
     * Read from the intent once, on first access. It is null when the "id" extra is absent, and
     * that null is passed to articleDetail unchanged.
     */
    private val articleId: String? by lazy { intent.getStringExtra("id") }

    /**
     * 处理窗口边距，确保内容不被系统栏遮挡
     * @param v 根视图
     * @param insets 窗口边距信息
     * @return 处理后的 WindowInsetsCompat
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // All four system-bar sides become padding. For example, a 24dp status bar gives 24dp of
        // top padding, so the toolbar is not drawn under it after enableEdgeToEdge.
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(left = systemBarsInsets.left, top = systemBarsInsets.top, right = systemBarsInsets.right, bottom = systemBarsInsets.bottom)
        // Returning the insets rather than a consumed value leaves them available to child views.
        return insets
    }

    override fun initData() {
        // 启用边到边显示
        enableEdgeToEdge()
        // 应用窗口边距监听器
        val rootView = findViewById<View>(R.id.main)
        // The listener runs on each insets dispatch, so the padding follows rotation or bar
        // changes.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyWindowInsets(v, insets)
        }
        // 初始化WebView
        binding.webview.run {
            // The transparent background lets the layout behind the WebView show until the page
            // draws.
            setBackgroundResource(R.color.transparent)
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.supportMultipleWindows()
            settings.allowFileAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.setNeedInitialFocus(true)
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.savePassword = false
            settings.defaultTextEncodingName = "UTF-8"
            settings.displayZoomControls = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            settings.loadsImagesAutomatically = true
            settings.domStorageEnabled = true
            // LOAD_NO_CACHE makes resources the page requests be fetched from the network each
            // time rather than from the WebView cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // 加载文章
        loadArticle()
    }

    /** 加载文章内容 */
    @SuppressLint("AutoDispose", "NotifyDataSetChanged", "SetTextI18n")
    private fun loadArticle() {
        // A fresh ServerApi proxy is created per call, and the transformer ties the subscription
        // to this activity's lifecycle.
        ApiClient.create(ServerApi::class.java)
            .articleDetail(articleId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { showArticle(it) }, { handleError(it) }))
    }

    /**
     * 展示文章内容
     * @param data 文章数据
     */
    private fun showArticle(data: ArticleEntity) {
        // 设置标题
        binding.toolbar.tvTitle.text = data.title
        // 设置内容
        binding.webview.loadDataWithBaseURL(
            null,
            CommonUtils.wrapHtmlContent(data.content),
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * 请求出错时调用，错误被忽略
     * @param throwable 请求返回的错误
     */
    private fun handleError(throwable: Throwable) {
    }

    /**
     * Inflates the layout whose binding exposes webview and toolbar.tvTitle used above.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityContentBinding? {
        return ActivityContentBinding.inflate(layoutInflater)
    }

    override fun initListener() {
    }

    override fun initView() {
    }
}
