package cn.telrilix.entity

/**
 * A feedback problem type (getTypeList).
 */
class ProblemTypeEntity {
    var key: String = ""
    var label: String = ""
    var check: Boolean = false
}
