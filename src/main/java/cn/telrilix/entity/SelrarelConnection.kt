/*
 * Immutable connection snapshot in which every field is nullable, so absent values stay null.
 */
package cn.telrilix.entity

data class SelrarelConnection(
    val core: String?,
    val sdk: String?,
    val version: String?,
    val gateway: String?,
    val appId: String?,
    val userId: String?,
    val deviceId: String?,
    val online: Boolean?
)
