/*
 * On picker cancel with a refresh callback id pending, tells the web page with result type "0" and
 * empties the id so it is answered once.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil
import org.json.JSONObject

internal class ImageCaptureCancelListener(private val fragment: H5Fragment) : ImageSelectUtil.CancelListener {
    override fun onCancel() {
        if (fragment.photoRefreshCallbackId.length > 0) {
            val data = JSONObject()
            data.put("type", "0")
            fragment.bridge?.postToWeb(String.format("{callbackId: '%s', result: %s}", fragment.photoRefreshCallbackId, data))
            fragment.photoRefreshCallbackId = ""
        }
    }
}
