package cn.telrilix.entity

/**
 * Result of activating a code (activeBook, activeCourse, scanResult) and of the course
 * agreement calls. The "is" fields are "0"/"1" flags sent as strings.
 *
 * Callers read isSuccess both as a property and as isSuccess(), so the field is public and
 * isSuccess() a function.
 */
class ActivateEntity {
    @JvmField var isSuccess: String = ""
    var errMsg: String = ""
    var isAgreement: String = ""
    var isKao: String = ""
    var isSign: String = ""
    var type: String = ""
    var goodsType: String = ""
    var goodsId: String = ""
    var alias: String = ""
    var tabId: String = ""
    var wordBookId: String = ""
    var classRoomUrl: String = ""
    var mpOriginId: String = ""
    var kaoCodeUrl: String = ""
    var path: String = ""
    var agreementId: String = ""
    var flowId: String = ""

    fun isSuccess(): String = isSuccess
}
