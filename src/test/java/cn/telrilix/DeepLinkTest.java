/*
 * Tests how MediaPageActivity routes learnapp links, also the manifest's part in sending them
 * there. The manifest resolves links that carry the page query to the router, but not the path
 * form the router itself sends. Logged out, both detail pages lead to login; logged in, a book
 * link starts MainActivity and then the book 300 ms later, and a course link opens directly when
 * MainActivity already exists. Other pages are sent on as rebuilt links, and the router finishes
 * in every case.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.telrilix.ui.book.BookDetailsActivity;
import cn.telrilix.ui.course.CourseDetailsActivity;
import cn.telrilix.ui.login.LoginActivity;
import cn.telrilix.ui.main.MainActivity;
import cn.telrilix.ui.main.MiddlePageActivity;
import com.zy.base_view.base.BaseApp;
import server.StubServer;

/** Deep links through MiddlePageActivity: book and course details logged in and out, other pages re-sent. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * The page value is left open; each test appends a page name and its query parameters.
     */
    private static final String LINK = "learnapp://app.learning.example/?page=";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing the running-activity list keeps a MainActivity from an earlier test from
        // changing how links are routed.
        BaseApp.activities.clear();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MiddlePageActivity open(String link) {
        // Emptied first so next returns only the starts made by this router.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(MiddlePageActivity.class, intent).setup().get();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theLinkResolvesToTheRouterButReSentPagesDoNot() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "book_detail&bookId=b1"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MiddlePageActivity.class.getName(), info.activityInfo.name);
        Intent resent = new Intent(Intent.ACTION_VIEW, Uri.parse("learnapp://app.learning.example/word?page=word"));
        // The re-sent form, with its page in the path, matches no activity, so sending it does not
        // come back to the router.
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(resent, 0));
    }

    @Test
    public void loggedOutBothPagesGoToLogin() {
        // The same login result is checked for a book link and for a course link.
        for (String page : new String[] {"book_detail&bookId=b1", "course_detail&courseId=c1&resourceId=l1"}) {
            MiddlePageActivity router = open(LINK + page);
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
            assertTrue(router.isFinishing());
        }
    }

    @Test
    public void bookLinkStartsMainFirstThenTheBook() {
        SignIn.as("13800000001", "abc12345");
        MiddlePageActivity router = open(LINK + "book_detail&bookId=b1");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // At first only MainActivity is started; the book follows once 300 ms of looper time has
        // passed.
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent book = next();
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("b1", book.getStringExtra("id"));
        assertTrue(router.isFinishing());
    }

    @Test
    public void courseLinkOpensAboveTheRunningMain() {
        SignIn.as("13800000001", "abc12345");
        // MainActivity is built first, so the course opens without a second start of main.
        Robolectric.buildActivity(MainActivity.class).setup();
        MiddlePageActivity router = open(LINK + "course_detail&courseId=c1&resourceId=l1");
        Intent course = next();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        // The link's courseId and resourceId arrive as id3 and id2, and id is empty.
        assertEquals("", course.getStringExtra("id"));
        assertEquals("l1", course.getStringExtra("id2"));
        assertEquals("c1", course.getStringExtra("id3"));
        assertTrue(router.isFinishing());
    }

    @Test
    public void otherPagesAreReSentAsAppLinks() {
        // No sign-in is needed for re-sending a link.
        MiddlePageActivity router = open(LINK + "word&tabId=3");
        Intent resent = next();
        assertEquals(Intent.ACTION_VIEW, resent.getAction());
        // The page name moves into the path and stays as the page value, and the other parameters
        // are kept: word&tabId=3 becomes /word?page=word&tabId=3.
        assertEquals("learnapp://app.learning.example/word?page=word&tabId=3", resent.getDataString());
        assertTrue(router.isFinishing());
    }
}
