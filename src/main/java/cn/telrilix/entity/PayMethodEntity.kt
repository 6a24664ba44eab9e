/*
 * Describes one payment method. isDefault is a string that defaults to "0", and sort defaults to
 * 0.
 */
package cn.telrilix.entity

data class PayMethodEntity (
    val payMethodId:String,
    val payName:String, //支付方式名称
    val logoUrl:String, //支付方式logo地址
    var isDefault :String = "0",//是否默认支付方式
    var sort : Int = 0  //排序
)
