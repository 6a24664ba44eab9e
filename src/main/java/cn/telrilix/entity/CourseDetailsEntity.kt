package cn.telrilix.entity

/**
 * Course detail (courseDetail). isOwn is "1" when the user owns the course. isAgreement "1" means
 * the course needs a signed agreement before its lessons play. saleType "2" means the course is
 * only unlocked with an activation code (no in-app purchase). tabList drives the tab pager of the
 * course screen: type "2" catalogue, "3" the details HTML, "4" resources, other types a tab page.
 *
 * Callers read qrcodeFree through getQrcodeFree(), so that getter is a function.
 */
class CourseDetailsEntity {
    var courseId: String = ""
    var name: String = ""
    var coverImg: String = ""
    var isOwn: String = ""
    var price: String = ""
    var sellPrice: String = ""
    var studyCount: String = ""
    var videoCount: String = ""
    var expiryTime: String = ""
    @JvmField var qrcodeFree: String = ""
    var classUrl: String = ""
    var mpOriginId: String = ""
    var isAgreement: String = ""
    var saleType: String = ""
    var details: String = ""
    var tabList: ArrayList<BookDetailsEntity.TabItem> = ArrayList()

    fun getQrcodeFree(): String = qrcodeFree
}
