/*
 * Shows a centered trial notice built from popup_word_try_notice. onCreate binds the inflated view
 * and makes the close button dismiss the popup.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context

import cn.telrilix.R

import com.lxj.xpopup.core.CenterPopupView

import app.binding.PopupWordTryNoticeBinding

/**
 * 单词试用提示弹窗
 */
@SuppressLint("ViewConstructor")
class WordTryNoticePopup(
    context: Context,
    var click: (Int) -> Unit
) : CenterPopupView(context) {

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        val binding = PopupWordTryNoticeBinding.bind(popupImplView)

        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_word_try_notice
}
