package cn.telrilix.entity

/**
 * Book detail (bookDetail). isOwn is "1" when the user owns the book.
 */
class BookDetailsEntity {
    var bookId: String = ""
    var bookName: String = ""
    var coverImageUrl: String = ""
    var type: String = ""
    var isOwn: String = ""
    var qrcodeFree: String = ""
    var classUrl: String = ""
    var mpOriginId: String = ""
    var videoCount: String = ""
    var readCount: String = ""
    var price: String = ""
    var sellPrice: String = ""
    var tabList: ArrayList<TabItem> = ArrayList()
    var courses: ArrayList<CourseCardEntity> = ArrayList()

    /** One tab of the book page: type "3" courses, "4" resources, other types a content page. */
    class TabItem {
        var id: String = ""
        var type: String = ""
        var title: String = ""
    }
}
