/*
 * Holds a pause's type and duration, both nullable, with no defaults.
 */
package cn.telrilix.entity

data class SuntonePause(
    val type: Int?,
    val duration: Int?
)
