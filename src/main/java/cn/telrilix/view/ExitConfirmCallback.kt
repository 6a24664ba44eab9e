/*
 * Passed to the exit confirmation dialog, it hides the keyboard and dismisses the given note popup
 * only when the selected index is 2.
 */
package cn.telrilix.view

import com.blankj.utilcode.util.KeyboardUtils

class ExitConfirmCallback(val popup: WriteNotePopup) : (Int) -> Unit {
    fun onExitChosen(index: Int) {
        if (index == 2) {
            KeyboardUtils.hideSoftInput(popup.binding.etContent)
            popup.dismiss()
        }
    }
    override fun invoke(index: Int) = onExitChosen(index)
}
