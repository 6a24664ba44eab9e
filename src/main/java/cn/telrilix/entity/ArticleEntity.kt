package cn.telrilix.entity

/**
 * Article detail (articleDetail); content is HTML.
 */
class ArticleEntity {
    var title: String = ""
    var content: String = ""
}
