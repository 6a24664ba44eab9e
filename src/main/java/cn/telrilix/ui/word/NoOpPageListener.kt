/*
 * Page listener that discards every page index; AdapterFactory uses it.
 */
package cn.telrilix.ui.word

object NoOpPageListener : Function1<Int, Unit> {
    override fun invoke(value: Int) = Unit
}
