/*
 * Receives push-service callbacks for the app. Alias, tag-check, tag and mobile-number operation
 * results are handed to the FloatingStateStore singleton before the base receiver runs. Custom
 * messages carry a JSON extra whose "type" field picks an action: "5" posts an ExitCoursePlay
 * event on the default EventBus when a course detail, live or replay screen is open in
 * BaseApp.activities, and "6" shows a notification popup over the last activity in that list.
 * Registration only sends a broadcast, and the remaining callbacks do nothing.
 */
package cn.telrilix.receiver

import android.content.Context
import android.content.Intent
import cn.telrilix.entity.EventMessage
import cn.telrilix.view.NotificationMsgPopup
import cn.telrilix.ui.cc.LivePlayActivity
import cn.telrilix.ui.cc.ReplayPlayActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.lxj.xpopup.XPopup
import com.zy.base_view.base.BaseApp
import db.FloatingStateStore
import com.lxj.xpopup.enums.PopupAnimation
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class JPushReceiver : JPushMessageReceiver() {

    val tag: String = "JPushReceiver"

    /**
     * Each operation-result callback passes the result to FloatingStateStore first, then lets the
     * base receiver do its own handling.
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        FloatingStateStore.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        FloatingStateStore.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
    }

    override fun onConnected(context: Context?, connected: Boolean) {
    }

    /**
     * An empty, missing or non-JSON extra is ignored and the message is dropped.
     */
    @Throws(JSONException::class)
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        val extra = customMessage.extra
        val jsonObj = try {
            JSONObject(extra)
        } catch (e: Exception) {
            return
        }
        // Messages without a type field are dropped, and any type other than "5" or "6" is
        // ignored.
        if (jsonObj.has("type")) {
            val type = jsonObj.getString("type")
            // Scans BaseApp.activities from the last entry backwards and posts one ExitCoursePlay
            // event as soon as any matching activity is found, so several open course screens
            // still produce a single event; if none is open, nothing is posted.
            if (type == "5") {
                if ((BaseApp.activities.isNotEmpty())) {
                    for (i in BaseApp.activities.size - 1 downTo 0) {
                        val activity = BaseApp.activities[i]
                        // Matching is by exact class name, so subclasses of these three activities
                        // do not trigger the event.
                        if (activity.javaClass.name == CourseDetailsActivity::class.java.name || activity.javaClass.name == LivePlayActivity::class.java.name || activity.javaClass.name == ReplayPlayActivity::class.java.name) {
                            EventBus.getDefault().post(EventMessage("ExitCoursePlay"))
                            break
                        }
                    }
                }
            }
            if (type == "6") {
                // title, subTitle and url are all required: getString throws JSONException when
                // any of them is missing, and the catch below swallows it, so no popup appears.
                try {
                    val title = jsonObj.getString("title")
                    val subTitle = jsonObj.getString("subTitle")
                    val url = jsonObj.getString("url")
                    if (BaseApp.activities.size > 0) {
                        // The popup attaches to the last entry in BaseApp.activities; when that
                        // list is empty, nothing is shown.
                        val activity = BaseApp.activities[BaseApp.activities.size - 1]
                        // The popup is destroyed when it is dismissed, slides in from the top and
                        // draws no dimmed background.
                        val popupView = XPopup.Builder(activity)
                            .isDestroyOnDismiss(true)
                            .popupAnimation(PopupAnimation.TranslateFromTop)
                            .hasShadowBg(false)
                            .asCustom(NotificationMsgPopup(activity, title, subTitle, url))
                        popupView.show()
                    }
                } catch (e: Exception) {
                    // let it go
                }
            }
        }
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        FloatingStateStore.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {

        val bundle = intent.extras!!
        when (bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")) {
            "my_extra1" -> {

            }
            "my_extra2" -> {}
            "my_extra3" -> {}
        }
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {

    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage?) {
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
    }

    /**
     * Only announces registration with a broadcast of this action; the registrationId itself is
     * not included in the intent.
     */
    override fun onRegister(context: Context, registrationId: String?) {
        context.sendBroadcast(Intent("com.jiguang.demo.register"))
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        FloatingStateStore.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }
}
