package cn.telrilix.entity

/**
 * One page of a paged list: the rows, the total count as text, and a list flag.
 */
class BaseListEntity<T> {
    var rows: ArrayList<T> = ArrayList()
    var total: String = ""
    var flag: String = ""
}
