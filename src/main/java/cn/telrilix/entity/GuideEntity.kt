package cn.telrilix.entity

/**
 * One guide page: portrait and landscape backgrounds, label image, and two texts.
 */
class GuideEntity(
    var img: Int,
    var imgLand: Int,
    var img2: Int,
    var title: String,
    var content: String,
)
