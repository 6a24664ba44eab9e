/*
 * Mutable holder of ten string fields, each starting empty; prices are kept as strings, so any
 * arithmetic on them needs parsing first.
 */
package cn.telrilix.entity

class MemberCardEntity {

    var cardId: String = ""
    var title: String = ""
    var free: String = ""
    var price: String = ""
    var originalPrice: String = ""
    var description: String = ""
    var appStoreGoodsId: String = ""

    var orderToken: String = ""
    var originalPriceValue: String = ""
    var detail: String = ""

}
