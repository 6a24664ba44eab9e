/*
 * Holds a popup's image URL and its buttons. The button list starts empty.
 */
package cn.telrilix.entity

class PopupConfigEntity {
    var imageUrl = ""
    var buttonList = ArrayList<PopupConfigButtonEntity>()
}
