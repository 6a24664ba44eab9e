// Stand-in for JPush (not served here): an in-app (custom) message, fields as the SDK exposes them.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String appId;
    public String senderId;
    public String title;
    public String message;
    public String contentType;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message
                + ", extra=" + extra + "}";
    }
}
