package cn.telrilix.entity

/**
 * Upload credentials for one object (getSTSInfo).
 */
class STSInfoBean {
    /** Scheme of the upload URL {cosScheme}://{cosHost}{cosKey}; https unless the answer names another. */
    var cosScheme: String = "https"
    var cosHost: String = ""
    var cosKey: String = ""
    var authorization: String = ""
    var securityToken: String = ""
}
