/*
 * Serializable textbook unit; check starts false, every other field starts empty.
 */
package cn.telrilix.entity

import java.io.Serializable

class TextBookUnitEntity : Serializable{
    var check = false
    var id = ""
    var textbookId = ""
    var name = ""
}
