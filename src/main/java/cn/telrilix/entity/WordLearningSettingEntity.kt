/*
 * Serializable set of word learning step switches, mutable after construction.
 */
package cn.telrilix.entity

import java.io.Serializable

class WordLearningSettingEntity : Serializable {

    /**
     * Defaults to false, while every other flag here defaults to true.
     */
    var next : Boolean = false

    var chaiFen : Boolean = true // 拆分

    var xue : Boolean = true
    var du : Boolean = true
    var lian : Boolean = true // 练
    var ping : Boolean = true // 拼

    var xie : Boolean = true // 写

}
