/*
 * WebView client that keeps clicked links in the same WebView by loading them there itself.
 */
package cn.telrilix.view

import android.webkit.WebView
import android.webkit.WebViewClient

internal class ShouldOverrideUrlWebViewClient : WebViewClient() {
    //重写了shouldOverrideUrlLoading方法，当超链接被点击时，会回掉此方法，作用是加载超链接对应的url
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        // Returning true tells the WebView that this client has already handled the navigation.
        return true
    }
}
