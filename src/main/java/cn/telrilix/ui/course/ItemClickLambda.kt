/*
 * Supplies a click callback for list items that ignores the position.
 */
package cn.telrilix.ui.course

object ItemClickLambda : (Int) -> Unit {
    // Item clicks are ignored
    private fun onItemClick(position: Int) {
    }

    override fun invoke(position: Int) {
        onItemClick(position)
    }
}
