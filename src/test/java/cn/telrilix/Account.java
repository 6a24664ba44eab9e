package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.common.ClickThrottle;
import app.common.PreferenceStore;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.ui.web.JsBridge;
import com.zy.base_view.base.BaseApp;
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
     * Plays the bundled verification page of the SafeCodePopup open over the activity: the page has
     * loaded (the popup's client then calls startVerify), it POSTs sms/send with what that call hands
     * it, as index.html does, and answers through the popup's "AndroidInterface" bridge. The call's
     * phone and type must be the ones given. Returns the code the server sent.
     */
    static String answerCodePage(Activity activity, StubServer server, String phone, String type) throws IOException {
        WebView page = find(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull("verification page not shown", page);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/html/index.html");
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertNotNull("startVerify not called", js);
        // window.startVerify('host','phone','type','token','appId','authSource','rid')
        String[] args = js.substring(js.indexOf("startVerify('") + 13, js.lastIndexOf("')")).split("','", -1);
        assertEquals(phone, args[1]);
        assertEquals(type, args[2]);
        Request.Builder request = new Request.Builder().url(args[0] + "sms/send")
                .post(new FormBody.Builder().add("phone", args[1]).add("type", args[2])
                        .add("appId", args[4]).add("authSource", args[5]).add("rid", args[6]).build());
        if (!args[3].isEmpty()) {
            request.header("Authorization", "Bearer " + args[3]);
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
        return server.lastCode(args[1]);
    }

    /** The signed-in user's profile as the server has it now. */
    static JsonObject profile(StubServer server) throws IOException {
        return call(new Request.Builder().url(server.baseUrl() + "customer/profile")
                .header("Authorization", "Bearer " + PreferenceStore.getInstance().getString(ConfigKeys.TOKEN)));
    }

    /** Whether the server accepts the phone and password (through the app's password login call). */
    static boolean passwordWorks(String phone, String password) {
        return ApiClient.create(ServerApi.class).passwordLogin(phone, password).blockingFirst().isSuccess();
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

    /** A user's tap: the app drops taps within 500 ms of the previous one. */
    static void click(View v) {
        ClickThrottle.lastCallTime = 0;
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at an adapter position of a list laid out on a tall screen. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the next activity the app starts and returns its intent. */
    static Intent started() {
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Chooses "from the album" in the picture-source sheet over the newest screen that shows it and
     * picks the files in the picker, which hands them back compressed to themselves. The picker
     * ignores a tap within 600 ms of its last one (by a static clock mark that outlives the test),
     * so the mark is put far enough back first.
     */
    static void pickFromAlbum(int width, int height, File... files) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 600);
        TextView album = null;
        for (int i = BaseApp.activities.size() - 1; album == null; i--) {
            album = textView(BaseApp.activities.get(i).getWindow().getDecorView(), "从相册选择");
        }
        album.performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setRealPath(file.getPath());
            media.setCompressPath(file.getPath());
            media.setCompressed(true);
            media.setMimeType("image/png");
            media.setWidth(width);
            media.setHeight(height);
            picked.add(media);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static byte[] download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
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
