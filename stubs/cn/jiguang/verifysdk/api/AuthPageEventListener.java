// Stand-in for JVerification (not served here): events of the sign-in page (2 opened, 1 closed, 6/7 box checked/unchecked, ...).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String message);
}
