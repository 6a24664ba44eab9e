/*
 * Holds four nullable audio readings, with equality and copy coming from the data class.
 */
package cn.telrilix.entity

data class SelrarelAudioInfo(
    val clip: Int?,
    val snr: Double?,
    val tipId: String?,
    val volume: Double?
)
