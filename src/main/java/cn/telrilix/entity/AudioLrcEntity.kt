package cn.telrilix.entity

/**
 * One lyric or word/sentence line. start and end are the time texts from the lyric JSON;
 * startLong and endLong are the same times in milliseconds, filled in by the caller.
 */
class AudioLrcEntity {
    var word: String = ""
    var symbol: String = ""
    var explain: String = ""
    var sentence: String = ""
    var audioUrl: String = ""
    var translationAudioUrl: String = ""
    var start: String = ""
    var end: String = ""
    var startLong: Long = 0
    var endLong: Long = 0
}
