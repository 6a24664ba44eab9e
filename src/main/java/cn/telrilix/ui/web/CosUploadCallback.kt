/*
 * Reports the result of a cloud object upload to the web page. On success it builds a JSON result
 * holding the full https URL and the object key. It answers the pending callback id chosen by
 * type, then clears that id. On failure it shows a toast. Loading is dismissed in both cases.
 */
package cn.telrilix.ui.web

import cn.telrilix.R
import cn.telrilix.entity.STSInfoBean
import org.json.JSONObject
import app.common.ToastUtils
internal class CosUploadCallback(
    private val type: String,
    private val stsInfo: STSInfoBean,
    private val fragment: H5Fragment
) : (@ParameterName("isSuccess") Int, @ParameterName("cosObjKey") String) -> Unit {
    override fun invoke(isSuccess: Int, cosObjKey: String) {
        if (isSuccess == 1) {
            // Type "0" answers photoCallbackId. Any other type answers photoRefreshCallbackId and
            // adds type "1" to the result.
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
