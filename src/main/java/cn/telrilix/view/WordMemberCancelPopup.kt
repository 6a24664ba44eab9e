/*
 * Centered popup with cancel and confirm buttons that report 0 or 1 through click and then dismiss
 * the popup. getMaxWidth returns the app width from XPopupUtils, so the popup may be as wide as
 * the app.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import app.binding.PopupWordMemberCancelBinding

@SuppressLint("ViewConstructor")
class WordMemberCancelPopup(context: Context, var click: (Int) -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_word_member_cancel

    override fun getMaxWidth(): Int {
        val t = XPopupUtils.getAppWidth(context)
        "getMaxWidth: $t"
        return XPopupUtils.getAppWidth(context)

    }

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding: PopupWordMemberCancelBinding = PopupWordMemberCancelBinding.bind(popupImplView)

        // click runs before dismiss in both handlers, so the callback fires while the popup is
        // still shown.
        binding.cancel.setOnClickListener {
            click(0)
            dismiss()
        }
        binding.confirm.setOnClickListener {
            click(1)
            dismiss()
        }


    }

}
