package cn.telrilix.entity

/**
 * One week page of the lesson calendar. time is the date its data is loaded for;
 * havaData is set once that load succeeded.
 */
class WeekEntity {
    var pos: Int = 0
    var time: String = ""
    var currentTime: String = ""
    var havaData: Boolean = false
    var list: MutableList<DayEntity> = ArrayList()
}
