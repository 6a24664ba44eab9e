package cn.telrilix.entity

/**
 * A customer service QR code of one service type (getCustomerServiceQrcode).
 *
 * Callers set the checked state as isCheck and read it as check.
 */
class KefuCodeBean {
    var typeName: String = ""
    var qrCode: String = ""
    var isCheck: Boolean = false
    val check: Boolean
        get() = isCheck
}
