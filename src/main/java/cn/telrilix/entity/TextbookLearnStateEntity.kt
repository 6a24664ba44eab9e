/*
 * Serializable textbook record with learning progress; every field, counts included, is a string
 * defaulting to empty.
 */
package cn.telrilix.entity

import java.io.Serializable

class TextbookLearnStateEntity : Serializable{
    var id = ""
    var name =""
    var stage =""
    var subject =""
    var version =""
    var versionName =""
    var grade =""
    var volume =""
    var publisher =""
    var coverUrl =""
    /**
     * Counts are text, so parse them before arithmetic.
     */
    var wordCount =""
    var currentUnitId =""
    var currentReviewDate =""
    var learnCount =""
    var masterCount =""
    var defeat =""
}
