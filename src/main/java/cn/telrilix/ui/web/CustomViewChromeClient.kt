/*
 * Chrome client whose custom-view override only passes through to the WebChromeClient behaviour
 * unchanged.
 */
package cn.telrilix.ui.web

import android.view.View
import com.just.agentweb.WebChromeClient

class CustomViewChromeClient : WebChromeClient() {
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
    }
}
