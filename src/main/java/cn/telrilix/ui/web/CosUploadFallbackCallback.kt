/*
 * Sends a finished upload back to the web page. Success posts the https URL and object key to one
 * pending callback id, which is then emptied. Failure shows a toast. Loading is dismissed either
 * way.
 */
package cn.telrilix.ui.web

import cn.telrilix.R
import cn.telrilix.entity.STSInfoBean
import org.json.JSONObject
import app.common.ToastUtils
internal class CosUploadFallbackCallback(
    private val type: String,
    private val stsInfo: STSInfoBean,
    private val fragment: H5Fragment
) : (@ParameterName("isSuccess") Int, @ParameterName("cosObjKey") String) -> Unit {
    override fun invoke(isSuccess: Int, cosObjKey: String) {
        if (isSuccess == 1) {
            // "0" targets photoCallbackId. Any other value targets photoRefreshCallbackId and also
            // marks the result with type "1".
            if (type == "0") {
                val data = JSONObject()
                data.put("url", "https://" + stsInfo.cosHost + cosObjKey)
                data.put("cosKey", cosObjKey)
                fragment.bridge?.postToWeb(
                    String.format(
                        "{callbackId: '%s', result: %s}",
                        fragment.photoCallbackId,
                        data
                    )
                )
                fragment.photoCallbackId = ""
            } else {
                val data = JSONObject()
                data.put("url", "https://" + stsInfo.cosHost + cosObjKey)
                data.put("cosKey", cosObjKey)
                data.put("type", "1")
                fragment.bridge?.postToWeb(
                    String.format(
                        "{callbackId: '%s', result: %s}",
                        fragment.photoRefreshCallbackId,
                        data
                    )
                )
                fragment.photoRefreshCallbackId = ""
            }
        } else {
            ToastUtils.show(fragment.getString(R.string.update_pic_fail))
        }
        fragment.dismissLoading()
    }
}
