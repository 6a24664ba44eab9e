package cn.telrilix.entity

/**
 * One day of the lesson calendar: date is "yyyy-MM-dd", showTime "MM-dd", day the weekday name.
 */
class DayEntity {
    var date: String = ""
    var day: String = ""
    var showTime: String = ""
    var check: Boolean = false
    var videoList: ArrayList<DayVideoEntity> = ArrayList()
}
