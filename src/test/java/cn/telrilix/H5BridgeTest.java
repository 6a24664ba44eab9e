/*
 * A stub server is started for each test, and camera and media permissions are granted up front.
 * open builds H5Activity on a path under the shop URL and reports the page load by hand. call
 * posts the page's message to the bridge registered as AndroidBridge, with callback id "cb-" plus
 * the method. Answers are parsed out of the last script the app evaluated. The photo tests go
 * through the album pick and the turn screen, which ends with 999 to pick again or 666 after
 * turning and saving. DeviceMediaStore backs the album save in the test that registers it.
 */
package cn.telrilix;

import static cn.telrilix.Account.download;
import static cn.telrilix.Account.find;
import static cn.telrilix.Account.pickFromAlbum;
import static cn.telrilix.Account.textView;
import static cn.telrilix.Account.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import cn.udesk.UdeskSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.PreferenceStore;
import cn.telrilix.ui.exchange.ExchangeCenterActivity;
import cn.telrilix.ui.login.LoginActivity;
import cn.telrilix.ui.mine.KefuCodeActivity;
import cn.telrilix.ui.web.H5Activity;
import cn.telrilix.ui.web.JsBridge;
import cn.telrilix.view.ExportFilePopup;
import cn.telrilix.view.TextPopup;
import cn.telrilix.view.camera.RotateActivity;
import config.AppUrls;
import config.ConfigKeys;
import server.StubServer;

/**
 * The bridge calls of the H5 pages. Robolectric's WebView runs no script, so each call is made as
 * the page makes it (AndroidBridge.postMessage with the page's JSON) and the page's answers are
 * read from the script the app evaluates in the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {
    private StubServer server;
    /**
     * Set by open; call and the answer helpers read page and web, so a page must be opened first.
     */
    private H5Activity page;
    private WebView web;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the H5 page and lets it finish loading. */
    private void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", AppUrls.H5_SHOP_URL + path);
        page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web = find(page.getWindow().getDecorView(), WebView.class);
        // The page-finished callback is fired by hand because the WebView reports no load of its
        // own. Idling afterwards runs what the callback posted.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's call window.AndroidBridge.postMessage(JSON.stringify({method, params, callbackId})). */
    private void call(String method, String params) {
        JsonObject message = new JsonObject();
        message.addProperty("method", method);
        // params is added as parsed JSON, so it goes out as an object. call("getToken", "{}")
        // sends {"method":"getToken","params":{},"callbackId":"cb-getToken"}.
        message.add("params", JsonParser.parseString(params));
        message.addProperty("callbackId", "cb-" + method);
        ((JsBridge) shadowOf(web).getJavascriptInterface("AndroidBridge")).postMessage(message.toString());
        // Runs the bridge work posted to the main thread before the test reads any answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The result the app last sent to the page's window.nativeCallback for the call, or null. */
    private JsonObject answer(String method) {
        JsonElement result = resultTo("cb-" + method);
        return result == null ? null : result.getAsJsonObject();
    }

    /** The result the app last sent under the callback id (a photo upload answers under its type, "0" or "1"). */
    private JsonElement resultTo(String callbackId) {
        // Only the latest script is examined, so any later evaluation hides an earlier answer.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String head = "javascript:window.nativeCallback({callbackId: '" + callbackId + "', result: ";
        if (js == null || !js.startsWith(head)) {
            return null;
        }
        // Drops the head and the last two characters, which are taken to be the closing "})". For
        // example, "…result: {"token":"t"}})" yields {"token":"t"}.
        return JsonParser.parseString(js.substring(head.length(), js.length() - 2));
    }

    private JsonObject awaitAnswer(String method) {
        TestServer.await(() -> answer(method) != null);
        return answer(method);
    }

    private static File photo(int width, int height) throws Exception {
        // The file name depends only on the size, so a second photo of the same size overwrites
        // the first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + width + "x" + height + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPhotoChosenAgainFromTheTurnPageIsUploadedAndAnswersThePage() throws Exception {
        SignIn.as("13800000001", "abc12345");
        open("/reciveAddress");
        call("getPhoto", "{}");
        // Picking the 160×120 image leads to RotateActivity being started for a result.
        pickFromAlbum(160, 120, photo(160, 120));
        ShadowActivity.IntentForResult turn = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(RotateActivity.class.getName(), turn.intent.getComponent().getClassName());
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class, turn.intent).setup().get();
        rotate.findViewById(R.id.ll_refresh).performClick();
        // ll_refresh ends the turn screen with 999, and that result is handed back to the page as
        // the system would deliver it.
        assertEquals(999, shadowOf(rotate).getResultCode());
        shadowOf(page).receiveResult(turn.intent, 999, shadowOf(rotate).getResultIntent());

        File upright = photo(90, 120);
        // A 90×120 pick then goes straight to upload without a turn screen.
        pickFromAlbum(90, 120, upright);
        // getPhoto answers under "0", not under its cb- id.
        TestServer.await(() -> resultTo("0") != null);
        String url = resultTo("0").getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith("https://localhost:") && url.contains("/upload/h5/"));
        // The uploaded file must be the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(upright.toPath()), download(url));
    }

    @Test
    public void aTurnedPhotoIsSavedToTheAlbumUploadedAndAnswersThePage() throws Exception {
        // Registered before anything saves, so the album save reaches this provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        SignIn.as("13800000001", "abc12345");
        open("/reciveAddress");
        call("getPhoto", "{}");
        pickFromAlbum(160, 120, photo(160, 120));
        ShadowActivity.IntentForResult turn = shadowOf(page).getNextStartedActivityForResult();
        RotateActivity rotate = Robolectric.buildActivity(RotateActivity.class, turn.intent).setup().get();
        rotate.findViewById(R.id.ll_rotate).performClick();
        rotate.findViewById(R.id.ll_sure).performClick();
        // The save and upload run after the click, so the test waits for the screen to finish
        // before reading its result code 666.
        TestServer.await(rotate::isFinishing);
        assertEquals(666, shadowOf(rotate).getResultCode());
        shadowOf(page).receiveResult(turn.intent, 666, shadowOf(rotate).getResultIntent());

        TestServer.await(() -> resultTo("0") != null);
        String url = resultTo("0").getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith("https://localhost:") && url.contains("/upload/h5/"));
        // The first insert gets id 1, because next starts at 0 and is incremented before use.
        File album = DeviceMediaStore.file("1");
        Bitmap saved = BitmapFactory.decodeFile(album.getPath());
        // The 160×120 picture was turned a quarter, so the saved file is 120 wide and 160 tall.
        assertEquals(120, saved.getWidth());
        assertEquals(160, saved.getHeight());
        // The upload is the saved album file itself.
        assertArrayEquals(Files.readAllBytes(album.toPath()), download(url));
    }

    /**
     * The device's media store as the album save uses it (Robolectric's own refuses the save's
     * "image/*" type): an inserted entry is a file that takes what is written to it.
     */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Counts inserts to hand out ids 1, 2 and so on.
         */
        private int next;

        static File file(String id) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media-" + id);
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Values are ignored. The URI gets the next id appended, for example /1 on the first
         * insert and /2 on the second.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++next); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last path segment (the id) chooses the file media-<id>. The mode string, such as
            // "w", is turned into open flags.
            return ParcelFileDescriptor.open(file(uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Reports one row changed without storing anything. query and getType answer null.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
        @Override public int delete(Uri uri, String selection, String[] args) { return file(uri.getLastPathSegment()).delete() ? 1 : 0; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
    }

    @Test
    public void theAddressListAnswersThePageWithProvincesCitiesAndDistricts() {
        open("/reciveAddress");
        call("getAddressList", "{}");
        // The result is an array, so resultTo is used rather than answer. The checks take the
        // second province, that province's second city, and that city's second district.
        JsonArray provinces = resultTo("cb-getAddressList").getAsJsonArray();
        JsonObject city = provinces.get(1).getAsJsonObject().get("city").getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("深圳市", city.get("name").getAsString());
        assertEquals("南山区", city.get("area").getAsJsonArray().get(1).getAsString());
    }

    @Test
    public void anUploadRefusedForAnEndedSessionAnswersNothing() throws Exception {
        SignIn.as("13800000001", "abc12345");
        open("/reciveAddress");
        // Sessions end before the call, so the upload after the pick is refused.
        server.expireSessions();
        call("getPhotoRefresh", "{}");
        pickFromAlbum(90, 120, photo(90, 120));
        TestServer.await(() -> page.getString(R.string.update_pic_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The started intent is resolved through the package manager to the activity that would
        // handle it, which must be the login screen.
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started(), 0).activityInfo.name);
        // A refused upload answers nothing under getPhotoRefresh's "1".
        assertNull(resultTo("1"));
    }

    @Test
    public void exportedWordsArePdfSharedAndAWordBookNotOwnedIsRefused() throws Exception {
        SignIn.as("13800000001", "abc12345");
        open("/startWord");
        // w2 is not activated, so the export is refused with popup texts. w1 produces the export
        // popup, and its tv1 button shares the file through a chooser.
        call("exportPdfToShare", "{\"wordBookId\":\"w2\"}");
        TestServer.await(() -> textView(page.getWindow().getDecorView(), "请先激活该词书") != null);
        assertNotNull(textView(page.getWindow().getDecorView(), "导出失败"));

        call("exportPdfToShare", "{\"wordBookId\":\"w1\"}");
        TestServer.await(() -> find(page.getWindow().getDecorView(), ExportFilePopup.class) != null);
        find(page.getWindow().getDecorView(), ExportFilePopup.class).findViewById(R.id.tv1).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://cn.telrilix.fileprovider/external_files/pdf_downloads/words-w1.pdf", pdf.toString());
        File saved = new File(page.getExternalFilesDir(null), "pdf_downloads/words-w1.pdf");
        // ISO-8859-1 maps each byte to one character, so the binary PDF reads without decoding
        // errors for the %PDF and "(teacher)" checks.
        String text = new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains("(teacher)"));
    }

    @Test
    public void alipayIsAnsweredUnpaidAndWeChatPayCannotStart() {
        open("/confirmOrder?goodsType=2&goodsKeys=b2");
        call("orderPay", "{\"type\":\"1\",\"orderStr\":\"app_id=1&biz_content=b2\"}");
        // A type "1" payment is answered with type "0". A type "2" payment is answered with type
        // "2" and a not-installed message.
        assertEquals("0", awaitAnswer("orderPay").get("type").getAsString());

        call("orderPay", "{\"type\":\"2\",\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"wx-prepay-1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        TestServer.await(() -> "2".equals(answer("orderPay").get("type").getAsString()));
        assertEquals("未安装微信", answer("orderPay").get("message").getAsString());
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        SignIn.as("13800000001", "abc12345");
        open("/myOrder");
        call("logOut", "{}");
        Intent login = started();
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(login, 0).activityInfo.name);
        // Logging out clears the login flag and empties the stored user and customer values.
        assertFalse(PreferenceStore.getInstance().getBoolean(ConfigKeys.IS_LOGIN));
        assertEquals("", PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO));
        assertEquals("", PreferenceStore.getInstance().getString(ConfigKeys.CUSTOMER_ID));
    }

    @Test
    public void openNewPageStartsAnotherH5PageAndMarksTheWordNotice() throws Exception {
        SignIn.as("13800000001", "abc12345");
        open("/startWord");
        call("openNewPage", "{\"url\":\"/memorizeWord?id=w1\"}");
        Intent next = started();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // The relative URL is joined to the H5 base URL, not the shop URL.
        assertEquals(AppUrls.H5_BASE_URL + "/memorizeWord?id=w1", next.getStringExtra("url"));
        String customer = PreferenceStore.getInstance().getString(ConfigKeys.CUSTOMER_ID);
        // Today's date is stored under the customer id plus "-wordNotice-time", as a four-digit
        // year, month and day joined by dashes.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                PreferenceStore.getInstance().getString(customer + "-wordNotice-time"));
    }

    @Test
    public void tokenActivationChatAndMiniProgramCallsReachTheirTargets() throws Exception {
        SignIn.as("13800000001", "abc12345");
        open("/myOrder");
        call("getToken", "{}");
        // getToken returns the stored token, plus xData with the app version.
        assertEquals(PreferenceStore.getInstance().getString("token"), answer("getToken").get("token").getAsString());
        assertEquals("2.6.0", answer("getToken").getAsJsonObject("xData").get("xAppVersion").getAsString());

        call("goActivate", "{\"id\":\"w1\",\"show\":\"0\"}");
        Intent activate = started();
        assertEquals(ExchangeCenterActivity.class.getName(), activate.getComponent().getClassName());
        // goActivate opens the exchange screen with source "1".
        assertEquals("1", activate.getStringExtra("source"));

        call("shopCustomer", "{\"orderId\":\"o1\",\"goodName\":\"三年级英语\",\"goodCover\":\"\",\"goodPrice\":\"29.80\"}");
        // shopCustomer puts the good's name into the Udesk product config.
        assertEquals("三年级英语", UdeskSDKManager.getInstance().getUdeskConfig().product.getName());

        call("toWxOpenUrl", "{\"url\":\"/details?id=b1\"}");
        // Opening the WeChat link shows a toast when WeChat is absent.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceCodesAreShownByType() {
        // Built directly with no H5 page. The test waits for the first label's name and then for
        // two label items.
        KefuCodeActivity codes = Robolectric.buildActivity(KefuCodeActivity.class).setup().get();
        TextView name = codes.findViewById(R.id.tv_name);
        TestServer.await(() -> "图书客服咨询".equals(name.getText().toString()));
        RecyclerView labels = codes.findViewById(R.id.rv_label);
        TestServer.await(() -> labels.getChildCount() == 2);
        // Tapping the second label switches the shown name.
        labels.getChildAt(1).performClick();
        assertEquals("课程客服咨询", name.getText().toString());
    }

    @Test
    public void textInputShowsTheTitleAndAnswersTheTypedText() {
        SignIn.as("13800000001", "abc12345");
        open("/reciveAddress");
        // textInput opens TextPopup with the given title. Tapping ll_bottom sends the typed text
        // back to the page.
        call("textInput", "{\"title\": \"写评语\", \"text\": \"\", \"hintText\": \"请输入\"}");
        TestServer.await(() -> find(page.getWindow().getDecorView(), TextPopup.class) != null);
        TextPopup popup = find(page.getWindow().getDecorView(), TextPopup.class);
        assertEquals("写评语", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_content)).setText("很好");
        popup.findViewById(R.id.ll_bottom).performClick();
        assertEquals("很好", awaitAnswer("textInput").get("text").getAsString());
    }
}
