/*
 * Immutable syllable record with nullable fields.
 */
package cn.telrilix.entity

data class SelrarelSyllable(
    val endTime: Long?,
    val phonemeOffset: Int?,
    val phonemes: List<SelrarelPhoneme>?,
    val prons: String?,
    val score: Float?,
    val spell: String?,
    val startTime: Long?,
    val stressRef: Int?,
    val stressScore: Int?,
    val syllable: String?
)
