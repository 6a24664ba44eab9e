package cn.telrilix.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Expandable row of a resource catalog, holding one ResourcesEntity at depth level. The row kind
 * is the depth plus one: 1 for a top-level group, 2 for its children, and so on.
 *
 * Callers use firstFlag, endFlag, isLoad and load as properties and also call setFirstFlag,
 * setEndFlag and setLoad, so the property setters carry other JVM names.
 */
class ResourcesLevelItem(
    var data: ResourcesEntity,
    level: Int,
    position: Int,
) : AbstractExpandableItem<ResourcesLevelItem>(), MultiItemEntity {

    var levelNum: Int = level
    var position: Int = position

    var firstFlag: Boolean = false
        @JvmName("setFirstFlagValue") set

    var endFlag: Boolean = false
        @JvmName("setEndFlagValue") set

    var isLoad: Boolean = false
        @JvmName("setIsLoad") set

    var load: Boolean
        get() = isLoad
        @JvmName("setLoadValue") set(value) {
            isLoad = value
        }

    fun setFirstFlag(firstFlag: Boolean) {
        this.firstFlag = firstFlag
    }

    fun setEndFlag(endFlag: Boolean) {
        this.endFlag = endFlag
    }

    fun setLoad(load: Boolean) {
        isLoad = load
    }

    override fun getLevel(): Int = levelNum

    override fun getItemType(): Int = levelNum + 1
}
