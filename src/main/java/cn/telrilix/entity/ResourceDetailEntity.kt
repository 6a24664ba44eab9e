package cn.telrilix.entity

/**
 * Resource detail (getResourceDetail). audioLrc is the lyric list as JSON text.
 *
 * Callers read isDownload both as a property and as isDownload(), so the field is public and
 * isDownload() a function.
 */
class ResourceDetailEntity {
    var name: String = ""
    var url: String = ""
    var size: String = ""
    @JvmField var isDownload: String = ""
    var audioLrc: String = ""
    var audioType: String = ""

    fun isDownload(): String = isDownload
}
