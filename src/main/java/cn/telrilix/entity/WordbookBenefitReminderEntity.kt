/*
 * Serializable reminder data with an Int book count plus trial, period, unit and expiry strings.
 */
package cn.telrilix.entity

import java.io.Serializable

class WordbookBenefitReminderEntity : Serializable {

    var bookCount: Int = 0
    var isTrial: String = ""
    var period: String = ""
    var periodUnit: String = ""
    var expireTime: String = ""

}
