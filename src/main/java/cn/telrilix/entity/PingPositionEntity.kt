/*
 * Holds a symbol with its position and its chosen position. choosePos starts at -1 and position at
 * 0, and category starts empty.
 */
package cn.telrilix.entity

class PingPositionEntity {
    var symbol = ""
    var position:Int = 0
    var choosePos:Int = -1
    var category = ""

    /**
     * Each longer constructor sets one more field, in order. Any field it does not set keeps its
     * default.
     */
    constructor()

    constructor(symbol: String) {
        this.symbol = symbol
    }

    constructor(symbol: String, position: Int) {
        this.symbol = symbol
        this.position = position
    }

    constructor(symbol: String, position: Int, choosePos: Int) {
        this.symbol = symbol
        this.position = position
        this.choosePos = choosePos
    }

    constructor(symbol: String, position: Int, choosePos: Int, category: String) {
        this.symbol = symbol
        this.position = position
        this.choosePos = choosePos
        this.category = category
    }

}
