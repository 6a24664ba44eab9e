package cn.telrilix.entity

/**
 * Count of orders waiting to be received (getToBeReceived), as text.
 */
class BeReceivedBean {
    var count: String = ""
}
