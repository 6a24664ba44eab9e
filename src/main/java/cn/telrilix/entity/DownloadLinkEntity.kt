package cn.telrilix.entity

/**
 * Download link of a resource (getDownloadLink) and its expiry text.
 */
class DownloadLinkEntity {
    var url: String = ""
    var expire: String = ""
}
