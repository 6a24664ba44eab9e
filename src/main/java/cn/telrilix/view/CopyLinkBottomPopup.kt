/*
 * A bottom popup shows a link and its expiry text. The copy button puts the link view's current
 * text on the clipboard through CommonUtils and then runs the callback without dismissing. Only
 * the close icon dismisses the popup.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context

import app.binding.PopupBottomCopyLinkBinding

import cn.telrilix.R
import cn.telrilix.utils.CommonUtils

import com.lxj.xpopup.core.BottomPopupView

@SuppressLint("ViewConstructor")
class CopyLinkBottomPopup(
    context: Context,
    var link: String,
    var expire: String,
    var click: () -> Unit
) : BottomPopupView(context) {

    var context1: Context? = context

    override fun onCreate() {
        super.onCreate()
        val binding = PopupBottomCopyLinkBinding.bind(popupImplView)
        binding.tvLink.text = link
        binding.tvExpire.text = expire
        // Focusing the link view does not raise the soft keyboard.
        binding.tvLink.showSoftInputOnFocus = false

        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvCopy.setOnClickListener {
            // The text is read back from the view rather than from the constructor's link value.
            val link = binding.tvLink.text.toString()
            CommonUtils.copyToClipboard(context1, link)
            click.invoke()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_bottom_copy_link
    }
}
