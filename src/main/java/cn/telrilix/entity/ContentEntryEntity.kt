package cn.telrilix.entity

/**
 * 内容资源入口
 */
class ContentEntryEntity {
    var orderId: String = ""//订单id
    /**
     * Yes/no values such as hasCourse and canComment are Strings, not Booleans.
     */
    var hasCourse: String = ""//是否加入学习栏目
    var canComment: String = ""//是否可以评论
    var myComment: String = ""//附言
    var myNote: String = ""//笔记
}
