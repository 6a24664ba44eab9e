/*
 * Holds an order's number, token and status, each starting as an empty string.
 */
package cn.telrilix.entity

class OrderDetailEntity {
    var orderNumber = ""
    var orderToken = ""
    var orderStatus = ""
}
