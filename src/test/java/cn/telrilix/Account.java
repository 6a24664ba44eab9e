package cn.telrilix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.common.PreferenceStore;
import cn.telrilix.ui.web.JsBridge;
import config.ConfigKeys;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/** Test helpers: the SMS verification page's part, a signed-in user, typing and started screens. */
final class Account {
    private Account() {
    }

    /**
     * Plays the bundled verification page of the SafeCodePopup open over the activity: the page
     * has loaded (the popup then calls startVerify), it POSTs sms/send as index.html does and
     * answers through the popup's "AndroidInterface" bridge. Returns the code the server sent.
     */
    static String answerCodePage(Activity activity, StubServer server, String phone, String type) throws IOException {
        WebView page = find(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull("verification page not shown", page);
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "sms/send")
                .post(new FormBody.Builder().add("phone", phone).add("type", type).build());
        String token = PreferenceStore.getInstance().getString(ConfigKeys.TOKEN);
        if (!token.isEmpty()) {
            request.header("Authorization", "Bearer " + token);
        }
        JsonObject answer;
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
        JsonObject data = new JsonObject();
        data.addProperty("msg", answer.get("success").getAsBoolean() ? "" : answer.get("errorMsg").getAsString());
        JsonObject message = new JsonObject();
        message.addProperty("type", "1");
        message.add("data", data);
        ((JsBridge) shadowOf(page).getJavascriptInterface("AndroidInterface")).postMessage(message.toString());
        return server.lastCode(phone);
    }

    /** Signs the user in as LoginActivity.onLoginSuccess stores it, with the profile cached as MineFragment does. */
    static void signIn(StubServer server, String phone, String password) throws IOException {
        JsonObject user = call(new Request.Builder().url(server.baseUrl() + "login/passwordLogin")
                .post(new FormBody.Builder().add("username", phone).add("password", password).build()));
        PreferenceStore store = PreferenceStore.getInstance();
        store.putString(ConfigKeys.TOKEN, user.get("token").getAsString());
        store.putString("refreshToken", user.get("refreshToken").getAsString());
        store.putBoolean(ConfigKeys.IS_LOGIN, true);
        store.putString(ConfigKeys.CUSTOMER_ID, user.get("customerId").getAsString());
        store.putString(ConfigKeys.USER_INFO, profile(server).toString());
    }

    /** The signed-in user's profile as the server has it now. */
    static JsonObject profile(StubServer server) throws IOException {
        return call(new Request.Builder().url(server.baseUrl() + "customer/profile")
                .header("Authorization", "Bearer " + PreferenceStore.getInstance().getString(ConfigKeys.TOKEN)));
    }

    /** Whether the server accepts the phone and password (a password login as the app sends it). */
    static boolean passwordWorks(StubServer server, String phone, String password) throws IOException {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "login/passwordLogin")
                .post(new FormBody.Builder().add("username", phone).add("password", password).build());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("success").getAsBoolean();
        }
    }

    private static JsonObject call(Request.Builder request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (!answer.get("success").getAsBoolean()) {
                throw new IOException(answer.get("errorMsg").getAsString());
            }
            return answer.getAsJsonObject("data");
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.getWindow().getDecorView().findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.getWindow().getDecorView().findViewById(id).performClick();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    static Intent started() {
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
