/*
 * Mutable benefit info in which the flag and both expiry fields are strings that start empty.
 */
package cn.telrilix.entity

class WordbookBenefitInfoEntity {

    var hasBenefit = ""
    var expireTime = ""
    var expireTimeShow = ""

}
