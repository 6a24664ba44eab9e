/*
 * Starts the app the way the launcher does: SplashActivity runs, and the intent it starts is
 * replayed into a MainActivity controller, after SignIn.as and marking the guide as shown. The
 * tests then drive the four bottom tabs and the screens and popups they open. start() destroys any
 * earlier MainActivity before building a new one, so a test can simulate a later launch while
 * PreferenceStore keeps what the earlier run stored: the update red dot, notice times and search
 * history. nextStarted() idles the main looper 200 ms before popping the next started intent, so
 * intents started from posted work are included. Popups are found as direct children of the decor
 * view.
 */
package cn.telrilix;

import static cn.telrilix.Account.click;
import static cn.telrilix.Account.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.common.PreferenceStore;
import app.home.HomeFragment;
import cn.udesk.UdeskSDKManager;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.entity.CommonEntity;
import cn.telrilix.entity.DayEntity;
import cn.telrilix.entity.EventMessage;
import cn.telrilix.ui.book.BookDetailsActivity;
import cn.telrilix.ui.exchange.ExchangeCenterActivity;
import cn.telrilix.ui.home.CommonCourseFragment;
import cn.telrilix.ui.home.DataListActivity;
import cn.telrilix.ui.home.ScanActivity;
import cn.telrilix.ui.home.SearchDataActivity;
import cn.telrilix.ui.main.MainActivity;
import cn.telrilix.ui.mine.AboutActivity;
import cn.telrilix.ui.mine.FeedbackActivity;
import cn.telrilix.ui.mine.MineBookCourseFragment;
import cn.telrilix.ui.mine.MineCourseActivity;
import cn.telrilix.ui.mine.MineCourseFragment;
import cn.telrilix.ui.mine.SettingActivity;
import cn.telrilix.ui.mine.UserInfoActivity;
import cn.telrilix.ui.splash.SplashActivity;
import cn.telrilix.ui.web.H5Activity;
import cn.telrilix.ui.web.H5Fragment;
import cn.telrilix.view.CommonNoticePopup;
import cn.telrilix.view.UpdateApkPopup;
import cn.telrilix.view.WordNoticePopup;
import config.AppUrls;
import lesson.LessonFragment;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.StubServer;
import ui.mine.MineFragment;

/** The main screen and its tabs, from a logged-in start (Splash -> MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String PHONE = "13800000001";
    private StubServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before start(), so there may be nothing to
        // destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private static Intent nextStarted() {
        // Lets main-looper work posted within 200 ms run first, so an activity started from a
        // delayed post or a handled answer is included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextStartedName() {
        Intent next = nextStarted();
        // Null when nothing was started; tests that compare names get a failing assertEquals
        // rather than a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Signs in, then starts the program. */
    private MainActivity logInAndStart(String phone, String password) {
        SignIn.as(phone, password);
        // Set before start(), whose assertion requires SplashActivity to go straight to
        // MainActivity.
        PreferenceStore.getInstance().putBoolean(AppUrls.KEY_GUIDE_SHOWN, true);
        return start();
    }

    /** The launcher: SplashActivity, then MainActivity; waits for the home tab's three answers. */
    private MainActivity start() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        HomeFragment home = main.getHomeFragment();
        // All three must hold together; testing only the list data could return before the header
        // or the tab list has arrived.
        TestServer.await(() -> !home.getHomeAdapter().getData().isEmpty()
                && home.getHomeAdapter().getHeaderLayoutCount() == 1 && !home.getTabList().isEmpty());
        return main;
    }

    private static void tab(MainActivity main, int index) {
        click(row(main.findViewById(R.id.rv_tab), index));
    }

    /**
     * Returns the first direct decor child of the given type, or null; a view nested deeper in the
     * decor tree is not found.
     */
    private static <T extends View> T popup(MainActivity main, Class<T> type) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Keeps the four tab fragment types in the fragment manager's order, which is the order they
     * were first added: at launch only the home fragment, and after tab 2 the home fragment then
     * the word tab's H5Fragment.
     */
    private static List<Fragment> tabFragments(MainActivity main) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment || f instanceof LessonFragment || f instanceof H5Fragment || f instanceof MineFragment) {
                out.add(f);
            }
        }
        return out;
    }

    private static int redDot(MainActivity main) {
        // Row 3 is the "mine" tab, whose iv_red is the update red dot.
        return row(main.findViewById(R.id.rv_tab), 3).findViewById(R.id.iv_red).getVisibility();
    }

    @Test
    public void tabsAddTheirFragmentOnFirstSelectionAndHideTheOthers() {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        // At launch only the home fragment is added, and the only permission requested is
        // notification posting.
        assertEquals(List.of(main.getHomeFragment()), tabFragments(main));
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS),
                List.of(shadowOf(main).getLastRequestedPermission().requestedPermissions));

        tab(main, 2);
        // get(1) is the word tab's H5Fragment because it was the second tab fragment added.
        H5Fragment words = (H5Fragment) tabFragments(main).get(1);
        assertTrue(main.getHomeFragment().isHidden());
        assertFalse(words.isHidden());
        WebView web = words.getView().findViewById(R.id.webview);
        // The word page loads the startWord path under the word URL and registers an
        // "AndroidBridge" JavaScript interface.
        assertEquals(AppUrls.H5_WORD_URL + "/startWord", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("AndroidBridge"));
        assertEquals("1", PreferenceStore.getInstance().getString("word-NEW"));

        // After every tab has been visited there are four fragments; returning to tab 0 shows the
        // home fragment and hides the other three.
        tab(main, 1);
        tab(main, 3);
        tab(main, 0);
        List<Fragment> added = tabFragments(main);
        assertEquals(4, added.size());
        assertSame(main.getHomeFragment(), added.get(0));
        assertFalse(added.get(0).isHidden());
        for (Fragment f : added.subList(1, 4)) {
            assertTrue(f.isHidden());
        }

        EventBus.getDefault().post(new EventMessage("goToLesson"));
        // Subscribers handle these posts on the main looper, so it is idled before the visibility
        // checks; each event switches tabs the same way a tap does.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getCourseFragment().isHidden());
        EventBus.getDefault().post(new EventMessage("去背单词-Main", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(words.isHidden());
        assertTrue(main.getCourseFragment().isHidden());
    }

    @Test
    public void mineTabShowsTheProfileAndOrderBadgeAndOpensItsScreens() {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        tab(main, 3);
        View mine = main.getMineFragment().getView();
        TextView name = mine.findViewById(R.id.tv_user_name);
        // Name and order badge arrive from separate requests, so each is awaited on its own.
        TestServer.await(() -> name.getText().toString().equals("小明妈妈"));
        TextView orders = mine.findViewById(R.id.tv_order_num);
        TestServer.await(() -> orders.getText().toString().equals("待收货1"));
        assertEquals(View.VISIBLE, orders.getVisibility());

        click(mine.findViewById(R.id.ll_fun1));
        Intent courses = nextStarted();
        assertEquals(MineCourseActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("我的书课", courses.getStringExtra("title"));
        click(mine.findViewById(R.id.ll_fun2));
        Intent order = nextStarted();
        assertEquals(H5Activity.class.getName(), order.getComponent().getClassName());
        assertEquals(AppUrls.H5_SHOP_URL + "/myOrder", order.getStringExtra("url"));
        click(mine.findViewById(R.id.ll_fun3));
        assertEquals(ExchangeCenterActivity.class.getName(), nextStartedName());
        click(mine.findViewById(R.id.ll_fun4));
        // ll_fun4 opens a dialog whose tv_2 dials the service number as a tel: intent.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_2));
        assertEquals("tel:4000000000", nextStarted().getDataString());
        click(mine.findViewById(R.id.ll2));
        // Tapping ll2 leaves the Udesk SDK holding a token.
        assertNotNull(UdeskSDKManager.getInstance().getSdkToken());
        // Parallel arrays: entries[i] must open screens[i], so the two must keep the same length
        // and order.
        int[] entries = {R.id.cl_user, R.id.ll4, R.id.ll5, R.id.ll6};
        Class<?>[] screens = {UserInfoActivity.class, FeedbackActivity.class, AboutActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine.findViewById(entries[i]));
            assertEquals(screens[i].getName(), nextStartedName());
        }
    }

    @Test
    public void myBooksAndCoursesAndExchangeRecordsListWhatTheUserOwns() {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        tab(main, 3);
        click(main.getMineFragment().getView().findViewById(R.id.ll_fun1));
        MineCourseActivity mine = Robolectric.buildActivity(MineCourseActivity.class, nextStarted()).setup().get();
        // Waits until one of the book-course pages has all five of the user's items.
        TestServer.await(() -> pages(mine, MineBookCourseFragment.class).stream().anyMatch(f -> f.getItems().size() == 5));

        Intent records = new Intent(main, MineCourseActivity.class).putExtra("title", "兑换记录");
        MineCourseActivity exchanged = Robolectric.buildActivity(MineCourseActivity.class, records).setup().get();
        // Exchange records use the same activity, selected by the title extra; both pages must
        // exist and be non-empty before the names are read in page order.
        TestServer.await(() -> pages(exchanged, MineCourseFragment.class).size() == 2
                && pages(exchanged, MineCourseFragment.class).stream().allMatch(f -> !f.getCourses().isEmpty()));
        List<List<String>> names = new ArrayList<>();
        for (MineCourseFragment f : pages(exchanged, MineCourseFragment.class)) {
            names.add(f.getCourses().stream().map(CommonEntity::getName).collect(java.util.stream.Collectors.toList()));
        }
        assertEquals(List.of(List.of("小学英语 三年级上册"), List.of("三年级英语同步精讲", "寒假英语口语营")), names);
    }

    private static <T extends Fragment> List<T> pages(MineCourseActivity activity, Class<T> type) {
        // Idling first applies fragment transactions the pager has posted but not yet run, so
        // newly made pages are listed.
        shadowOf(Looper.getMainLooper()).idle();
        List<T> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
        }
        return out;
    }

    @Test
    public void anOlderVersionGetsTheUpdatePopupOnceAndTheRedDotUntilTapped() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.5.0";
        MainActivity main = logInAndStart(PHONE, "abc12345");
        TestServer.await(() -> popup(main, UpdateApkPopup.class) != null);
        assertEquals(View.VISIBLE, redDot(main));
        assertNull(popup(main, WordNoticePopup.class));

        tab(main, 3);
        assertEquals(View.GONE, redDot(main));
        // Selecting the mine tab hides the dot and stores "2" under a key that includes the
        // offered version, 2.6.0.
        assertEquals("2", PreferenceStore.getInstance().getString("UpdateAPKRed2.6.0"));

        // The next start: no popup and no red dot for the same version; the word notice once instead.
        MainActivity again = start();
        TestServer.await(() -> popup(again, WordNoticePopup.class) != null);
        assertNull(popup(again, UpdateApkPopup.class));
        assertEquals(View.GONE, redDot(again));
        // Clearing the stored version makes the third launch run the check again; the test waits
        // until it has stored a value, and the word notice does not come back.
        PreferenceStore.getInstance().putString("UpdateAPKRedVersion", "");
        MainActivity third = start();
        TestServer.await(() -> !PreferenceStore.getInstance().getString("UpdateAPKRedVersion").isEmpty());
        assertNull(popup(third, WordNoticePopup.class));

        // Below the forced version the popup comes on every start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        // At 1.9.0, below the forced version, the popup appears even though the earlier launches
        // stored their flags.
        MainActivity forced = start();
        TestServer.await(() -> popup(forced, UpdateApkPopup.class) != null);
    }

    @Test
    public void homeListsRecommendationsByTypeAndOpensDetailsAndSections() {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        List<CommonEntity> items = main.getHomeFragment().getHomeAdapter().getData();
        // Item types seen in the home data: a type-3 section header first, type 2 second, type 4
        // last, and type 1 for books.
        assertEquals(3, items.get(0).getItemType());
        assertEquals("精品网课", items.get(0).getName());
        assertEquals(2, items.get(1).getItemType());
        assertEquals(4, items.get(items.size() - 1).getItemType());
        int book = -1;
        for (int i = 0; i < items.size(); i++) {
            // The book < 0 test keeps the first type-1 item; with none, book stays -1 and the
            // click below lands on the header row.
            if (book < 0 && items.get(i).getItemType() == 1) {
                book = i;
            }
        }
        RecyclerView list = main.getHomeFragment().getView().findViewById(R.id.rvList);
        int header = main.getHomeFragment().getHomeAdapter().getHeaderLayoutCount();
        // The list row is the data index plus the header count, so with one header, data index 3
        // is row 4.
        click(row(list, book + header));
        Intent details = nextStarted();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(items.get(book).getBookId(), details.getStringExtra("id"));

        // Row header is data index 0, the type-3 section header, which opens DataListActivity with
        // type "3".
        click(row(list, header));
        Intent section = nextStarted();
        assertEquals(DataListActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("3", section.getStringExtra("type"));
        DataListActivity sectionList = Robolectric.buildActivity(DataListActivity.class, section).setup().get();
        TestServer.await(() -> sectionList.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommonCourseFragment && !((CommonCourseFragment) f).getRows().isEmpty()));

        click(main.getHomeFragment().getView().findViewById(R.id.ivscan));
        assertEquals(ScanActivity.class.getName(), nextStartedName());
    }

    @Test
    public void refreshingHomeKeepsOneSpacingInACoursesTeacherGrid() {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        RecyclerView list = main.getHomeFragment().getView().findViewById(R.id.rvList);
        // Data index 1 is a course; binding its row before and after the reload checks that a
        // rebind leaves exactly one item decoration on its teacher grid instead of adding one each
        // time.
        int course = 1 + main.getHomeFragment().getHomeAdapter().getHeaderLayoutCount();
        row(list, course);
        Object before = main.getHomeFragment().getHomeAdapter().getData().get(1);
        main.getHomeFragment().loadRecommendList();
        // Compares references, so the wait ends when the reload has replaced the item at index 1,
        // even with equal content.
        TestServer.await(() -> main.getHomeFragment().getHomeAdapter().getData().get(1) != before);
        assertEquals(1, ((RecyclerView) row(list, course).findViewById(R.id.rv_list)).getItemDecorationCount());
    }

    @Test
    public void searchRunsTheKeywordAndKeepsItInHistory() {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        click(main.getHomeFragment().getView().findViewById(R.id.llSearch));
        Intent intent = nextStarted();
        assertEquals(SearchDataActivity.class.getName(), intent.getComponent().getClassName());
        SearchDataActivity search = Robolectric.buildActivity(SearchDataActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("英语");
        click(search.findViewById(R.id.tvSearch));
        TestServer.await(() -> !search.getTabs().isEmpty());
        // History is kept per user under the customer id followed by "history", as a JSON array of
        // keywords.
        assertEquals("[\"英语\"]", PreferenceStore.getInstance().getString(PreferenceStore.getInstance().getString("customerId") + "history"));

        // A second search screen built from the same intent reads that history and shows its
        // section.
        SearchDataActivity again = Robolectric.buildActivity(SearchDataActivity.class, intent).setup().get();
        assertEquals(List.of("英语"), again.getHistory());
        assertEquals(View.VISIBLE, again.findViewById(R.id.cl_history).getVisibility());
    }

    @Test
    public void lessonsShowTheWeekWithItsLiveLessonsAndMyBooksAndCourses() {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        tab(main, 1);
        LessonFragment lessons = main.getCourseFragment();
        TestServer.await(() -> lessons.getWeeks().get(1).getHavaData()
                && !lessons.getBookItems().isEmpty() && !lessons.getCourseItems().isEmpty());
        List<DayEntity> week = lessons.getWeeks().get(1).getList();
        LocalDate today = LocalDate.now();
        // The live lesson is taken to be tomorrow, or yesterday on a Sunday (value 7), so it stays
        // inside the current week: a Wednesday gives Thursday and a Sunday gives Saturday.
        // LocalDate.toString gives ISO yyyy-MM-dd.
        String liveDay = (today.getDayOfWeek().getValue() < 7 ? today.plusDays(1) : today.minusDays(1)).toString();
        int index = -1;
        for (int i = 0; i < week.size(); i++) {
            if (week.get(i).getDate().equals(liveDay)) {
                index = i;
            }
        }
        // If no day matches, index stays -1 and this get throws.
        assertEquals(1, week.get(index).getVideoList().size());
        RecyclerView weeks = lessons.getView().findViewById(R.id.rv_week);
        // Selecting that day lists a live-course header item first, then the day's lesson.
        click(row(row(weeks, 1).findViewById(R.id.dayRecyclerView), index));
        List<CommonEntity> items = lessons.getListItems();
        assertEquals("直播课程", items.get(0).getName());
        assertEquals(week.get(index).getVideoList().get(0).getTitle(), items.get(1).getTitle());
        assertEquals(1, lessons.getBookItems().size());
        assertEquals(2, lessons.getCourseItems().size());
    }

    @Test
    public void lessonsWithoutBooksLeadToExchange() {
        // This account has no books, so the lessons list shows its empty view, whose tv_fun button
        // opens the exchange center.
        MainActivity main = logInAndStart("13800000002", "pass1234");
        tab(main, 1);
        LessonFragment lessons = main.getCourseFragment();
        RecyclerView list = lessons.getView().findViewById(R.id.rv_list);
        TestServer.await(() -> lessons.getHomeAdapter().getEmptyView() != null);
        click(lessons.getHomeAdapter().getEmptyView().findViewById(R.id.tv_fun));
        assertEquals(ExchangeCenterActivity.class.getName(), nextStartedName());
    }

    @Test
    public void examNoticeShowsOnTheWordTabOncePerPeriod() {
        SignIn.as("13800000002", "pass1234");
        // Redeeming this code for the account before launch is what makes the word tab show the
        // exam notice.
        assertTrue(ApiClient.create(ServerApi.class).scanResult("READ-2W8E-6RTB").blockingFirst().isSuccess());
        MainActivity main = logInAndStart("13800000002", "pass1234");
        tab(main, 2);
        TestServer.await(() -> popup(main, CommonNoticePopup.class) != null);
        String key = "word-kaoyan-popup-showTime-" + PreferenceStore.getInstance().getString("customerId");
        // The stored time is in seconds since the epoch, as the comparisons with currentTimeMillis
        // / 1000 below show.
        long shown = PreferenceStore.getInstance().getLong(key);
        assertTrue(shown > 0);

        // Within the period (86400 s) it stays away; past it, it comes back.
        long now = System.currentTimeMillis() / 1000;
        // Sets the last showing to 86395 s ago, 5 s inside the period, so the next launch must
        // neither show the notice nor rewrite the time.
        PreferenceStore.getInstance().putLong(key, now - 86400 + 5);
        MainActivity again = start();
        tab(again, 2);
        // The word tab's two requests (word book, then notice) have both been answered once no
        // call is in flight before and after the main thread has taken the answers in.
        Dispatcher calls = ((OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(ApiClient.class, "retrofit")).callFactory()).dispatcher();
        TestServer.await(() -> {
            // Counting both before and after idling matters: answers arrive on the main looper,
            // and handling the word-book answer starts the notice request, so idle only before
            // idling could end the wait too early.
            boolean idle = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return idle && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
        assertEquals(now - 86400 + 5, PreferenceStore.getInstance().getLong(key));
        assertNull(popup(again, CommonNoticePopup.class));
        // 86401 s ago is one second past the period, so the notice returns and the stored time is
        // moved to now or later.
        PreferenceStore.getInstance().putLong(key, now - 86401);
        MainActivity third = start();
        tab(third, 2);
        TestServer.await(() -> popup(third, CommonNoticePopup.class) != null);
        assertTrue(PreferenceStore.getInstance().getLong(key) >= now);
    }

    @Test
    public void backTwiceWithin1500msExits() throws InterruptedException {
        MainActivity main = logInAndStart(PHONE, "abc12345");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出App", ShadowToast.getTextOfLatestToast());
        // Sleeping 1600 ms, longer than the 1500 ms window, makes the second back press count as a
        // first press again, giving a second toast; the third press comes within the window and
        // finishes the activity.
        Thread.sleep(1600);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }
}
