/*
 * Mutable article record whose id, name, URL and articleMpOriginId default to empty strings.
 */
package cn.telrilix.entity

class ArticleInfoEntity {
    var articleId: String = ""
    var articleName: String = ""
    var articleUrl: String = ""
    var articleMpOriginId: String = ""
}
