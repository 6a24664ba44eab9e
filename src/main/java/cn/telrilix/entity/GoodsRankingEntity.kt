/*
 * Mutable holder for one ranked entry; readCount is a Long while the other counts are Int, and all
 * strings start empty.
 */
package cn.telrilix.entity

class GoodsRankingEntity {

    var ranking: Int = 0
    var goodsName: String = ""
    var coverImageUrl: String = ""
    var readCount: Long = 0

    var videoCount: Int = 0
    var goodsId: String = ""
    var author: String = ""
    var sellPoint: String = ""
}
