package cn.telrilix.entity

/**
 * Content of a book or course tab (getBookTabDetail, getCourseTabDetail): a text or H5 page
 * (type "1" is text), resource nodes, course cards or videos.
 *
 * Callers read type, content and h5Url both as properties and through getters, so those fields
 * are public and the getters are functions.
 */
class TabDetailsEntity {
    @JvmField var type: String = ""
    @JvmField var content: String = ""
    @JvmField var h5Url: String = ""
    var resourceList: ArrayList<ResourcesEntity> = ArrayList()
    var courseList: ArrayList<CourseCardEntity> = ArrayList()
    var videos: ArrayList<VideoEntity> = ArrayList()

    fun getType(): String = type

    fun getContent(): String = content

    fun getH5Url(): String = h5Url
}
