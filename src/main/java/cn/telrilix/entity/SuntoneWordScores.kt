/*
 * Immutable holder of three nullable float scores: overall, pronunciation and prominence.
 */
package cn.telrilix.entity

data class SuntoneWordScores(
    val overall: Float?,
    val pronunciation:Float?,
    val prominence: Float?
)
