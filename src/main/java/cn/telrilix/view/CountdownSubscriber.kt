/*
 * Consumes each remaining-seconds value from the countdown stream. It writes "N秒后重新发送" into the
 * given view, which must be a TextView or the cast throws, and greys the popup's code button.
 */
package cn.telrilix.view

import android.view.View
import android.widget.TextView
import cn.telrilix.R
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.functions.Consumer

/**
 * 倒计时操作
 */
internal class CountdownSubscriber(private val view: View, private val popup: LogoffPopup) :
    Consumer<Any> {

    fun showCountdown(a: Long) {
        (view as TextView).text = "${a}秒后重新发送"
        popup.binding?.tvCode?.setTextColor(
            ContextCompat.getColor(
                popup.context, R.color.color_bbb
            )
        )
    }

    override fun accept(t: Any) {
        showCountdown((t as Number).toLong())
    }

}
