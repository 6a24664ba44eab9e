/*
 * Centered notice popup with two HTML-styled text lines and three buttons, closing itself after
 * any button tap.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import app.binding.PopupChangePhoneNoticeBinding
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView

//更改手机号 通知
class ChangePhoneNoticePopup(
    context: Context,
    var click:(Int)->Unit
):CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_change_phone_notice
    }

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = PopupChangePhoneNoticeBinding.bind(popupImplView)

        // Html.fromHtml with flag 0 (FROM_HTML_MODE_LEGACY) turns the font color tags into colored
        // spans; this overload requires API 24.
        binding.text1.text = Html.fromHtml("如当前账号下<font color='#F58150'>无配套课程</font>，请联系APP<font color='#F58150'>在线客服</font>处理。", 0)

        binding.text2.text = Html.fromHtml("如当前账号下<font color='#F58150'>有课程</font>，想更换手机号，<font color='#F58150'>直接更换</font>即可。", 0)

        // Close dismisses without invoking click, so the caller hears nothing.
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.kefuText.setOnClickListener {
            // Callers tell the choice apart only by this code: 0 for kefuText, 1 for phoneText.
            click.invoke(0)
            dismiss()
        }

        binding.phoneText.setOnClickListener {
            click.invoke(1)
            dismiss()
        }
    }
}
