/*
 * Pairs a spelling with its phonemes and an overall score.
 */
package cn.telrilix.entity

data class SuntonePhonics(
    val spell: String?,
    val phoneme: List<String>?,
    val overall: Float?
) {
    /**
     * Recomputed on every access; a null phoneme list gives an empty list.
     */
    val standardPhonemes: List<String>
        get() = phoneme?.map { SuntonePhoneme.mapToIPA(it) } ?: emptyList()
}
