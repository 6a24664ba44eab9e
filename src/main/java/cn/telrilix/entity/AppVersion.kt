package cn.telrilix.entity

/**
 * Latest app version (getAppLastVersion). isUpdate and isForce are "0"/"1" flags.
 */
class AppVersion {
    var version: String = ""
    var isUpdate: String = ""
    var isForce: String = ""
    var remarks: String = ""
    var downloadType: String = ""
}
