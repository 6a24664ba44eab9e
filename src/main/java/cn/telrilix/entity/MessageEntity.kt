/*
 * Mutable record for one message with its counters, string-typed flags and a list of replies.
 */
package cn.telrilix.entity

import java.util.ArrayList

class MessageEntity {

    var id: String = ""
    var isQuality: String = ""
    var replyCount: Int = 0
    var customerId: String = ""
    var createTime: String = ""
    var likeCount: Int = 0
    var area: String = ""
    var isLike: String = ""
    var anonymous: String = ""
    var content: String = ""
    var nickname: String = ""
    var avatar: String = ""

    /**
     * Starts as an empty list, never null, so replies can be appended directly.
     */
    var replies = ArrayList<MessageReplyEntity>()
    /**
     * A Boolean, unlike the string flags above such as isLike.
     */
    var isMine=false
    var expandable: Boolean = false
    var expanded: Boolean = false
}
