package cn.telrilix.entity

/**
 * Upload credentials for one object (getSTSInfo).
 */
class STSInfoBean {
    var cosHost: String = ""
    var cosKey: String = ""
    var authorization: String = ""
    var securityToken: String = ""
}
