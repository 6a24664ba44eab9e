package cn.telrilix.entity

/**
 * Popup settings (getPopupInfo). periodType "1" shows every time, "0" once per period
 * (seconds).
 */
class PopupInfoEntity {
    var isPopup: String = ""
    var periodType: String = ""
    var period: Long = 0
    var backgroundUrl: String = ""
}
