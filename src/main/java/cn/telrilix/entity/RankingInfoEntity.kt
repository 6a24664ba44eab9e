/*
 * Mutable holder for a stage, name and ranking, all strings defaulting to empty.
 */
package cn.telrilix.entity

class RankingInfoEntity {
    var stage: String = ""
    var name: String = ""
    var ranking: String = ""
}
