/*
 * Serializable option with a title, a Float value and a checked flag, all required at
 * construction.
 */
package cn.telrilix.entity

import java.io.Serializable

class WordAudioSettingOptionEntity(
    var title: String,
    var num: Float,
    var check: Boolean
) : Serializable
