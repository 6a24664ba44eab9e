/*
 * Describes one row of a practice list; the row kind passed to the multi-type adapter comes from
 * the private itemTypeInt.
 */
package cn.telrilix.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class PracticeItemEntity(
    val title: String,
    val icon: Int = 0,
    val background: Int = 0,
    val type: String = "",
    private val itemTypeInt: Int = TYPE_ITEM,
) : MultiItemEntity {

    /**
     * Defaults to TYPE_ITEM, so a row built from a title alone shows as an item, not a header.
     */
    override fun getItemType(): Int = itemTypeInt

    companion object {
        const val TYPE_HEADER: Int = 1
        const val TYPE_ITEM:   Int = 2
    }
}
