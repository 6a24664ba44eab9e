/*
 * If cancelling leaves a refresh callback id pending, posts type "0" to the page through the
 * bridge and resets the id to empty.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil
import org.json.JSONObject

internal class ImageSelectCancelListener(private val fragment: H5Fragment) : ImageSelectUtil.CancelListener {
    override fun onCancel() {
        if (fragment.photoRefreshCallbackId.length > 0) {
            val data = JSONObject()
            data.put("type", "0")
            fragment.bridge?.postToWeb(String.format("{callbackId: '%s', result: %s}", fragment.photoRefreshCallbackId, data))
            fragment.photoRefreshCallbackId = ""
        }
    }
}
