// Stand-in for JPush (not served here): a notification message. Only the push service would make
// one; the app reads none of its fields.
package cn.jpush.android.api;

public class NotificationMessage {
}
