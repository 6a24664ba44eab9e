/*
 * Holds two nullable strings, which data-class equality and hashing both compare.
 */
package cn.telrilix.entity

data class SelrarelPhonetics(
    val prons: String?,
    val syllables: String?
)
