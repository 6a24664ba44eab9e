package cn.telrilix.entity

/**
 * A live lesson of one calendar day.
 */
class DayVideoEntity {
    var id: String = ""
    var title: String = ""
    var startTimeStr: String = ""
    var timeStr: String = ""
    var bookId: String = ""
    var courseId: String = ""
    var path: String = ""
    var liveStatus: String = ""
}
