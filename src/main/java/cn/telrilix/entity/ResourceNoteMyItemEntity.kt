/*
 * Models either a note row or a course header row in one flat list; the constructor's type becomes
 * the adapter item type.
 */
package cn.telrilix.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class ResourceNoteMyItemEntity(
    var type: Int = TYPE_NOTE
) : MultiItemEntity {

    companion object {
        const val TYPE_NOTE   = 1
        const val TYPE_COURSE_HEADER = 2
    }

    var courseId: String = ""
    var courseTitle: String = ""
    var noteId: String = ""
    var content: String = ""
    var source: String = ""
    var isPublic: String = ""
    var updateTime: String = ""

    /**
     * No logic here reads or changes these two flags; both start false.
     */
    var expanded: Boolean = false

    var expandable: Boolean = false

    override fun getItemType(): Int = type
}
