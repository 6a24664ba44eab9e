package cn.telrilix.entity

import com.google.gson.annotations.SerializedName

// Data class for a word within the result (mapped to "words" array in JSON)
data class SuntoneResultWord(
    val word: String?,
    val charType: Int?,
    val span: SuntoneSpan?,
    val scores: SuntoneWordScores?, // Nested Object
    val pause: SuntonePause?,
    val phonemes: List<SuntonePhoneme>?,
    val phonics: List<SuntonePhonics>?,
    @SerializedName("word_parts")
    val wordParts: List<SuntoneWordPart>?,
    val linkable: Int?,
    val linked: Int?,
    @SerializedName("linkable_type")
    val linkableType: Int?
)
