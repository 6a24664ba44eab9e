/*
 * Holds one note row for a list that mixes several row types. getItemType returns the type field,
 * so the adapter can pick a separate layout for notes, book headers and hot notes.
 */
package cn.telrilix.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class NoteEntity : MultiItemEntity {
    companion object {
        const val TYPE_NOTE = 0x1          // 笔记类型
        const val TYPE_BOOK_HEADER = 0x2   // 书籍头部
        const val TYPE_HOT = 0x3           // 热门笔记类型

    }

    var expandable: Boolean
    var expanded: Boolean
    var type: Int = TYPE_NOTE  // 条目类型
    var id: String = ""
    var nickname: String = ""
    var avatar: String = ""
    var customerId: String = ""   // 笔记所属用户ID
    var content: String = ""      // 笔记内容
    var isPublic: String = ""     // 是否公开
    var likeCount: String = "0"   // 点赞数默认为"0"
    var updateTime: String = ""   // 笔记更新时间
    var area: String = ""
    var isLike: String = ""
    var bookId: String = ""       // 笔记所属书籍ID
    var bookName: String = ""     // 笔记所属书籍名称
    var commentCount: String = "0" // 笔记评论数量
    var courseId: String = ""
    var sourceLabel: String = ""

    /**
     * The no-argument form keeps type at TYPE_NOTE. Both constructors start with expandable and
     * expanded set to false.
     */
    constructor() {
        expandable = false
        expanded = false
    }

    /**
     * Sets only the row type, for example TYPE_BOOK_HEADER (2) for a book heading. Every text
     * field stays empty and both counts stay "0".
     */
    constructor(type: Int) {
        this.expandable = false
        this.expanded = false
        this.type = type
    }
    override fun getItemType(): Int {
        return type
    }
}
