/*
 * Immutable audio entry with a URL, text and repeat count, plus pauseAfter defaulting to true.
 */
package cn.telrilix.entity

data class AudioItem(
        val url: String,
        val text: String,
        val repeatCount: Int,
        val pauseAfter: Boolean = true // 是否播放后需要停顿
)
