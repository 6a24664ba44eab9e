/*
 * Generic list row with id and name strings, plus fontColor holding an eight-digit hex colour
 * string.
 */
package cn.telrilix.entity

class CommonListEntity {
    //id
    var id: String = ""
    //姓名/标题
    var name: String = ""
    //姓名/标题数值的颜色
    var fontColor: String = "#ff333333"
}
