package cn.telrilix.entity

/**
 * Body of saveVideoViewRecord: the watch records and the upload type.
 */
class RecordDataEntity {
    var type: String = ""
    var records: ArrayList<RecordEntity> = ArrayList()
}
