/*
 * Immutable response record whose nullable properties have no defaults, so every argument must be
 * passed, though any may be null; nested audio, fluency, word and parameter records hang off it.
 */
package cn.telrilix.entity

data class SelrarelResponseEntity(
    val accuracy: Float?,
    val audioInfo: SelrarelAudioInfo?,
    val endTime: Long?,
    val fluency: SelrarelFluency?,
    val hypothesis: String?,
    val integrity: Float?,
    val overall: Float?,
    val refText: String?,
    val startTime: Long?,
    val stress: Float?,
    val waveTime: Long?,
    val wordInfo: List<SelrarelWordInfo>?,
    val wpm: Float?,
    val taskId: String?,
    val timestamp: Long?,
    val params: SelrarelParams?,
    val audioUrl: String?
)
