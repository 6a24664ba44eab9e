package cn.telrilix.entity

import com.google.gson.annotations.SerializedName

// Data class for the detailed result section
data class SuntoneResultDetail(
    val fluency: Float?,
    val rhythm: Float?,
    val integrity: Float?,
    val speed: Float?,
    @SerializedName("rear_tone")
    val rearTone: String?,
    val overall: Float?,
    val pronunciation: Float?,
    val duration: String?,
    @SerializedName("numeric_duration") // Use GSON annotation if name differs
    val numericDuration: Float?,
    @SerializedName("scorable_word_count")
    val scorableWordCount: Int?,
    @SerializedName("pause_count")
    val pauseCount: Int?,
    val words: List<SuntoneResultWord>?,
    val warning: List<SuntoneWarning>?
)
