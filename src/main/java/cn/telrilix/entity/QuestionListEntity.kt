/*
 * Holds one question tied to a word, with its text, audio and candidate answers; each field
 * defaults to empty.
 */
package cn.telrilix.entity

import java.io.Serializable

data class QuestionListEntity(
    var wordId: String = "",
    var questionId: String = "",
    var questionType: String = "",
    var content: String = "",
    var audioUrl: String = "",
    var answerList: ArrayList<AnswerListEntity> = arrayListOf()
) : Serializable
