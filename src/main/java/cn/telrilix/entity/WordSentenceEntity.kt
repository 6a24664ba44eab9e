/*
 * Mutable example sentence record holding sentence and translation audio, the owning textbook, the
 * chapter, a type and a page number.
 */
package cn.telrilix.entity

/**
 * Not Serializable, unlike most sibling entities; every property is a String that starts empty.
 */
class WordSentenceEntity {

    var id: String = ""

    /**
     * 所属教材
     */
    var textbookId = ""

    var chapterId = ""

    /**
     * 例句
     */
    var sentence = ""

    /**
     * 句子音频
     */
    var audioUrl = ""

    /**
     * 翻译
     */
    var translation = ""

    /**
     * 翻译音频
     */
    var translationAudioUrl = ""

    /**
     * 类型
     */
    var type = "";

    /**
     * 页码
     */
    var pageNum = "";

}
