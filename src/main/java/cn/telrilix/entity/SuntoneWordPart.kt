/*
 * Immutable text piece with nullable begin/end indices and a character type code.
 */
package cn.telrilix.entity

data class SuntoneWordPart(
    val part: String?,
    val beginIndex: Int?,
    val endIndex:Int?,
    val charType: Int?
)
