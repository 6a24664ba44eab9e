/*
 * Immutable record of a nullable numeric code and its message text.
 */
package cn.telrilix.entity

data class SuntoneWarning(
    val code: Int?,
    val message: String?
)
