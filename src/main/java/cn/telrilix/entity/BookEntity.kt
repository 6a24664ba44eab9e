package cn.telrilix.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A book row of the user's book list. Item type 1 is a book, 2 the "add book" placeholder.
 */
class BookEntity(var type: Int = 1) : MultiItemEntity {
    var bookId: String = ""
    var bookName: String = ""
    var coverImageUrl: String = ""
    var author: String = ""
    var readCount: String = ""
    var videoCount: String = ""

    override fun getItemType(): Int = type
}
