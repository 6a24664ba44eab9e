/*
 * Shows a centered dialog with a title, an optional message and two buttons. It reports 0 for
 * cancel or 1 for confirm through click and then dismisses itself; btnTitle replaces the confirm
 * button's text.
 */
package cn.telrilix.view

import android.content.Context
import android.view.View
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import databinding.PopupCommon2Binding

/**
 * 通用弹窗
 * 标题 内容 取消 确定
 *
 */
class Common2Popup(context: Context, var btnTitle: String, var title: String, var message: String, var click: (Int) -> Unit) : CenterPopupView(context) {
    private var binding: PopupCommon2Binding? = null

    var context1: Context? = context

    override fun onCreate() {
        super.onCreate()

        binding = PopupCommon2Binding.bind(popupImplView)
        binding?.confirmBtn?.text = btnTitle
        binding?.titleText?.text = title

        // An empty message hides the text view entirely instead of leaving a blank gap.
        if (message.isEmpty()) {
            binding?.messageText?.visibility = View.GONE
        } else {
            binding?.messageText?.visibility = View.VISIBLE
            binding?.messageText?.text = message
        }

        binding?.cancelBtn?.setOnClickListener {
            click.invoke(0)
            dismiss()
        }
        binding?.confirmBtn?.setOnClickListener {
            click.invoke(1)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popup_common2
}
