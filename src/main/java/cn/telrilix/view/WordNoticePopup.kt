/*
 * Shows a full-screen notice: tapping the outer layout or the close icon only dismisses it, while
 * tapping the background image runs the click callback and then dismisses.
 */
package cn.telrilix.view

import android.content.Context
import app.binding.PopupWordNoticeBinding
import cn.telrilix.R
import com.lxj.xpopup.impl.FullScreenPopupView

class WordNoticePopup(
    context: Context,
    var click: () -> Unit
) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_word_notice
    }

    override fun onCreate() {
        super.onCreate()
        val binding = PopupWordNoticeBinding.bind(popupImplView)

        binding.layout.setOnClickListener {
            dismiss()
        }

        binding.closeImage.setOnClickListener {
            dismiss()
        }

        // The callback runs before dismiss, so it executes while the popup is still showing.
        binding.bgImage.setOnClickListener {
            click.invoke()
            dismiss()
        }
    }
}
