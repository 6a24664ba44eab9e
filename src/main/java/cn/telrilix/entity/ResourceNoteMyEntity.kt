/*
 * Groups note items under a title; the counts are stored apart from noteList, not computed from
 * it.
 */
package cn.telrilix.entity

class ResourceNoteMyEntity {
    var courseCount: Int = 0
    var noteCount: Int = 0
    var title: String = ""
    var noteList: ArrayList<ResourceNoteMyItemEntity> = arrayListOf()
}
