/*
 * Serializable, mutable textbook listing record with empty-string defaults.
 */
package cn.telrilix.entity

import java.io.Serializable

class TextBookListEntity : Serializable{
    /**
     * Int here, but a String in TextbookLearnStateEntity.
     */
    var wordCount = 0
    var id = ""
    var name = ""
    var stage = ""
    var subject = ""
    var version = ""
    var versionName = ""
    var grade = ""
    var volume = ""
    var publisher = ""
    var coverUrl = ""
}
