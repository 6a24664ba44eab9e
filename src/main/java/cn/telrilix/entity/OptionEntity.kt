/*
 * Holds one answer choice: its English and Chinese text, whether it is the correct answer, and
 * whether it was picked.
 */
package cn.telrilix.entity

class OptionEntity {
    var option = ""
    var english = ""
    var chinese = ""
    var isTrue:Boolean = false
    var choose:Boolean = false

    constructor()

    /**
     * Leaves option as an empty string. The five-argument form also sets the option label.
     */
    constructor(english: String, chinese: String, isTrue: Boolean, choose: Boolean) {
        this.english = english
        this.chinese = chinese
        this.isTrue = isTrue
        this.choose = choose
    }

    constructor(option: String, english: String, chinese: String, isTrue: Boolean, choose: Boolean) {
        this.option = option
        this.english = english
        this.chinese = chinese
        this.isTrue = isTrue
        this.choose = choose
    }

}
