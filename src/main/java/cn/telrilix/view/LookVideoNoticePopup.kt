/*
 * Centred notice about watching lessons. Type "1" shows the over-time image and a message that
 * includes min minutes; any other type shows the review-first message. Each button reports a
 * choice through click and then dismisses.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import app.binding.PopupLookVideoNoticeBinding
import cn.telrilix.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

@SuppressLint("ViewConstructor")
class LookVideoNoticePopup(context: Context, var type: String = "0", var min: Int = 0, var click: (Int) -> Unit) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.popup_look_video_notice

    /**
     * Lets the popup span the full app width as measured by XPopupUtils.
     */
    override fun getMaxWidth(): Int {
        val t = XPopupUtils.getAppWidth(context)
        "getMaxWidth: $t"

        return XPopupUtils.getAppWidth(context)
    }


    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding: PopupLookVideoNoticeBinding = PopupLookVideoNoticeBinding.bind(popupImplView)
        // Only the exact string "1" selects the minutes variant; min appears only in that text.
        if (type == "1") {//多少分钟
            binding.bgImage.setImageResource(R.drawable.ic_look_video_2)
            binding.titleText.text = "看课已超${min}分钟,  趁热打铁, 去“背单词”巩固一下吧~"
        } else {
            binding.bgImage.setImageResource(R.drawable.ic_look_video_1)
            binding.titleText.text = "温故知新，先复习再出发！看课前，先去巩固一下学过的单词吧～"
        }

        // firstText and the close image both report 0, and secondText reports 1, so callers cannot
        // tell firstText and close apart.
        binding.firstText.setOnClickListener {
            click(0)
            dismiss()
        }

        binding.secondText.setOnClickListener {
            click(1)
            dismiss()
        }

        binding.closeImage.setOnClickListener {
            click(0)
            dismiss()
        }
    }
}
