/*
 * Serializable data class holding two strings, pos and explain, both defaulting to empty.
 */
package cn.telrilix.entity

import java.io.Serializable

data class ExplainListEntity(
        var pos: String = "",
        var explain: String = ""
):Serializable
