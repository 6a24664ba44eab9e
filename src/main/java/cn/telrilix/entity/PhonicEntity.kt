package cn.telrilix.entity

import java.io.Serializable

/**
 * 音标实体
 */
data class PhonicEntity(
    var spelling: String = "",    //音节
    var phonetic: String = "",    // 音标
    var audioUrl: String = "",    // 音频地址
    var category: String = "",    //正确答案
) : Serializable
