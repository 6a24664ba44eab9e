package cn.telrilix.entity

/**
 * A tab of the main bottom bar: label, icon resources and badge flags.
 */
class TabEntity(var name: String, var imgUrl: Int, var selectImgUrl: Int) {
    var isSelect: Boolean = false
    var isRed: Boolean = false
    var isNew: Boolean = false
}
