package cn.telrilix.entity

/**
 * 拉起微信或者支付宝支付的参数
 */
class ConfirmOrderEntity {
    /**
     * Alipay uses only orderStr; the WeChat fields below stay empty unless set.
     */
    var orderStr = ""//支付宝的字符串参数
    var type = ""//支付方式
    var orderNumber = ""//订单号
    var appId = ""//微信参数
    var partnerId = ""//微信参数
    var packageValue = ""//微信参数
    var nonceStr = ""//微信参数
    var timeStamp = ""//微信参数
    var sign = ""//微信参数
}
