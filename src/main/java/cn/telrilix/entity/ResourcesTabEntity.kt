package cn.telrilix.entity

/**
 * A tab of the resource list page and the groups it shows.
 */
class ResourcesTabEntity(
    var type: String,
    var title: String,
    var check: Boolean,
    var data: ArrayList<Resources2Entity>,
)
