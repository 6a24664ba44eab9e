/*
 * Fluency result: a Float overall and Int pause and speed, all nullable.
 */
package cn.telrilix.entity

data class SelrarelFluency(
    val overall: Float?,
    val pause: Int?,
    val speed: Int?
)
