package cn.telrilix.entity

/**
 * A course card of a book page. isLast marks the course studied last (the selected card);
 * status "9" means the course expired.
 */
class CourseCardEntity {
    var courseId: String = ""
    var courseName: String = ""
    var alias: String = ""
    var status: String = ""
    var isLast: Boolean = false
    var liveStatus: String = ""
    var liveStartTime: String = ""
    var videoCount: String = ""
    var articleId: String = ""
    var articleName: String = ""
    var articleUrl: String = ""
    var articleMpOriginId: String = ""
    var articleReadCount: String = ""
    var videos: ArrayList<VideoEntity> = ArrayList()
}
