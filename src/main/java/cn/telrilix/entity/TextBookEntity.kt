/*
 * Serializable, mutable textbook selection where every field defaults to an empty string.
 */
package cn.telrilix.entity

import java.io.Serializable

class TextBookEntity :Serializable{
    var stage =""
    var subject =""
    var version =""
    var grade =""
    var volume =""
    var textbookId =""
}
