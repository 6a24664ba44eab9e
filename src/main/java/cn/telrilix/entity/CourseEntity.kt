package cn.telrilix.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A course row of the user's course list. Item type 1 is a course, 2 the placeholder row.
 */
class CourseEntity(var type: Int = 1) : MultiItemEntity {
    var courseId: String = ""
    var name: String = ""
    var classHours: String = ""
    var updatedClassHours: String = ""
    var isEnd: Boolean = false
    var liveStatus: String = ""
    var startTime: String = ""
    var validityType: String = ""
    var expiryTime: String = ""
    var teachers: ArrayList<TeacherEntity> = ArrayList()

    override fun getItemType(): Int = type
}
