/*
 * Pairs two nullable integer stress values in one immutable record.
 */
package cn.telrilix.entity

data class SelrarelRhythm(
    val stressRef: Int?,
    val stressScore: Int?
)
