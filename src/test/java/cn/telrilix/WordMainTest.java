/*
 * Exercises the word module's main, book-list and membership screens against the test server,
 * which is started before and stopped after every test. Screens are built through Robolectric,
 * often from the intent the previous screen started. TestServer.await polls a condition until
 * asynchronous network results reach the views, and the text, firstBook, firstBookVersion and rows
 * helpers read the views and adapters those polls check. Tests cover textbook choice by stage and
 * version, unit choice for listening, progress from mastered words, the activation notice and an
 * unpaid membership order.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.PreferenceStore;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.entity.TextBookListEntity;
import cn.telrilix.ui.word.WordBookListActivity;
import cn.telrilix.ui.word.WordMainActivity;
import cn.telrilix.ui.word.WordMemberActivity;
import cn.telrilix.ui.word.WordWalkmanActivity;
import cn.telrilix.view.ChangeWordVersionPopup;
import cn.telrilix.view.WordActivateNoticePopup;
import cn.telrilix.view.WordChooseUnitPopup;
import cn.telrilix.view.WordMemberCancelPopup;
import server.StubServer;
import viewmodel.WordViewModel;
import viewmodel.WordViewModelFactories;

/** The word module's main screen, its textbook choice and the membership screen, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class WordMainTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stop() {
        server.stop();
        // Clearing the application-wide view model store keeps word lists loaded by one test out
        // of the next.
        WordViewModelFactories.clear(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The name of the first textbook the book list shows. */
    private static String firstBook(Activity activity) {
        List<?> books = ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.book_list)).getAdapter()).getData();
        // An empty list yields an empty string, so await conditions can poll before the books
        // arrive.
        return books.isEmpty() ? "" : ((TextBookListEntity) books.get(0)).getName();
    }

    private static String firstBookVersion(Activity activity) {
        List<?> books = ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.book_list)).getAdapter()).getData();
        return books.isEmpty() ? "" : ((TextBookListEntity) books.get(0)).getVersionName();
    }

    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A list without an adapter yet counts as zero rows instead of failing the poll.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void choosesAWordBookByStageAndVersion() {
        SignIn.as("13800000002", "pass1234");
        // Built without extras, the main screen shows the user's current textbook.
        WordMainActivity main = Robolectric.buildActivity(WordMainActivity.class).setup().get();
        // The main screen fetches this user's textbook, and its version name appears once the
        // answer arrives.
        TestServer.await(() -> text(main, R.id.tv_version_name).equals("人教PEP版"));

        main.findViewById(R.id.btn_book_list).performClick();
        Intent toList = Account.started();
        assertEquals(WordBookListActivity.class.getName(), toList.getComponent().getClassName());
        // Robolectric does not start the next activity by itself, so the book list is built from
        // the intent the click started.
        WordBookListActivity list = Robolectric.buildActivity(WordBookListActivity.class, toList).setup().get();
        TestServer.await(() -> rows(list, R.id.book_list) == 1);
        assertEquals("人教PEP版", text(list, R.id.version_name));

        // Tab 1 switches the list to another stage's textbooks and version; tab 0 returns to the
        // first stage.
        Account.row(list.findViewById(R.id.stage_tabs), 1).performClick();
        TestServer.await(() -> firstBook(list).equals("七年级上册"));
        assertEquals("人教版", text(list, R.id.version_name));
        Account.row(list.findViewById(R.id.stage_tabs), 0).performClick();
        TestServer.await(() -> firstBook(list).equals("三年级上册"));
        list.findViewById(R.id.change_version).performClick();
        WheelView wheel = Account.find(list.getWindow().getDecorView(), ChangeWordVersionPopup.class).findViewById(R.id.wheel_view);
        // The wheel must be laid out before its height can give touch coordinates.
        TestServer.await(() -> wheel.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // A drag from the middle up by a fifth of the height, as down, move and up events a second
        // apart, moves the selection one item on.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, wheel.getHeight() / 2f - wheel.getHeight() / 5f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, wheel.getHeight() / 2f - wheel.getHeight() / 5f, 0));
        // Each drawn frame runs computeScroll to move the wheel on; Robolectric draws no frames.
        TestServer.await(() -> {
            wheel.computeScroll();
            return wheel.getCurrentPosition() == 1;
        });
        list.findViewById(R.id.confirm_btn).performClick();
        TestServer.await(() -> text(list, R.id.version_name).equals("外研版") && firstBookVersion(list).equals("外研版"));
        // Learning the first book of the new version sends the choice to the server, closes the
        // list and updates the main screen.
        Account.row(list.findViewById(R.id.book_list), 0).findViewById(R.id.tv_learn).performClick();
        TestServer.await(list::isFinishing);
        // The server now holds t2 as this user's textbook.
        assertEquals("t2", server.textbook("13800000002"));
        TestServer.await(() -> text(main, R.id.tv_version_name).equals("外研版"));
    }

    @Test
    public void choosesAUnitToListenTo() {
        SignIn.as("13800000002", "pass1234");
        WordMainActivity main = Robolectric.buildActivity(WordMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordMainActivity.class).putExtra("id", "t1")).setup().get();
        // Textbook t1 has three words, and this user has mastered none of them.
        TestServer.await(() -> text(main, R.id.tv_master_progress).equals("0/3词"));
        main.findViewById(R.id.btn_walkman).performClick();
        TestServer.await(() -> Account.find(main.getWindow().getDecorView(), WordChooseUnitPopup.class) != null);
        WordChooseUnitPopup units = Account.find(main.getWindow().getDecorView(), WordChooseUnitPopup.class);
        TestServer.await(() -> ((RecyclerView) units.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        // Row 1 is Unit 2; confirming starts the walkman screen for that unit.
        Account.row(units.findViewById(R.id.recycler_view), 1).performClick();
        units.findViewById(R.id.confirm_view).performClick();
        Intent toWalkman = Account.started();
        assertEquals(WordWalkmanActivity.class.getName(), toWalkman.getComponent().getClassName());
        assertEquals("三年级上册人教PEP版\nUnit 2单词", toWalkman.getStringExtra("title"));
        WordViewModel words = new ViewModelProvider(WordViewModelFactories.getStoreOwner(RuntimeEnvironment.getApplication())).get(WordViewModel.class);
        // Choosing the unit also replaced the shared word list with that unit's words, with cake
        // first.
        assertEquals("cake", words.getWordList().getValue().get(0).getWord());
    }

    @Test
    public void progressAndCurrentUnitFollowTheMasteredWords() {
        SignIn.as("13800000001", "abc12345");
        // Marks cat and bag as mastered before the screen loads: two of t1's three words.
        server.master("13800000001", "tw1", "tw2");
        WordMainActivity main = Robolectric.buildActivity(WordMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordMainActivity.class).putExtra("id", "t1")).setup().get();
        TestServer.await(() -> text(main, R.id.tv_master_progress).equals("2/3词"));
        // Two of three is 66.67%, shown as 66 because the fraction is dropped.
        assertEquals(66, ((ProgressBar) main.findViewById(R.id.progress_master)).getProgress());
        assertEquals("100%", text(main, R.id.tv_defeat));
        // Opening a book stores its id as the last word book.
        assertEquals("t1", PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID"));

        main.findViewById(R.id.btn_memorize).performClick();
        Intent memorize = Account.started();
        assertEquals("cn.telrilix.ui.word.WordMemorizeActivity", memorize.getComponent().getClassName());
        // Both words of u1 are mastered, so memorizing goes on at u2.
        assertEquals("u2", memorize.getStringExtra("currentUnitId"));
        // The review opens on the latest review day: cat, learned yesterday, comes back today.
        main.findViewById(R.id.btn_review).performClick();
        assertEquals(java.time.LocalDate.now().toString(), Account.started().getStringExtra("fxId"));
    }

    @Test
    public void anActivatedWordBookIsAnnouncedAndTheBenefitsEndShown() {
        SignIn.as("13800000001", "abc12345");
        // The word book comes with a book's activation code; the one the user held before grants nothing more.
        ApiClient.create(ServerApi.class).scanResult("READ-2W8E-6RTB").blockingFirst();
        WordMainActivity main = Robolectric.buildActivity(WordMainActivity.class).setup().get();
        TestServer.await(() -> text(main, R.id.tv_expire_time).endsWith("到期"));
        // The activation notice is shown over the main screen.
        assertNotNull(Account.find(main.getWindow().getDecorView(), WordActivateNoticePopup.class));
        // The end the server reports (yyyy-MM-dd HH:mm:ss) is shown as a date.
        String end = ApiClient.create(ServerApi.class).getWordbookBenefitInfo().blockingFirst().getData().getExpireTime();
        // Characters 0 to 4, 5 to 7 and 8 to 10 of the reported end are its year, month and day.
        assertEquals("嗨~同学, 你的同步单词功能 " + end.substring(0, 4) + "年" + end.substring(5, 7) + "月" + end.substring(8, 10) + "日 到期",
                text(main, R.id.tv_expire_time));
        // More than three days left: no countdown banner.
        assertEquals(View.GONE, main.findViewById(R.id.layout_benefit_tips).getVisibility());
    }

    @Test
    public void membershipStaysClosedWhenThePaymentAnswersUnpaid() {
        SignIn.as("13800000002", "pass1234");
        WordMemberActivity member = Robolectric.buildActivity(WordMemberActivity.class).setup().get();
        // The poll waits for both the price and the expiry text to be filled.
        TestServer.await(() -> text(member, R.id.tv_price).equals("68") && text(member, R.id.tv_expire).equals("你的会员已到期，"));
        assertEquals(View.VISIBLE, member.findViewById(R.id.tv_renew).getVisibility());

        member.findViewById(R.id.btn_open).performClick();
        TestServer.await(() -> Account.find(member.getWindow().getDecorView(), cn.telrilix.view.PayMethodPopup.class) != null
                && rows(member, R.id.rv_pay_method) == 2);
        RecyclerView methods = member.findViewById(R.id.rv_pay_method);
        // Rows in the adapter are not yet rows on screen; the second poll waits until both are
        // laid out as children.
        TestServer.await(() -> methods.getChildCount() == 2);
        member.findViewById(R.id.btn_confirm).performClick();
        // The chosen method's notice comes first; paying goes on after 确定.
        androidx.appcompat.app.AlertDialog notice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("即将跳转支付宝完成支付", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // Confirming the notice goes on to payment, which answers unpaid and brings up the cancel
        // popup.
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> Account.find(member.getWindow().getDecorView(), WordMemberCancelPopup.class) != null);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // The server holds exactly one order for this user, with status 1.
        assertEquals(List.of("1"), server.orderStatuses("13800000002"));
        assertEquals("你的会员已到期，", text(member, R.id.tv_expire));
        // The membership stays expired and renewal stays offered.
        assertTrue(member.findViewById(R.id.tv_renew).getVisibility() == View.VISIBLE);
    }
}
