/*
 * Per-phoneme result with Long start and end times, a Float score and string labels, all nullable.
 */
package cn.telrilix.entity

data class SelrarelPhoneme(
    val endTime: Long?,
    val hypothesis: String?,
    val ph2alpha: String?,
    val phid: String?,
    val phoneme: String?,
    val pron: String?,
    val score: Float?,
    val startTime: Long?,
    val stressMark: Int?
)
