// Stand-in for JVerification (not served here): carrier one-click sign-in reported as unavailable
// (no carrier gateway here) unless a test makes it available with setAvailableForTest.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    private static final int INIT_SUCCESS = 8000;
    private static final int LOGIN_SUCCESS = 6000;
    private static final int LOGIN_FAILED = 6001;
    private static final int PRE_LOGIN_SUCCESS = 7000;
    private static final int PRE_LOGIN_FAILED = 7001;
    private static final int EVENT_PAGE_CLOSED = 1;
    private static final int EVENT_PAGE_OPENED = 2;
    private static final String UNAVAILABLE = "one-click sign-in not available: no carrier gateway";

    private static boolean available;
    private static String testToken;
    private static LoginSettings openPage;

    /** Test hook: makes the carrier sign-in available; loginAuth then answers 6000 with the token. */
    public static void setAvailableForTest(boolean isAvailable, String token) {
        available = isAvailable;
        testToken = token;
    }

    public static void setCollectControl(Context context, JVerifyCollectControl control) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** The SDK itself starts without a server, so init succeeds; the callback hears 8000. */
    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(INIT_SUCCESS, "init success");
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return available;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            if (available) {
                listener.onResult(PRE_LOGIN_SUCCESS, "preLogin success", null);
            } else {
                listener.onResult(PRE_LOGIN_FAILED, UNAVAILABLE, null);
            }
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    /**
     * When available: the page-opened event, then code 6000 with the test token (and the
     * page-closed event if the settings ask to finish automatically). Otherwise code 6001.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (!available) {
            if (listener != null) {
                listener.onResult(LOGIN_FAILED, UNAVAILABLE, null, null);
            }
            return;
        }
        LoginSettings page = settings != null ? settings : new LoginSettings();
        openPage = page;
        sendEvent(page, EVENT_PAGE_OPENED, "auth page opened");
        if (listener != null) {
            listener.onResult(LOGIN_SUCCESS, testToken, null, null);
        }
        if (page.isAutoFinish()) {
            dismissLoginAuthActivity();
        }
    }

    public static void dismissLoginAuthActivity() {
        LoginSettings page = openPage;
        openPage = null;
        if (page != null) {
            sendEvent(page, EVENT_PAGE_CLOSED, "auth page closed");
        }
    }

    private static void sendEvent(LoginSettings settings, int code, String message) {
        AuthPageEventListener listener = settings.getAuthPageEventListener();
        if (listener != null) {
            listener.onEvent(code, message);
        }
    }
}
