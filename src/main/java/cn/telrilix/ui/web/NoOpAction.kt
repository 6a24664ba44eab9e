/*
 * Singleton function object whose invoke calls an empty method and returns nothing.
 */
package cn.telrilix.ui.web

internal object NoOpAction : () -> Unit {
    fun doNothing() {
    }

    override fun invoke() {
        doNothing()
    }
}
