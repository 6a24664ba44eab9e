package cn.telrilix.entity

/**
 * A resource group (getResourceList): a title and its resources.
 */
class Resources2Entity {
    var type: String = ""
    var title: String = ""
    var list: ArrayList<Resources2DataEntity> = ArrayList()
}
