// Stand-in for JPush (not served here): a notification message, fields as the SDK exposes them.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String appId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle
                + ", content=" + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
