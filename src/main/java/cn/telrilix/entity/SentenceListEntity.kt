/*
 * Holds one sentence's text, type, media links, explanation, optional recording path and four
 * evaluation scores that default to zero; it implements Serializable so Java serialization can
 * handle instances.
 */
package cn.telrilix.entity

import java.io.Serializable

data class SentenceListEntity(
    var sentenceId: String = "", // 句子id
    var type: String = "", // 句子类型
    var content: String = "", // 句子
    var url: String = "", // 句子的音频地址/视频地址
    var explain: String = "",
    var explainUrl: String="",
    var imgUrl: String="", // 句子对应的图片
    var recordFilePath: String? = null,// 评测录音文件路径
    var totalScore: Float=0F,        //综合分
    var integrityScore: Float=0F,    //完整度
    var accuracyScore: Float=0F,     //准确度
    var fluencyScore: Float=0F,     //流利度
) : Serializable
