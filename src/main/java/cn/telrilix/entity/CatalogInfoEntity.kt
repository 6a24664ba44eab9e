package cn.telrilix.entity

/**
 * Every field is declared non-null, starting at 0 or an empty string.
 */
class CatalogInfoEntity {
    var resourceCount: Int = 0//资源数量
    var catalogId: String = ""//目录ID
    var catalogType: String = ""//目录类型
    var relationId: String = ""//目录关联ID
    var resourceType: String = ""//目录资源类型
}
