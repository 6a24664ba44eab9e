/*
 * Holds a single order status string, which is empty until set.
 */
package cn.telrilix.entity

class OrderStatusEntity {
    var orderStatus = ""
}
