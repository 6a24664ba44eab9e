/*
 * Nullable evaluation settings with no defaults, so callers pass every field, null allowed.
 */
package cn.telrilix.entity

data class SelrarelEvalParams(
    val mode: String?,
    val refText: String?,
    val accent: Int?,
    val dict_type: String?,
    val symbol: Int?,
    val pronunciation: List<String>?
)
