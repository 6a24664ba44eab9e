package cn.telrilix.entity

import java.io.Serializable

/**
 * Fields default to empty strings, so unset values read as empty, not null.
 */
data class SyllableEntity(
    var spelling: String ="",      // 音节拼写  如 suc-cess  拼写就是：suc
    var phonetic: String ="",      // 音节音标  如 suc-cess  音标就是：sək
    var audioUrl: String=""        // 音节音频地址 如 suc-cess  音频地址就是：xx
):Serializable
