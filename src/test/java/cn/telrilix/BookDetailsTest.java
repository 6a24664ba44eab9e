/*
 * Tests of the book page against a stub server, for a signed-in owner, a non-owner, and a
 * non-owner who then gains the book. open waits until the details, the tab buttons and every tab
 * fragment's view are ready. row, tap and nextActivity are also imported by AudioResourceTest, so
 * changes to them affect both files. tap resets the app's click throttle before each click, so
 * back-to-back taps all register.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.ClickThrottle;
import app.common.PreferenceStore;
import cn.telrilix.adapter.CourseCommonAdapter;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.entity.EventMessage;
import cn.telrilix.ui.book.BookDetailsActivity;
import cn.telrilix.ui.book.BookDetailsFragment;
import cn.telrilix.ui.book.BookDetailsNewFragment;
import cn.telrilix.ui.book.BookResourcesFragment;
import cn.telrilix.ui.book.BookTabFragment;
import cn.telrilix.ui.web.ContentActivity;
import cn.telrilix.ui.web.H5Activity;
import cn.udesk.UdeskSDKManager;
import server.StubServer;

/** Job 1: the book page (bookDetail), its tabs by type, buying, chat, group, guide, refresh, articles. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static BookDetailsActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("id", bookId);
        BookDetailsActivity a = Robolectric.buildActivity(BookDetailsActivity.class, intent).setup().get();
        // Waits until the details have loaded, the radio group has one button per tab fragment,
        // and every fragment has its view, so tests can read tab bindings at once.
        TestServer.await(() -> a.getBookDetails() != null && a.binding.rg.getChildCount() == a.getFragments().size()
                && a.getFragments().stream().allMatch(f -> f.getView() != null));
        return a;
    }

    /** The row at an adapter position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // The adapter may be unset or still short, so the wait is for a count above the position
        // before scrolling.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // The holder exists only once layout has run after the scroll, hence the second wait.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A user's tap: the app drops taps within 500 ms of the previous one. */
    static void tap(View v) {
        // With the last tap time at 0, the throttle counts the previous tap as long past, so this
        // click is never dropped.
        ClickThrottle.lastCallTime = 0;
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(v.performClick());
    }

    static Intent nextActivity() {
        // Takes the next recorded activity start from Robolectric's queue, or null when the queue
        // is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void ownedBookShowsTabsByTypeTheGuideOnceAndTheArticle() {
        SignIn.as("13800000001", "abc12345");
        BookDetailsActivity a = open("b1");
        assertEquals(View.GONE, a.binding.clBuy.getVisibility());
        assertEquals("小学英语 三年级上册", a.binding.tvBookName.getText().toString());
        // tab types: 3 courses, 4 resources, other a content page
        assertEquals(3, a.getFragments().size());
        assertTrue(a.getFragments().get(0) instanceof BookDetailsNewFragment);
        assertTrue(a.getFragments().get(1) instanceof BookResourcesFragment);
        assertTrue(a.getFragments().get(2) instanceof BookTabFragment);
        assertEquals("配套资源", ((RadioButton) a.binding.rg.getChildAt(1)).getText().toString());
        RecyclerView intro = ((BookTabFragment) a.getFragments().get(2)).getBinding().list;
        // The content tab's list is filled after the page loads, so its single item is awaited.
        TestServer.await(() -> intro.getAdapter().getItemCount() == 1);
        assertTrue(((CourseCommonAdapter) intro.getAdapter()).getData().get(0).contains("与教材同步的三年级英语"));

        BookDetailsNewFragment courses = (BookDetailsNewFragment) a.getFragments().get(0);
        TestServer.await(() -> courses.getBinding().tvLook1.getText().toString().equals("三年级英语学习方法"));
        assertEquals(View.VISIBLE, courses.getBinding().clLook.getVisibility());
        // The guide shows on first visit; dismissing it stores isShowYinDao so it is not shown
        // again.
        assertEquals(View.VISIBLE, a.binding.clYindao.getVisibility());
        a.binding.tvKnow.performClick();
        assertEquals(View.GONE, a.binding.clYindao.getVisibility());
        assertTrue(PreferenceStore.getInstance().getBoolean("isShowYinDao"));

        tap(courses.getBinding().clLook);
        // The article tap is seen only as a recorded start, so the content page is built from that
        // intent.
        Intent article = nextActivity();
        assertEquals(ContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("id"));
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, article).setup().get();
        TestServer.await(() -> content.binding.toolbar.tvTitle.getText().toString().equals("三年级英语学习方法"));
    }

    @Test
    public void notOwnedBookOffersBuyingAndChatAndLocksLessons() {
        // A second account that does not own the book, so the buy bar appears.
        SignIn.as("13800000002", "pass1234");
        BookDetailsActivity a = open("b1");
        assertEquals(View.VISIBLE, a.binding.clBuy.getVisibility());
        assertEquals("29.80", a.binding.tvSellprice.getText().toString());
        assertEquals("39.80", a.binding.tvPrice.getText().toString());

        tap(a.binding.tvGobuy);
        Intent buy = nextActivity();
        assertEquals(H5Activity.class.getName(), buy.getComponent().getClassName());
        // The purchase page's URL carries goods type 2 and the book id b1 as its goods key.
        assertTrue(buy.getStringExtra("url").endsWith("/confirmOrder?goodsType=2&goodsKeys=b1"));

        // The chat identity that the login screen's support chat saved is the one the product chat enters with.
        cn.telrilix.utils.UdeskChatHelper.startSupportChatWithUser(a, "", "收不到验证码");
        String identity = UdeskSDKManager.getInstance().getSdkToken();
        tap(a.binding.llTokefu);
        assertEquals("小学英语 三年级上册", UdeskSDKManager.getInstance().getUdeskConfig().product.getName());
        assertEquals(identity, UdeskSDKManager.getInstance().getSdkToken());
        // A non-empty identity keeps the equality above from passing merely because both sides are
        // empty.
        assertFalse(identity.isEmpty());

        // the second lesson is not free: a book not owned keeps it locked
        BookDetailsNewFragment courses = (BookDetailsNewFragment) a.getFragments().get(0);
        // The lesson pages are built after the courses tab loads, so the first page and its view
        // are awaited.
        TestServer.await(() -> !courses.getPageFragments().isEmpty() && courses.getPageFragments().get(0).getView() != null);
        BookDetailsFragment lessons = (BookDetailsFragment) courses.getPageFragments().get(0);
        tap(row(lessons.getBinding().rvList, 1));
        // A locked lesson shows the lock message as a toast.
        assertEquals(a.getString(R.string.lock_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentRefreshShowsTheBookOwnedWithItsGroup() {
        SignIn.as("13800000002", "pass1234");
        BookDetailsActivity a = open("b2");
        assertEquals(View.VISIBLE, a.binding.clBuy.getVisibility());
        // Book b2 shows the buy bar with no original price.
        assertEquals(View.GONE, a.binding.tvPrice.getVisibility());
        // paid elsewhere (the code's activation stands in for it): the page reloads as owned
        ApiClient.create(ServerApi.class).scanResult("MTHB-5K7P-2Y9Q").blockingFirst();
        // This event makes the page reload its details; the buy bar hides once the reload sees the
        // book as owned.
        EventBus.getDefault().post(new EventMessage("paySuccessRefreshShop"));
        TestServer.await(() -> a.binding.clBuy.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.binding.llAddQun.getVisibility());
        tap(a.binding.llAddQun);
        // The group button shows a toast instead of opening an app in this test environment.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }
}
