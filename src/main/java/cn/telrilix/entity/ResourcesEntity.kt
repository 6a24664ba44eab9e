package cn.telrilix.entity

/**
 * A resource catalog node of a book or course.
 */
class ResourcesEntity {
    var catalogId: String = ""
    var name: String = ""
    var type: String = ""
    var path: String = ""
    var bookId: String = ""
    var courseId: String = ""
    var tabId: String = ""
    var isLast: Boolean = false
}
