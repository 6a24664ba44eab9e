/*
 * Carries one EventBus event. Its constructors set the action plus a subset of the values, and the
 * unset ones stay "", 0 or null.
 */
package cn.telrilix.entity

/**
 * EventBus event. action names the event; name, name1, name2, position and obj carry its values.
 */
class EventMessage(var action: String) {
    var name: String = ""
    var name1: String = ""
    var name2: String = ""
    var position: Int = 0
    var obj: Any? = null

    constructor(action: String, name: String) : this(action) {
        this.name = name
    }

    constructor(action: String, name: String, name1: String) : this(action, name) {
        this.name1 = name1
    }

    constructor(action: String, position: Int) : this(action) {
        this.position = position
    }

    /**
     * Sets the name through the (action, name) constructor, then the position.
     */
    constructor(action: String, position: Int, name: String) : this(action, name) {
        this.position = position
    }

    /**
     * A String argument picks the (action, name) constructor instead, so a String meant for obj
     * needs an Any cast.
     */
    constructor(action: String, obj: Any?) : this(action) {
        this.obj = obj
    }
}
