/*
 * Immutable per-word scoring record with every field nullable: text and hypothesis, score and
 * accuracy, time and index span, and nested phonetics, rhythm and syllables.
 */
package cn.telrilix.entity

data class SelrarelWordInfo(
    val accent: Int?,
    val accuracy: Float?,
    val endIndex: Int?,
    val endTime: Long?,
    val fakePron: Int?,
    val hypothesis: String?,
    val phonetics: SelrarelPhonetics?,
    val refText: String?,
    val rhythm: SelrarelRhythm?,
    val score: Float?,
    val startIndex: Int?,
    val startTime: Long?,
    val syllables: List<SelrarelSyllable>?,
    val type: String?
)
