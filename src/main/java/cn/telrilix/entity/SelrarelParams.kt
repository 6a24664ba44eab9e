/*
 * Pairs a connection with a request, either of which may be null.
 */
package cn.telrilix.entity

data class SelrarelParams(
    val connection: SelrarelConnection?,
    val request: SelrarelRequest?
)
