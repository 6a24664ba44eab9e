/*
 * Describes one popup button by its name and action type. Its jump parameters start as a new
 * JumpParamsEntity.
 */
package cn.telrilix.entity

class PopupConfigButtonEntity {
    var buttonName = ""
    var actionType = ""
    var jumpParams = JumpParamsEntity()
}
