package cn.telrilix.entity

/**
 * 评测返回的音素信息。
 */
data class SimplePhoneme(
    val phoneme: String?,
    val score: Float?
)
