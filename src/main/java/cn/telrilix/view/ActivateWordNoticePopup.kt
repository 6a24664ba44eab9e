/*
 * A centered notice popup whose title, message and button label all come from the constructor.
 * Pressing the button runs click and then dismisses the popup; the close icon only dismisses it.
 */
package cn.telrilix.view

import android.content.Context
import android.view.View
import app.binding.PopupActivateWordNoticeBinding
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView

class ActivateWordNoticePopup(
    context: Context,
    var btnTitle: String,
    var title: String,
    var message: String,
    var click: () -> Unit
) : CenterPopupView(context) {
    private lateinit var binding: PopupActivateWordNoticeBinding
    var context1: Context? = context
    override fun onCreate() {
        super.onCreate()
        binding = PopupActivateWordNoticeBinding.bind(popupImplView)
        // 导出失败时不显示关闭按钮
        if (title == "导出失败"){
            binding.closeImage.visibility = View.GONE
        }else{
            binding.closeImage.visibility = View.VISIBLE
        }
        binding.gowxText.text = btnTitle
        binding.titleText.text = title
        binding.noticeText.text = message
        binding.closeImage.setOnClickListener {
            dismiss()
        }
        binding.gowxText.setOnClickListener {
            // click runs before dismiss, so the callback runs while the popup is still showing.
            click()
            dismiss()
        }
    }


    override fun getImplLayoutId(): Int = R.layout.popup_activate_word_notice

}
