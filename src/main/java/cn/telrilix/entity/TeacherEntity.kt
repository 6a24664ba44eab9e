package cn.telrilix.entity

/**
 * A teacher of a course. type 1 is the local "more" tile that shows icon.
 */
class TeacherEntity {
    var name: String = ""
    var avatarUrl: String = ""
    var type: Int = 0
    var icon: Int = 0
}
