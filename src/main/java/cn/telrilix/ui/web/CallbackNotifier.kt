/*
 * If a refresh callback id is pending, posts a result with type "0" to the web page through the
 * bridge, then clears the id so it is answered once.
 */
package cn.telrilix.ui.web

import org.json.JSONObject

internal class CallbackNotifier(private val fragment: H5Fragment) : () -> Unit {
    override fun invoke() {
        if (fragment.photoRefreshCallbackId.length > 0) {
            val data = JSONObject()
            data.put("type", "0")
            fragment.bridge?.postToWeb(String.format("{callbackId: '%s', result: %s}", fragment.photoRefreshCallbackId, data))
            fragment.photoRefreshCallbackId = ""
        }
    }
}
