/*
 * Serializable stage record that owns a list of TextbookVersionEntity entries.
 */
package cn.telrilix.entity

import java.io.Serializable

class TextbookStageEntity : Serializable{
    var check = false
    var versionPosition = 0
    var stage = ""
    var stageName = ""
    /**
     * Each instance gets its own list, empty at first.
     */
    var versionList: ArrayList<TextbookVersionEntity> = ArrayList()
}
