/*
 * Tests the exchange screen against a stub server that is started for each test, with one account
 * signed in. Codes are typed and submitted through redeem, the result popup is awaited through
 * popup, and then the next started activity, the latest toast or the EventBus messages are
 * checked. setUp registers a shared Events collector on the default EventBus, which the tests and
 * answerFromMiniProgram read. tearDown takes down every screen that open built and only then
 * unregisters the collector and stops the server. The agreement test stands in for WeChat by
 * building WXEntryActivity from a crafted mini-program response.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.telrilix.ui.book.BookDetailsActivity;
import cn.telrilix.ui.exchange.ExchangeCenterActivity;
import cn.telrilix.ui.home.ScanActivity;
import cn.telrilix.ui.mine.MineCourseActivity;
import cn.telrilix.view.ExchangeKaoYanPopup;
import cn.telrilix.view.ExchangePopup;
import cn.telrilix.wxapi.WXEntryActivity;
import server.StubServer;

/** The exchange centre: codes typed or scanned, the result popups, the course agreement signed in WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPickedPicture.class)
public class ExchangeTest {
    private StubServer server;
    /**
     * Holds the controller of each screen that open builds, so tearDown can end them. The scan
     * screen and WXEntryActivity are built elsewhere and are not added here.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Gathers the messages posted on the default EventBus. Tests read its got list and take the
     * last entry as the newest.
     */
    private final WeChatTest.Events events = new WeChatTest.Events();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SignIn.as("13800000002", "pass1234");
        // Registered before any screen opens, so messages posted during the test are caught.
        // tearDown unregisters it so the collector does not stay on the shared bus after the test.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // Pause, stop and destroy are called in that order, so each screen goes through its
            // closing callbacks while the server is still up.
            c.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(events);
        server.stop();
    }

    /**
     * The type extra chooses the tab: "1" is used for typed codes and "2" for the scan tab.
     * setup() creates, starts and resumes the screen, and idling the main looper then runs
     * whatever it posted before the activity is returned.
     */
    private ExchangeCenterActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCenterActivity.class).putExtra("type", type);
        ActivityController<ExchangeCenterActivity> c = Robolectric.buildActivity(ExchangeCenterActivity.class, intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void redeem(ExchangeCenterActivity exchange, String code) {
        // Called before every click because tests press the same button several times in a row.
        ScanTest.resetTapGuards();
        ((EditText) exchange.findViewById(R.id.et_code)).setText(code);
        exchange.findViewById(R.id.tv_exchange_code).performClick();
    }

    /** The popup of that kind showing over the screen, once the answer has come. */
    private static <T extends BasePopupView> T popup(Activity activity, Class<T> type) {
        // The popup must be both found and showing. A popup that is attached but not shown yet, or
        // already dismissed, does not end the wait.
        TestServer.await(() -> Account.find(activity.getWindow().getDecorView(), type) != null
                && Account.find(activity.getWindow().getDecorView(), type).isShow());
        return Account.find(activity.getWindow().getDecorView(), type);
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void codeActivatesItsBookThenGoStudyOpensIt() {
        ExchangeCenterActivity exchange = open("1");
        redeem(exchange, "B1K7M2QX");
        ExchangePopup done = popup(exchange, ExchangePopup.class);
        assertEquals("兑换成功", text(done, R.id.tv));
        assertEquals("去听课", text(done, R.id.tv_1));
        // The "go study" button should start the book details screen for book b1 and close the
        // exchange screen.
        done.findViewById(R.id.tv_1).performClick();
        Intent next = shadowOf(exchange).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b1", next.getStringExtra("id"));
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void usedUnknownAndMistypedCodesAreRefused() {
        ExchangeCenterActivity exchange = open("1");
        redeem(exchange, "B1K7M2QX");
        // Dismissed so the next attempt starts with no popup over the screen.
        popup(exchange, ExchangePopup.class).dismiss();
        redeem(exchange, "B1K7M2QX");
        // Redeeming the same code a second time ends in a toast rather than a popup.
        TestServer.await(() -> "您已使用过该激活码".equals(ShadowToast.getTextOfLatestToast()));
        redeem(exchange, "ZZZZ0000");
        TestServer.await(() -> "激活码不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // The empty code and the seven-character "B1K7M2Q" (the valid codes here have eight
        // characters) are checked right after the click with no wait. The refusal toast must
        // therefore appear without a reply from the server.
        for (String mistyped : new String[]{"", "B1K7M2Q"}) {
            // Cleared so a toast left from an earlier attempt cannot satisfy the assertion.
            ShadowToast.reset();
            redeem(exchange, mistyped);
            assertEquals(exchange.getString(R.string.activate_fail_notice), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void wordBookCodeGoesToTheWords() {
        ExchangeCenterActivity exchange = open("1");
        redeem(exchange, "R3W8E6TB");
        // A word-book code gets the other popup kind, with its own notice text.
        ExchangeKaoYanPopup done = popup(exchange, ExchangeKaoYanPopup.class);
        assertEquals("本书已配套单词功能", text(done, R.id.tv_notice));
        done.findViewById(R.id.tv_3).performClick();
        // The popup's tv_3 button posts an event with that action and the word book's name w2, and
        // the screen closes.
        assertTrue(events.got.stream().anyMatch(m -> "去背单词-Main".equals(m.getAction()) && "w2".equals(m.getName())));
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void scanTabActivatesThroughTheScanScreenAndRecordsOpen() throws Exception {
        ExchangeCenterActivity exchange = open("2");
        exchange.findViewById(R.id.tvExchangeHistory).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call after the scan
        // click returns the scan intent.
        Intent records = shadowOf(exchange).getNextStartedActivity();
        assertEquals(MineCourseActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("兑换记录", records.getStringExtra("title"));

        exchange.findViewById(R.id.tv_scan).performClick();
        Intent scanIntent = shadowOf(exchange).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        // Permissions are granted before the scan screen is built from the captured intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        ScanActivity scan = ScanTest.openScan(scanIntent);
        // The code is picked in dashed form on the scan screen. The scan screen finishes, and the
        // success popup shows over the exchange screen.
        ScanTest.pick(scan, "ENG3-7K2M-Q9XD");
        assertTrue(scan.isFinishing());
        assertEquals("兑换成功", text(popup(exchange, ExchangePopup.class), R.id.tv));
    }

    @Test
    public void agreementSignedInWeChatIsSavedThenTheResultShows() {
        ExchangeCenterActivity exchange = open("1");
        redeem(exchange, "C2S9P4LM");
        ExchangePopup agreement = popup(exchange, ExchangePopup.class);
        // This code needs an agreement first, so the popup's button asks for signing instead of
        // offering study.
        assertEquals("签署协议", text(agreement, R.id.tv_1));
        agreement.findViewById(R.id.tv_1).performClick();
        // Read after the click, because each mini-program answer must carry this flow id.
        String flowId = exchange.getActivateEntity().getFlowId();

        // A cancelled signing posts no event (checked in the helper) and leaves the agreement
        // popup up.
        answerFromMiniProgram(flowId, "cancel");
        assertTrue(agreement.isShow());
        answerFromMiniProgram(flowId, "success");
        // A successful signing posts exactly one event, and it must be the newest one.
        assertEquals("signAgreement", events.got.get(events.got.size() - 1).getAction());
        TestServer.await(() -> !agreement.isShow());
        ExchangePopup done = popup(exchange, ExchangePopup.class);
        // The result is a new popup instance, not the agreement popup reused. The screen stays
        // open because nothing is clicked on it.
        assertNotSame(agreement, done);
        assertEquals("去听课", text(done, R.id.tv_1));
        assertFalse(exchange.isFinishing());
    }

    /** The mini program's answer, as WeChat hands it to WXEntryActivity. */
    private void answerFromMiniProgram(String flowId, String result) {
        int before = events.got.size();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // extMsg carries the mini program's JSON: the flow id, the action "sign" and the given
        // result.
        resp.extMsg = "{\"flowId\":\"" + flowId + "\",\"action\":\"sign\",\"result\":\"" + result + "\"}";
        // WeChatTest.fromWeChat wraps the response into the intent WeChat would send. The entry
        // screen must finish as soon as it is set up.
        Activity wx = Robolectric.buildActivity(WXEntryActivity.class, WeChatTest.fromWeChat(WXEntryActivity.class, resp)).setup().get();
        assertTrue(wx.isFinishing());
        // Runs the tasks posted while handling the response before events are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Success adds exactly one event and any other result adds none. For example, with 3
        // events before, a success should leave 4 and a cancel 3.
        assertEquals(result.equals("success") ? before + 1 : before, events.got.size());
    }
}
