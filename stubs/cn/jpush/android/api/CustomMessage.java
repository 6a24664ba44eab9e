// Stand-in for JPush (not served here): an in-app (custom) message; only its extra (a JSON text)
// is read by the app.
package cn.jpush.android.api;

public class CustomMessage {
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra=" + extra + "}";
    }
}
