/*
 * Mutable holder for two strings, stage and name, each starting empty.
 */
package cn.telrilix.entity

class GoodsRankingTabEntity {

    var stage: String = ""
    var name: String = ""
}
