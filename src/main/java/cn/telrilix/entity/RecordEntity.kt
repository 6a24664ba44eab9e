package cn.telrilix.entity

/**
 * Watch record of one resource: total seconds watched and furthest position in seconds.
 */
class RecordEntity(
    var customerId: String = "",
    var resourceId: String = "",
    var viewSumDuration: Int = 0,
    var viewDuration: Int = 0,
)
