/*
 * Mutable holder for three strings, id, title and subTitle, each starting empty.
 */
package cn.telrilix.entity

class GradeEntity {

    var id: String = ""
    var title: String = ""
    var subTitle: String = ""
}
