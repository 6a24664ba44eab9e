/*
 * Holds phonetic text with male and female audio URLs, all defaulting to empty.
 */
package cn.telrilix.entity

import java.io.Serializable

data class PronunciationEntity(
    var phonetic: String = "",
    var maleAudioUrl: String = "",
    var femaleAudioUrl: String = ""
) : Serializable
