/*
 * Immutable pair of nullable start and end positions; either may be absent.
 */
package cn.telrilix.entity

data class SuntoneSpan(
    val start: Int?,
    val end:Int?
)
