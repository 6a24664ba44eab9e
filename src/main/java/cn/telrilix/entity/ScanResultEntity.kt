package cn.telrilix.entity

/**
 * What a scanned QR code leads to (qrcodeScanResult).
 */
class ScanResultEntity {
    var actionType: String = ""
    var resourceType: String = ""
    var relationId: String = ""
    var catalogId: String = ""
    var catalogName: String = ""
    var bookId: String = ""
    var tabId: String = ""
    var path: String = ""
    var codeStr: String = ""
}
