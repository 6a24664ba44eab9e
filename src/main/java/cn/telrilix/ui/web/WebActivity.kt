/*
 * Opens the intent's "url" in the layout's WebView and shows the intent's "title" in the toolbar.
 * initData does everything in order: edge-to-edge padding from the system-bar insets, the title,
 * the WebView settings and finally loadUrl. Because the settings are applied before loading, the
 * first page renders with JavaScript, DOM storage and no cache. File URL access is turned off.
 */
package cn.telrilix.ui.web

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.binding.ActivityWebBinding
import cn.telrilix.R
import cn.telrilix.base.BaseActivity

/**
 * 用于显示WebView页面的Activity
 */
class WebActivity : BaseActivity<ActivityWebBinding>() {
    /** 页面标题，从Intent中获取 */
    val pageTitle: String? by lazy { intent.getStringExtra("title") }

    /** 页面URL，从Intent中获取 */
    val url: String? by lazy { intent.getStringExtra("url") }

    /**
     * 处理窗口边距，确保内容不被系统栏遮挡
     * @param v 根视图
     * @param insets 窗口边距信息
     * @return 处理后的 WindowInsetsCompat
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Every side of the system bars becomes padding. For example, a 48dp navigation bar gives
        // 48dp of bottom padding, keeping the WebView above it.
        v.updatePadding(left = systemBarsInsets.left, top = systemBarsInsets.top, right = systemBarsInsets.right, bottom = systemBarsInsets.bottom)
        return insets
    }

    override fun initData() {
        // 启用边到边显示
        enableEdgeToEdge()
        // 应用窗口边距监听器
        val rootView = findViewById<View>(R.id.main)
        // The listener runs again on each insets change, such as rotation.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            applyWindowInsets(v, insets)
        }
        // 设置标题
        binding.toolbar.tvTitle.text = pageTitle
        // 初始化WebView
        binding.webview.run {
            setBackgroundResource(R.color.transparent)
            // JavaScript and DOM storage are enabled so script-driven pages and their localStorage
            // work.
            settings.javaScriptEnabled = true
            // A wide viewport combined with overview mode scales a page that declares a wide
            // layout down to the screen width.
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
            // LOAD_NO_CACHE fetches every resource from the network instead of the WebView cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
        // 加载URL
        binding.webview.loadUrl(url.toString())
    }

    /**
     * Provides the binding whose toolbar and webview initData fills.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWebBinding? {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun initView() {
    }

    override fun initListener() {
    }

}
