package cn.telrilix.entity

/**
 * A function tab of the home page (getFunctionalList).
 */
class FunTabEntity {
    var title: String = ""
    var iconUrl: String = ""
    var bgColor: String = ""
    var gradeId: String = ""
}
