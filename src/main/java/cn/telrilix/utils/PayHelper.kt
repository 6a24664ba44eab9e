package cn.telrilix.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.google.gson.annotations.SerializedName
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import config.AppUrls

/**
 * 支付工具：拉起支付宝或微信支付。
 * Alipay runs on a background thread and its result comes back through the callback on the main
 * thread. WeChat answers later through the "wxPay" EventMessage posted by WXPayEntryActivity, so
 * its callback only reports a payment that could not be started. Only the pay service itself can
 * report a payment as done: nothing here answers Success on its own.
 */
object PayHelper {

    const val TYPE_ALIPAY = "alipay"
    const val TYPE_WECHAT = "wechat"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 微信支付参数。Read with Gson from an order entity (camel-case names) or from the H5 page's
     * params (WeChat's lower-case names).
     */
    data class WeChatPayParams(
        @SerializedName(value = "appId", alternate = ["appid"]) val appId: String? = null,
        @SerializedName(value = "partnerId", alternate = ["partnerid"]) val partnerId: String? = null,
        @SerializedName(value = "prepayId", alternate = ["prepayid"]) val prepayId: String? = null,
        @SerializedName(value = "packageValue", alternate = ["package"]) val packageValue: String? = null,
        @SerializedName(value = "nonceStr", alternate = ["noncestr"]) val nonceStr: String? = null,
        @SerializedName(value = "timeStamp", alternate = ["timestamp"]) val timeStamp: String? = null,
        @SerializedName("sign") val sign: String? = null,
        // ConfirmOrderEntity has no prepayId; for a WeChat order its orderStr stands in for it.
        @SerializedName("orderStr") val orderStr: String? = null
    )

    /**
     * The notice confirmed before paying with payMethod, a pay method id of getPayMethod ("1"
     * Alipay, "2" WeChat Pay); any other id has none, so callers pay at once.
     */
    fun getPayNotice(payMethod: String?): String? = when (payMethod) {
        "1" -> "即将跳转支付宝完成支付"
        "2" -> "即将跳转微信完成支付"
        else -> null
    }

    /** The check confirmed before paying with payType, a pay method id as for getPayNotice. */
    fun getPayCheck(payType: String?): String? = getPayNotice(payType)

    /** Pays an Alipay order string. isCustomPay (true when no notice was shown) changes nothing here. */
    fun pay(activity: Activity, payType: String, orderStr: String?, isCustomPay: Boolean, callback: (PayResult) -> Unit) {
        payWithOrder(activity, payType, orderStr, callback)
    }

    /** Starts a WeChat payment. isCustomPay (true when no notice was shown) changes nothing here. */
    fun pay(activity: Activity, payType: String, params: WeChatPayParams?, isCustomPay: Boolean, callback: (PayResult) -> Unit) {
        payWithParams(activity, payType, params, callback)
    }

    /** 支付宝支付：payV2 blocks, so it runs on its own thread. */
    fun payWithOrder(activity: Activity, payType: String, orderStr: String?, callback: (PayResult) -> Unit) {
        if (payType != TYPE_ALIPAY) {
            deliver(activity, callback, PayResult.Error(payType, PayResult.CODE_FAILED, "不支持的支付方式"))
            return
        }
        if (orderStr.isNullOrEmpty()) {
            deliver(activity, callback, PayResult.Error(TYPE_ALIPAY, PayResult.CODE_FAILED, "订单信息为空"))
            return
        }
        Thread {
            val result = try {
                alipayResult(PayTask(activity).payV2(orderStr, true))
            } catch (e: Exception) {
                PayResult.Error(TYPE_ALIPAY, PayResult.CODE_FAILED, e.message ?: "支付失败")
            }
            deliver(activity, callback, result)
        }.start()
    }

    /** 微信支付：the callback hears only of a failure to start; the outcome comes as "wxPay". */
    fun payWithParams(activity: Activity, payType: String, params: WeChatPayParams?, callback: (PayResult) -> Unit) {
        if (payType != TYPE_WECHAT) {
            deliver(activity, callback, PayResult.Error(payType, PayResult.CODE_FAILED, "不支持的支付方式"))
            return
        }
        if (params == null) {
            deliver(activity, callback, PayResult.Error(TYPE_WECHAT, PayResult.CODE_WECHAT_PAY_FAILED, "发起支付失败"))
            return
        }
        val appId = if (params.appId.isNullOrEmpty()) AppUrls.WX_APP_ID else params.appId
        val failure = try {
            val api = WXAPIFactory.createWXAPI(activity, appId)
            api.registerApp(appId)
            if (!api.isWXAppInstalled) {
                PayResult.Error(TYPE_WECHAT, PayResult.CODE_WECHAT_NOT_INSTALLED, "未安装微信")
            } else {
                val req = PayReq()
                req.appId = appId
                req.partnerId = params.partnerId
                req.prepayId = if (params.prepayId.isNullOrEmpty()) params.orderStr else params.prepayId
                req.packageValue = if (params.packageValue.isNullOrEmpty()) "Sign=WXPay" else params.packageValue
                req.nonceStr = params.nonceStr
                req.timeStamp = params.timeStamp
                req.sign = params.sign
                if (api.sendReq(req)) null
                else PayResult.Error(TYPE_WECHAT, PayResult.CODE_WECHAT_PAY_FAILED, "发起支付失败")
            }
        } catch (e: Exception) {
            PayResult.Error(TYPE_WECHAT, PayResult.CODE_WECHAT_PAY_FAILED, "发起支付失败")
        }
        if (failure != null) {
            deliver(activity, callback, failure)
        }
    }

    /** Reads payV2's answer: only resultStatus 9000 is a payment. */
    private fun alipayResult(map: Map<String, String>?): PayResult {
        val status = map?.get("resultStatus").orEmpty()
        return when (status) {
            "9000" -> PayResult.Success(TYPE_ALIPAY, map!!)
            "6001" -> PayResult.Cancel(TYPE_ALIPAY)
            "8000" -> PayResult.Error(TYPE_ALIPAY, PayResult.CODE_PROCESSING, "支付处理中，请稍后查询")
            "5000" -> PayResult.Error(TYPE_ALIPAY, PayResult.CODE_REPEAT_REQUEST, "重复请求")
            "6002" -> PayResult.Error(TYPE_ALIPAY, PayResult.CODE_NETWORK_ERROR, "网络连接出错")
            "6004" -> PayResult.Error(TYPE_ALIPAY, PayResult.CODE_UNKNOWN_RESULT, "支付结果未知")
            else -> {
                val memo = map?.get("memo")
                PayResult.Error(TYPE_ALIPAY, status.toIntOrNull() ?: PayResult.CODE_FAILED, if (memo.isNullOrEmpty()) "支付失败" else memo)
            }
        }
    }

    /** Hands the result to the callback on the main thread, unless the activity is gone. */
    private fun deliver(activity: Activity, callback: (PayResult) -> Unit, result: PayResult) {
        mainHandler.post {
            if (!activity.isDestroyed) {
                callback(result)
            }
        }
    }
}
