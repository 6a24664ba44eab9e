/*
 * Serializable word settings stored as code strings, which default to "0", "2" and "0".
 */
package cn.telrilix.entity

import java.io.Serializable

class WordSettingEntity : Serializable {

    var pronunciation : String = "0"
    var wordSort : String = "2"
    var wordCategory : String = "0"

}
