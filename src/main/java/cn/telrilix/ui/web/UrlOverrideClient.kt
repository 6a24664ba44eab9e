/*
 * WebView client that never overrides navigation. Returning false hands every requested URL to the
 * WebView to load.
 */
package cn.telrilix.ui.web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlOverrideClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false // 让WebView处理请求
    }
}
