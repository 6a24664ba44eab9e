/*
 * Robolectric tests of the resource screens reached from a book: the catalogue tree in the book's
 * second fragment, ResourcesListActivity with its tabs by kind, and ResourcesList2Activity. Each
 * test starts a StubServer and signs in first; row, tap, nextActivity and open come from
 * BookDetailsTest. The local helpers read a row's trimmed label and the adapter's data size, which
 * tests poll through TestServer.await because the lists fill after server replies.
 */
package cn.telrilix;

import static cn.telrilix.BookDetailsTest.nextActivity;
import static cn.telrilix.BookDetailsTest.row;
import static cn.telrilix.BookDetailsTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telrilix.ui.book.BookDetailsActivity;
import cn.telrilix.ui.book.BookResourcesFragment;
import cn.telrilix.ui.resources.PdfActivity;
import cn.telrilix.ui.resources.ResourcesAudioActivity;
import cn.telrilix.ui.resources.ResourcesList2Activity;
import cn.telrilix.ui.resources.ResourcesListActivity;
import cn.telrilix.ui.resources.ResourcesVideoActivity;
import cn.telrilix.ui.resources.ResourcesZipActivity;
import cn.telrilix.ui.resources.TxtActivity;
import server.StubServer;

/** Job 2: the book's resource catalogue, ResourcesListActivity (tabs by kind) and ResourcesList2Activity, opening each resource by its type. */
@RunWith(RobolectricTestRunner.class)
public class ResourceListsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Every test in this class runs signed in as this account.
        SignIn.as("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View row, int id) {
        // Trimmed so padding around a label does not break equality.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data list, not the views currently attached, so it follows loaded
        // and expanded items.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void catalogueOpensAListAndComesBackExpandedAtTheLastOne() {
        BookDetailsActivity book = BookDetailsTest.open("b1");
        // The resource tree is the RecyclerView of the fragment at index 1 of the book screen.
        RecyclerView tree = ((BookResourcesFragment) book.getFragments().get(1)).getBinding().rvList;
        TestServer.await(() -> tree.getAdapter() != null && rows(tree) == 2);
        assertEquals("Unit 1 Hello!", text(row(tree, 0), R.id.tv_title));
        tap(row(tree, 0));
        // The tree starts with two units; expanding the first brings the count to four, so its two
        // children now sit at rows 1 and 2, with row 1 "Part A 课文".
        TestServer.await(() -> rows(tree) == 4);
        assertEquals("Part A 课文", text(row(tree, 1), R.id.tv_content));
        tap(row(tree, 1));
        // The list activity may start only after a request finishes, so the lambda returns false
        // until nextActivity yields an intent, then checks its class and its "id" k10 and "title"
        // extras.
        TestServer.await(() -> {
            Intent next = nextActivity();
            if (next == null) return false;
            assertEquals(ResourcesListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("k10", next.getStringExtra("id"));
            assertEquals("Part A 课文", next.getStringExtra("title"));
            return true;
        });

        // the saved place: next time the unit opens by itself, its list marked as the last one
        BookDetailsActivity again = BookDetailsTest.open("b1");
        RecyclerView tree2 = ((BookResourcesFragment) again.getFragments().get(1)).getBinding().rvList;
        // Reopening shows four rows with no tap, and among the expanded children only row 1 has
        // tv_last visible.
        TestServer.await(() -> tree2.getAdapter() != null && rows(tree2) == 4);
        assertEquals(View.VISIBLE, row(tree2, 1).findViewById(R.id.tv_last).getVisibility());
        assertEquals(View.GONE, row(tree2, 2).findViewById(R.id.tv_last).getVisibility());
    }

    @Test
    public void listTabsByKindOpenEachResourceByItsType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcesListActivity.class)
                .putExtra("id", "k10").putExtra("title", "Part A 课文");
        ResourcesListActivity a = Robolectric.buildActivity(ResourcesListActivity.class, intent).setup().get();
        // Waits for six tabs: "全部" followed by one tab per resource kind.
        TestServer.await(() -> a.binding.rvTab.getAdapter().getItemCount() == 6);
        assertEquals("Part A 课文", a.binding.toolbar.tvTitle.getText().toString());
        String[] tabs = {"全部", "视频", "音频", "PDF", "文本", "压缩包"};
        // Parallel arrays indexed by tab position; the loop starts at 1, so index 0 and its null
        // entries are never read.
        Class<?>[] screens = {null, ResourcesVideoActivity.class, ResourcesAudioActivity.class, PdfActivity.class, TxtActivity.class, ResourcesZipActivity.class};
        String[] first = {null, "r1", "r2", "r3", "r4", "r5"};
        for (int i = 1; i < tabs.length; i++) {
            assertEquals(tabs[i], text(row(a.binding.rvTab, i), R.id.tv_tab));
            tap(row(a.binding.rvTab, i));
            // Each kind tab narrows the list to a single group named after the tab.
            TestServer.await(() -> rows(a.binding.rvList) == 1);
            View group = row(a.binding.rvList, 0);
            assertEquals(tabs[i], text(group, R.id.tv_name));
            // The group's nested rv_list holds the resources, and its first row is the one opened.
            tap(row(group.findViewById(R.id.rv_list), 0));
            Intent next = nextActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(first[i], next.getStringExtra("id"));
            // Trace: i = 1 (video) expects id2 "k10" and no state; i = 2 (audio) expects id2 "k10"
            // and state "0"; i = 3 to 5 expect neither extra.
            assertEquals(i <= 2 ? "k10" : null, next.getStringExtra("id2"));
            assertEquals(i == 2 ? "0" : null, next.getStringExtra("state"));
        }
    }

    @Test
    public void subCatalogueListOpensTheResourceList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcesList2Activity.class)
                .putExtra("id", "k1").putExtra("tabId", "bt2").putExtra("bookId", "b1").putExtra("path", "k1").putExtra("title", "Unit 1 Hello!");
        ResourcesList2Activity a = Robolectric.buildActivity(ResourcesList2Activity.class, intent).setup().get();
        // The extras point at catalogue node k1, whose list shows two entries.
        TestServer.await(() -> rows(a.binding.list) == 2);
        assertEquals("Unit 1 Hello!", a.binding.nameText.getText().toString());
        assertEquals("Part A Let's talk", text(row(a.binding.list, 1), R.id.tv_title));
        // The second entry, "Part A Let's talk", opens ResourcesListActivity with id "k11".
        tap(row(a.binding.list, 1));
        Intent next = nextActivity();
        assertEquals(ResourcesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k11", next.getStringExtra("id"));
    }
}
