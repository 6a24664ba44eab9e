/*
 * A centered popup shows an image loaded from a URL. Tapping the image passes 0 to the click
 * callback and then dismisses the popup. The close icon dismisses it without calling back.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context

import app.binding.PopupCommonNoticeBinding

import cn.telrilix.R

import com.bumptech.glide.Glide
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

@SuppressLint("ViewConstructor")
class CommonNoticePopup(
    context: Context,
    var backgroundUrl: String,
    var click: (Int) -> Unit
) : CenterPopupView(context) {

    override fun getMaxWidth(): Int {
        val width = XPopupUtils.getAppWidth(context)
        "getMaxWidth: $width"
        // Returns the full app width as the cap, so the popup may span the whole screen width.
        return XPopupUtils.getAppWidth(context)
    }

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = PopupCommonNoticeBinding.bind(popupImplView)
        // With an empty URL Glide is skipped, and the image view keeps whatever the layout gives
        // it.
        if (backgroundUrl.isNotEmpty())
            Glide.with(context).load(backgroundUrl).centerCrop().into(binding.iv)
        binding.iv.setOnClickListener {
            click(0)
            dismiss()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_notice
    }
}
