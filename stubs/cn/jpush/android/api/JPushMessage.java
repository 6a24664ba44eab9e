// Stand-in for JPush (not served here): result of an alias, tag or mobile-number operation. Only
// the push service would make one; the app just hands it on to its log.
package cn.jpush.android.api;

public class JPushMessage {
}
