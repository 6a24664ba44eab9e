/*
 * Holds one phonics answer choice plus a choose flag. Every field must be passed in.
 */
package cn.telrilix.entity

class PhonicOptionEntity (
    var spelling: String,    //音节
    var phonetic: String,    // 音标
    var audioUrl: String,    // 音频地址
    var category: String,    //正确答案
    var choose: Boolean,
)
