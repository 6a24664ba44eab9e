/*
 * Mutable record for one reply; likeCount is a string defaulting to "0", not an Int as in
 * MessageEntity.
 */
package cn.telrilix.entity

class MessageReplyEntity {

    var messageId: String = ""
    var id: String = ""
    var content: String = ""
    var replyToNickname: String = ""
    var createTime: String = ""
    var likeCount: String = "0"
    var area: String = ""
    var isLike: String = ""
    var avatar: String = ""
    var nickname: String = ""
    var customerId: String = ""
    var expandable: Boolean = false
    var expanded: Boolean = false
    /**
     * Separate from nickname above despite the near-identical name; setting one leaves the other
     * unchanged.
     */
    var nickName: String = ""
    var time: String = ""
    var replyToName: String = ""
    var liked: Boolean = false
}
