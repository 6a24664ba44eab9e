/*
 * On action code 2, hides the soft keyboard from the popup's content field, then dismisses the
 * popup.
 */
package cn.telrilix.view

import com.blankj.utilcode.util.KeyboardUtils

class KeyboardDismissListener(private val popup: WriteReviewAddPopup) : (Int) -> Unit {
    override fun invoke(actionCode: Int) {
        if (actionCode == 2) {
            KeyboardUtils.hideSoftInput(this.popup.binding.etContent)
            popup.dismiss()
        }
    }
}
