/*
 * Checks rankings, my notes, my comment and the grade picker against the server's stored state.
 * Each test starts a StubServer, signs in PHONE and registers itself on the default EventBus, so
 * that onEvent records every EventMessage action in events. Tests open a screen, wait through
 * TestServer.await for lists or text to appear, and drive taps with clickText and Account.row.
 * Then they check the screen, the server's records (note, comment, gradeId) and the recorded
 * events. findText searches the decor view depth first, and clickText taps the nearest clickable
 * ancestor of the text it finds.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.os.SystemClock;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.luck.picture.lib.config.SelectorProviders;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;
import cn.telrilix.adapter.ChoosePicAdapter;
import cn.telrilix.entity.PhotoBean;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.telrilix.entity.EventMessage;
import cn.telrilix.ui.home.ChangeGradeActivity;
import cn.telrilix.ui.ugc.BookRankingActivity;
import cn.telrilix.ui.ugc.MyCommentActivity;
import cn.telrilix.ui.ugc.MyNoteActivity;
import cn.telrilix.utils.GradeManager;
import server.StubServer;

/** Rankings, my comment, my notes and the grade group, for a user signed in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UgcTest {
    /**
     * Used both to sign in and to look up the grade the server stored for this user.
     */
    private static final String PHONE = "13800000001";
    private StubServer server;
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time; changeGrade
     * compares it to exactly one action.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Uses EventBus's default posting thread mode, so the action is added on whichever thread
     * posts it.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getAction());
    }

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        SignIn.as(PHONE, "abc12345");
        // Registration comes after SignIn, so no event posted during sign-in ends up in events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // The default EventBus is process-wide; without this, old test instances would keep
        // receiving later tests' events.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter is set and has at least one row; await fails after 30 s.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Only shown TextViews whose whole text matches count. Children are searched from last to
     * first, so a view added later, such as a popup over the page, wins over an earlier one with
     * the same text. Returns null when nothing matches.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a shown view has the text, then taps it. */
    private static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> findText(root, text) != null);
        View view = findText(root, text);
        // The text is often inside a clickable row, so the loop climbs to the nearest ancestor
        // with a listener. If there is none, it clicks the outermost view it reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void rankingShowsAStageTabAndItsBooks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookRankingActivity.class).putExtra("stage", "g3");
        BookRankingActivity activity = Robolectric.buildActivity(BookRankingActivity.class, intent).setup().get();
        RecyclerView tabs = list(activity, R.id.tab_list);
        // Three stage tabs. The books for the "g3" stage show first, and tapping tab 0 loads
        // another stage's books.
        assertEquals(3, tabs.getAdapter().getItemCount());
        View root = activity.getWindow().getDecorView();
        TestServer.await(() -> findText(root, "小学英语 三年级上册") != null);
        Account.row(tabs, 0).performClick();
        TestServer.await(() -> findText(root, "小学数学 一年级下册") != null);
    }

    @Test
    public void myNotesAreMadePublicEditedAndDeleted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNoteActivity.class).putExtra(MyNoteActivity.EXTRA_BOOK_ID, "b1");
        MyNoteActivity activity = Robolectric.buildActivity(MyNoteActivity.class, intent).setup().get();
        RecyclerView notes = list(activity, R.id.recycler_view);
        // Book b1 has two notes, and the count text shows the same number.
        assertEquals(2, notes.getAdapter().getItemCount());
        assertEquals("2", ((TextView) activity.findViewById(R.id.note_count_text)).getText().toString());

        Account.row(notes, 0).findViewById(R.id.iv_more).performClick();
        clickText(activity, activity.getString(R.string.note_cancel_private));
        // server.note returns a record whose [0] is the content and [1] is the public flag, so "1"
        // means the note is now public.
        TestServer.await(() -> server.note("n1")[1].equals("1"));

        Account.row(notes, 0).findViewById(R.id.iv_more).performClick();
        clickText(activity, activity.getString(R.string.note_edit));
        TextView content = activity.getWindow().getDecorView().findViewById(R.id.et_content);
        // A whitespace-only note is rejected before anything is sent.
        content.setText("   ");
        activity.getWindow().getDecorView().findViewById(R.id.tv_submit).performClick();
        assertTrue("a blank note is not sent and the editor stays open", content.isShown());
        content.setText("Hello 也可以说 Hi。");
        activity.getWindow().getDecorView().findViewById(R.id.tv_submit).performClick();
        // The test waits for the server record first and then for the list row to show the new
        // text.
        TestServer.await(() -> server.note("n1")[0].equals("Hello 也可以说 Hi。"));
        TestServer.await(() -> findText(activity.getWindow().getDecorView(), "Hello 也可以说 Hi。") != null);

        // The second row is n2. After confirming, the server drops it, the count goes from 2 to 1
        // and the delete event is posted.
        Account.row(notes, 1).findViewById(R.id.iv_more).performClick();
        clickText(activity, activity.getString(R.string.note_delete));
        clickText(activity, "确定删除");
        TestServer.await(() -> server.note("n2") == null);
        TestServer.await(() -> "1".equals(((TextView) activity.findViewById(R.id.note_count_text)).getText().toString()));
        assertTrue(events.contains("book_note_delete_success"));
    }

    @Test
    public void myCommentTurnsAnonymousGetsAFollowUpAndIsDeleted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class).putExtra("id", "m1").putExtra("type", "2");
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView time = activity.findViewById(R.id.tv_create_time);
        // The create-time line ends with a visibility word, which changes once the comment is
        // anonymous. Waiting for it means the comment has loaded.
        TestServer.await(() -> time.getText().toString().endsWith(" 公开"));
        assertEquals("动画很生动，孩子每天都要看。", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        activity.findViewById(R.id.iv_right).performClick();
        clickText(activity, "设为匿名");
        TestServer.await(() -> time.getText().toString().endsWith(" 匿名"));
        // server.comment returns a record whose [0] is the anonymous flag and [1] is the follow-up
        // text.
        assertEquals("1", server.comment("m1")[0]);

        activity.findViewById(R.id.iv_right).performClick();
        clickText(activity, "追评");
        TextView content = root.findViewById(R.id.et_content);
        // A single character is refused with a toast. The ten-character text that follows is
        // accepted.
        content.setText("好");
        root.findViewById(R.id.tv_submit).performClick();
        assertEquals("请至少输入5个字", ShadowToast.getTextOfLatestToast());
        content.setText("一个月后还在每天看。");
        root.findViewById(R.id.tv_submit).performClick();
        TextView append = activity.findViewById(R.id.tv_append);
        // The server supplies the follow-up's label prefix, and the test waits until the shown
        // text has that prefix.
        TestServer.await(() -> append.getText().toString().equals("3天后追评 一个月后还在每天看。"));
        assertEquals(View.VISIBLE, append.getVisibility());
        assertEquals("一个月后还在每天看。", server.comment("m1")[1]);

        activity.findViewById(R.id.iv_right).performClick();
        clickText(activity, "删除评价");
        clickText(activity, "确定删除");
        // Deleting the comment finishes the screen; the server record is then gone and
        // deleteComment has been posted.
        TestServer.await(activity::isFinishing);
        assertNull(server.comment("m1"));
        assertTrue(events.contains("deleteComment"));
    }

    @Test
    public void aCameraShotJoinsTheFollowUpsPhotosAsItsFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class).putExtra("id", "m1").putExtra("type", "2");
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().get();
        TextView time = activity.findViewById(R.id.tv_create_time);
        TestServer.await(() -> time.getText().toString().endsWith(" 公开"));
        activity.findViewById(R.id.iv_right).performClick();
        clickText(activity, "追评");
        RecyclerView photos = activity.getWindow().getDecorView().findViewById(R.id.rv_photos);
        // Row 0 of the photo list opens the source choice. The picker's tap guard is moved back
        // 600 ms so that the camera option's tap is not taken as a double tap.
        Account.row(photos, 0).performClick();
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 600);
        Account.textView(activity.getWindow().getDecorView(), "拍照").performClick();

        // The shot is an empty cache file: its content URI is the path and the file is the real
        // path.
        File shot = File.createTempFile("shot-", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setRealPath(shot.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(96);
        media.setHeight(128);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        List<PhotoBean> shown = ((ChoosePicAdapter) photos.getAdapter()).getData();
        // The new shot becomes row 0 of two rows. Both its path and its compress path are the real
        // file path, not the content URI.
        assertEquals(2, shown.size());
        assertEquals(shot.getAbsolutePath(), shown.get(0).getPhoto().getPath());
        assertEquals(shot.getAbsolutePath(), shown.get(0).getPhoto().getCompressPath());
    }

    @Test
    public void changeGradeIsStoredAndAnnounced() {
        ChangeGradeActivity activity = Robolectric.buildActivity(ChangeGradeActivity.class).setup().get();
        RecyclerView grades = list(activity, R.id.recycler_view);
        assertEquals(3, grades.getAdapter().getItemCount());
        // The second of the three grades is chosen. After confirming, the screen finishes, and the
        // local GradeManager, the server and a single Refresh_Grade event all show g3.
        Account.row(grades, 1).performClick();
        activity.findViewById(R.id.confirm_button).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("g3", GradeManager.INSTANCE.getGradeId());
        assertEquals("g3", server.gradeId(PHONE));
        assertEquals(List.of("Refresh_Grade"), events);
    }
}
