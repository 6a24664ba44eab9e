package cn.telrilix.entity

/**
 * Where a catalog entry leads (toResource): type "1" video, "2" live room, "3" replay.
 */
class ToResourceEntity {
    var type: String = ""
    var videoUrl: String = ""
    var videoMd5: String = ""
    var code: String = ""
    var token: String = ""
    var isM3u8Play: String = ""
    var players: ArrayList<SwitchVideoModel> = ArrayList()
    var roomId: String = ""
    var ccUserId: String = ""
    var viewerName: String = ""
    var viewerToken: String = ""
    var playbackId: String = ""
}
