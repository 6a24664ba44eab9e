/*
 * A centred notice that builds a coloured message from the entity's book count and benefit period,
 * and shows its expiry text underneath; the close and OK buttons both just dismiss it.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import cn.telrilix.R
import cn.telrilix.entity.WordbookBenefitReminderEntity
import com.lxj.xpopup.core.CenterPopupView
import app.binding.WordActivateNoticePopupBinding

/**
 * 单词激活成功提示
 */
@SuppressLint("ViewConstructor")
class WordActivateNoticePopup(
    context: Context,
    var data: WordbookBenefitReminderEntity,
    var click: (Int) -> Unit
) : CenterPopupView(context) {

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = WordActivateNoticePopupBinding.bind(popupImplView)

        // Legacy HTML mode renders the font and big tags, so the free marker, the period and
        // periodUnit are drawn in the accent colour, and the period number is also enlarged.
        binding.tvContent.text = Html.fromHtml("你成功激活了${data.bookCount}本图书, 获得<font color='#EF5817'>免费</font>"
                + "<font color='#EF5817'><big>${data.period}</big></font><font color='#EF5817'>${data.periodUnit}</font>教材同步单词福利"
            , Html.FROM_HTML_MODE_LEGACY)

        binding.tvExpireTime.text = data.expireTime

        binding.closeView.setOnClickListener {
            dismiss()
        }

        binding.okView.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.popup_word_activate_notice
}
