package cn.telrilix.entity

/**
 * One resource of a resource list (video, audio or file).
 */
class Resources2DataEntity {
    var relationId: String = ""
    var name: String = ""
    var type: String = ""
    var url: String = ""
    var coverImg: String = ""
    var duration: String = ""
    var readCount: String = ""
    var videoType: String = ""
}
