package cn.telrilix.entity

/**
 * A recommended section of the home page (getRecommendList) with its goods.
 */
class HomeEntity {
    var id: String = ""
    var title: String = ""
    var styleType: String = ""
    var goodsList: ArrayList<CommonEntity> = ArrayList()
}
