/*
 * Pairs a date with a separate display string; both default to empty.
 */
package cn.telrilix.entity

import java.io.Serializable

class ReviewDateEntity : Serializable {
    var date: String = ""
    var showDate: String = ""
}
