/*
 * Mutable record for one comment with its goods, star ratings, text and appended text and images.
 */
package cn.telrilix.entity

import java.util.ArrayList

class MyCommentDetailEntity {

    var id: String = ""
    var goodsName: String = ""
    var goodsImg: String = ""
    /**
     * The per-aspect stars are strings, while starLevel below is an Int defaulting to 0.
     */
    var starBook: String = ""
    var starContent: String = ""
    var starTeacher: String = ""
    var content: String = ""
    var appendContent: String = ""
    var createTime: String = ""
    var anonymous: String = ""
    var appendDay: Int = 0
    var starLevel: Int = 0
    /**
     * Both image lists start empty, never null.
     */
    var imageUrls: ArrayList<String> = ArrayList()
    var appendImageUrls: ArrayList<String> = ArrayList()
}
