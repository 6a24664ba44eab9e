package cn.telrilix.entity

/**
 * A catalog entry of a book or course (getCatalogDetail). type "1" is a chapter, "3"/"4"/"5"
 * are playable leaves; isLast marks the path to the entry studied last.
 *
 * Callers read isFree and isLast both as properties and as isFree() and isLast(), so those fields
 * are public and the two reads are functions.
 */
class VideoEntity {
    var id: String = ""
    var bookId: String = ""
    var courseId: String = ""
    var path: String = ""
    var type: String = ""
    var title: String = ""
    @JvmField var isFree: String = ""
    var isDownload: String = ""
    @JvmField var isLast: Boolean = false
    var showCurrent: Boolean = false
    var liveStatus: String = ""
    var liveTime: String = ""
    var videoReadCount: String = ""
    var videoDuration: String = ""
    var videoCoverImg: String = ""
    var videoSize: Float = 0F

    fun isFree(): String = isFree

    fun isLast(): Boolean = isLast
}
