/*
 * Shows each item string in an AgentWebView inside a list row, and reapplies the web settings on
 * every bind because holders are recycled. A string starting with "http" is loaded as a URL.
 * Anything else is treated as an HTML fragment: it is wrapped by CommonUtils.wrapHtmlContent and
 * loaded as inline data with UTF-8 encoding.
 */
package cn.telrilix.adapter

import android.webkit.WebSettings

import cn.telrilix.R
import cn.telrilix.utils.CommonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.just.agentweb.AgentWebView

/**
 * 课程内容展示适配器。
 */
class CourseCommonAdapter(click: (Int) -> Unit) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_common) {

    var itemClickListener: (Int) -> Unit = click

    override fun convert(holder: BaseViewHolder, item: String) {
        val webView = holder.getView<AgentWebView>(R.id.webview)
        // The transparent background lets the row behind show through until the page paints.
        webView.setBackgroundResource(R.color.transparent)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        //设置自适应屏幕，两者合用
        webSettings.useWideViewPort = true //将图片调整到适合webview的大小
        webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        //其他细节操作
        webSettings.supportMultipleWindows() //多窗口
        webSettings.setAllowFileAccess(false) //不允许访问本地文件
        webSettings.setNeedInitialFocus(true) //当webview调用requestFocus时为webview设置节点
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        webSettings.savePassword = false //不保存密码
        webSettings.defaultTextEncodingName = "UTF-8" //设置编码格式
        webSettings.displayZoomControls = false //隐藏webview缩放按钮
        webView.isVerticalScrollBarEnabled = false //垂直不显示滚动条
        // 以兼容模式加载http和https混合的页面
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        webSettings.loadsImagesAutomatically = true //自动加载图片
        // 开启 DOM storage API 功能
        webSettings.domStorageEnabled = true

        if (item.startsWith("http")) {
            webView.loadUrl(item)
        } else {
            // The base and history URLs are null, so the fragment has no real origin and relative
            // links in it cannot resolve to a site.
            webView.loadDataWithBaseURL(
                null,
                CommonUtils.wrapHtmlContent(item),
                "text/html",
                "utf-8",
                null
            );
        }

    }
}
