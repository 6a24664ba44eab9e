package cn.telrilix.entity

/**
 * Server fields are mixed with view-state flags such as expanded and expandable, which all start
 * false.
 */
class CommentEntity {
    //评论id
    var id: String = ""

    //是否匿名
    var anonymous: String = ""

    //用户昵称
    var nickname: String = ""

    //用户头像
    var avatar: String = ""

    //用户id
    var customerId: String = ""

    //评论内容
    var content: String = ""

    //图片列表
    var imageUrls = ArrayList<String>()

    //追加的评论内容
    var appendContent: String = ""

    //追加的图片列表
    var appendImageUrls = ArrayList<String>()

    //评论的回复
    var replyContent: String = ""

    //评论时间
    var createTime: String = ""

    //IP地址
    var area: String = ""

    //点赞人数
    var likeCount: Int = 0

    //等级
    var starLevel: Int = 0

    //是否点赞
    var isLike: String = ""

    //追加评论后的天数
    var appendDay: Int = 0

    //评论内容是否展开
    var expanded: Boolean = false

    //评论内容是否可展开
    var expandable: Boolean = false

    //追加评论内容是否展开
    var appendExpanded: Boolean = false

    //回复内容是否展开
    var authorReplyExpanded: Boolean = false

    /**
     * A Boolean kept apart from the String isLike; nothing here keeps the two in step.
     */
    var liked: Boolean = false
}
