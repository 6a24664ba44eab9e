/*
 * Serializable, mutable pair of textbook version strings, both empty by default.
 */
package cn.telrilix.entity

import java.io.Serializable

class TextbookVersionEntity : Serializable {

    var version: String = ""
    var versionName: String = ""

}
