/*
 * Serializable word audio settings whose defaults turn word and symbols on, turn example off, and
 * play once at speed 1 with a 0.5 period.
 */
package cn.telrilix.entity

import java.io.Serializable

class WordAudioSettingEntity : Serializable {
    var example : Boolean = false
    var repeatNum : Int = 1
    var speed : Float = 1f
    var period : Float = 0.5f
    var word : Boolean = true
    var symbols : Boolean = true
}
