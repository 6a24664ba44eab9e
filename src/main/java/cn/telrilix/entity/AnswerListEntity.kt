/*
 * Serializable answer record whose content, extra and isAnswered fields are mutable strings
 * defaulting to empty.
 */
package cn.telrilix.entity

import java.io.Serializable

data class AnswerListEntity(var content: String = "",
                            var extra: String = "",
                            var isAnswered: String = "") : Serializable
