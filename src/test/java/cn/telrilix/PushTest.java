/*
 * Robolectric tests of push handling: the JPush registration id reaches the server once the home
 * screen loads, activating a code sets the push alias, and JPushReceiver acts on custom messages.
 * Each test starts with an empty BaseApp.activities list and a new StubServer, and teardown resets
 * the test registration id to empty. Custom messages go through push(), which finds the receiver
 * declared in the manifest, broadcasts the message's extra JSON to it and drains the main looper,
 * so the receiver's effects can be checked straight after.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.common.PreferenceStore;
import cn.jpush.android.api.JPushInterface;
import cn.telrilix.receiver.JPushReceiver;
import cn.telrilix.ui.cc.ReplayPlayActivity;
import cn.telrilix.ui.exchange.ExchangeCenterActivity;
import cn.telrilix.ui.main.MainActivity;
import cn.telrilix.ui.mine.AboutActivity;
import cn.telrilix.ui.web.H5Activity;
import cn.telrilix.view.ExchangePopup;
import cn.telrilix.view.NotificationMsgPopup;
import com.zy.base_view.base.BaseApp;
import server.StubServer;

/** Push: registration id upload, alias after activation, and the custom messages the receiver acts on. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // BaseApp.activities is a static list that lives across tests in the same JVM, so it is
        // emptied before each one.
        BaseApp.activities.clear();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Reset so a registration id set in one test cannot carry into the next.
        JPushInterface.setRegistrationIdForTest("");
        server.stop();
    }

    /** Delivers a custom message as the push service does: to the receiver the manifest declares for it. */
    private static void push(String extra) {
        Context app = RuntimeEnvironment.getApplication();
        Intent action = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // Filtering by the push action, the package as category and the package itself keeps
        // matches to this app; the first match must be JPushReceiver, so the test fails if the
        // manifest declaration is missing.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(action, 0);
        assertEquals(JPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        // The message JSON travels in JPushInterface.EXTRA_EXTRA, and idle() runs the delivery
        // plus anything it posts before the caller asserts.
        app.sendBroadcast(action.putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationIdIsUploadedOnceHomeLoads() {
        JPushInterface.setRegistrationIdForTest("rid-0001");
        SignIn.as("13800000001", "abc12345");
        // The id is set before sign-in, and sign-in already stores it under "registrationID"; the
        // server records it only after MainActivity is set up, which is awaited.
        assertEquals("rid-0001", PreferenceStore.getInstance().getString("registrationID"));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> "rid-0001".equals(server.pushRegistration("13800000001")));
    }

    @Test
    public void activationSetsThePushAlias() {
        SignIn.as("13800000001", "abc12345");
        ExchangeCenterActivity exchange = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();
        exchange.requestScanResult("MATH-4TQ8-W2LC");
        // Scanning "MATH-4TQ8-W2LC" shows an ExchangePopup once activation succeeds, and by then
        // the alias must be "course_c2".
        TestServer.await(() -> Account.find(exchange.getWindow().getDecorView(), ExchangePopup.class) != null);
        assertEquals("course_c2", JPushInterface.getAliasForTest());
    }

    @Test
    public void typeFiveClosesTheLiveReplay() throws Exception {
        ReplayPlayActivity replay = Robolectric.buildActivity(ReplayPlayActivity.class).setup().get();
        push("{\"type\":\"5\"}");
        // A message whose type is "5" finishes the open ReplayPlayActivity, while an empty extra
        // below leaves it running.
        assertTrue(replay.isFinishing());
    }

    @Test
    public void aMessageWithAnEmptyExtraIsDropped() throws Exception {
        ReplayPlayActivity replay = Robolectric.buildActivity(ReplayPlayActivity.class).setup().get();
        push("");
        assertFalse(replay.isFinishing());
    }

    @Test
    public void typeSixShowsThePopupWhoseButtonOpensThePage() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) about.getWindow().getDecorView();
        // The decor's child count is taken before the first message, so a type 6 message without
        // "url" can be shown to add no view.
        int views = decor.getChildCount();
        push("{\"type\":\"6\",\"title\":\"新课上线\",\"subTitle\":\"快来看看\"}");
        assertEquals("a message without its url shows nothing", views, decor.getChildCount());

        push("{\"type\":\"6\",\"title\":\"新课上线\",\"subTitle\":\"快来看看\",\"url\":\"https://h5.example/news\"}");
        // With a url, the popup is the last child added to the decor, and its tv_look starts
        // H5Activity carrying that url.
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(popup instanceof NotificationMsgPopup);
        assertEquals("新课上线", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("快来看看", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        popup.findViewById(R.id.tv_look).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/news", next.getStringExtra("url"));
    }
}
