package cn.telrilix.entity

/**
 * A word book of the user (getCurrentWordBook); isKao "1" marks the exam-prep book.
 */
class WordEntity {
    var isKao: String = ""
    var kaoCodeUrl: String = ""
}
