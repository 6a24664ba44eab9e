package cn.telrilix.entity

/**
 * A tab of a tab strip (getTabByType, or built locally): id, label and whether it is checked.
 * Built as CommonTabEntity(id, itemTitle, checked) or CommonTabEntity(id, checked, title); both
 * set title and name to the label.
 *
 * Callers read the checked state as check and as isCheck and also call setCheck(...), so the two
 * property setters carry other JVM names to leave setCheck to the function.
 */
class CommonTabEntity(
    var id: String = "",
    itemTitle: String = "",
    checked: Boolean = false,
) {
    constructor(id: String, checked: Boolean, title: String) : this(id, title, checked)

    var title: String = itemTitle
    var name: String = itemTitle

    var check: Boolean = checked
        @JvmName("setCheckValue") set

    var isCheck: Boolean
        get() = check
        @JvmName("setIsCheck") set(value) {
            check = value
        }

    fun setCheck(check: Boolean) {
        this.check = check
    }
}
