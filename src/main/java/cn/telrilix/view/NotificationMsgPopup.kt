/*
 * Shows a popup with a title and a subtitle. Tapping the notification area just closes it. Tapping
 * the look button starts H5Activity with the given url under the "url" extra, then closes the
 * popup.
 */
package cn.telrilix.view

import android.app.Activity
import android.content.Intent
import app.binding.PopupNotificationMsgBinding
import cn.telrilix.R
import cn.telrilix.ui.web.H5Activity
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.PositionPopupView

class NotificationMsgPopup(
    var context1: Activity,
    var title: String,
    var subTitle: String,
    var url: String
) : PositionPopupView(context1) {
    /**
     * The popup always spans the full screen width instead of wrapping its content.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        PopupNotificationMsgBinding.bind(this.popupImplView).run {
            tvTitle.text = title
            tvContent.text = subTitle
            notification.setOnClickListener {
                dismiss()
            }
            tvLook.setOnClickListener {
                val intent = Intent(context, H5Activity::class.java)
                intent.putExtra("url", url)
                context.startActivity(intent)
                dismiss()
            }

        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_notification_msg
    }

}
