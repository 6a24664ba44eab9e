/*
 * Two-way bridge between native code and a WebView page. Native methods build JavaScript calls and
 * run them with evaluateJavascript, and the page sends strings back through postMessage, which
 * hands them to a MessageCallback. The post variants first move the call onto the WebView's
 * thread.
 */
package cn.telrilix.ui.web;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.common.PreferenceStore;
import config.ConfigKeys;

public class JsBridge {
    public WebView webView;
    public Context context;
    public MessageCallback callback;

    public JsBridge(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public JsBridge(WebView webView, Context context, MessageCallback onCallBack) {
        this.webView = webView;
        this.context = context;
        this.callback = onCallBack;
    }

    public final void sendToWeb(String data) {
        new StringBuilder().append("sendToWeb: ").append(data);
        // data is inserted without quotes, so it must already be a valid JavaScript expression,
        // such as JSON text.
        webView.evaluateJavascript("javascript:window.nativeCallback(" + data + ")", null);
    }

    public final void sendAppInfo(int statusBarHeight, int toolBarBottomHeight) {
        // Example: heights 24 and 56 produce setAppToH5Info('24','<stored token>','56'), with
        // every value passed to the page as a quoted string.
        String js = String.format("javascript:window.setAppToH5Info" + "('%s','%s','%s')", statusBarHeight, PreferenceStore.getInstance().getString(ConfigKeys.TOKEN), toolBarBottomHeight);
        webView.evaluateJavascript(js, null);
    }

    /** Asks the verification page to send an SMS code: the page's startVerify answers through the bridge. */
    public final void startVerify(String host, String phone, String type, String token, String appId, String authSource, String rid) {
        String js = String.format("javascript:window.startVerify('%s','%s','%s','%s','%s','%s','%s')", host, phone, type, token, appId, authSource, rid);
        webView.evaluateJavascript(js, null);
    }

    public void postToWeb(final String message) {
        // evaluateJavascript must run on the WebView's UI thread. post queues the call there, so
        // these variants can be called from any thread.
        webView.post(() -> sendToWeb(message));
    }

    public void postAppInfo(final int statusBarHeight, final int toolBarBottomHeight) {
        webView.post(() -> sendAppInfo(statusBarHeight, toolBarBottomHeight));
    }

    @JavascriptInterface
    public void postMessage(String jsonStr) {
        new StringBuilder().append("postMessage: ").append(jsonStr);
        callback.onMessage(jsonStr);
    }

    public interface MessageCallback {
        void onMessage(String data);
    }
}
