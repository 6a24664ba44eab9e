/*
 * Robolectric tests run the course detail screen end to end against a stub server, signed in as
 * one of two test accounts. They cover the catalog, lesson playback, activation, the agreement
 * popup, quality switching, downloads into the local database and files, and feedback. Courses are
 * opened through the app's own startNewInstance, and its intent is taken back from the shadow
 * application. Helpers find the live catalog fragment, scroll rows into view before tapping them,
 * and advance the main looper in small steps. ClickThrottle.lastCallTime is reset to 0 before taps
 * so that rapid taps still register.
 */
package cn.telrilix.course;

import app.common.ClickThrottle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;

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

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.telrilix.R;
import cn.telrilix.SignIn;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.TestServer;
import cn.telrilix.base.App;
import cn.telrilix.database.table.CourseVideoEntity;
import cn.telrilix.entity.Level0Item;
import cn.telrilix.entity.SwitchVideoModel;
import cn.telrilix.ui.course.CouerseFeedbackActivity;
import cn.telrilix.ui.course.CourseCatalogFragment;
import cn.telrilix.view.ActivateCourseAgreePopup;
import cn.telrilix.ui.course.CourseDetailsActivity;
import cn.telrilix.ui.course.CourseResourcesFragment;
import cn.telrilix.ui.resources.ResourcesListActivity;
import cn.telrilix.ui.down.MineDownActivity;
import cn.telrilix.ui.down.MineDownloadDetailsActivity;
import cn.telrilix.view.video.SwitchVideoPopupView;
import cn.telrilix.view.video.VideoPlayerDetailSwitch;
import server.StubServer;

/** The course screen, its lessons, their downloads and the course feedback, from login on. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Title of the lesson at catalog row 1 of course c1, which the offline list and the feedback
     * label are compared with.
     */
    private static final String LESSON_1 = "Unit 1 Hello! 课文精讲";

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * The last screen openCourse built, kept so a test can pause, stop and destroy it before
     * opening other screens.
     */
    private ActivityController<CourseDetailsActivity> courseScreen;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Unbound in every teardown because download tests bind the downloader service through
        // bindDownloader.
        FileDownloader.getImpl().unBindService();
        server.stop();
    }

    @Test
    public void opensOwnedCourseAndPlaysALesson() {
        SignIn.as("13800000001", "abc12345");
        CourseDetailsActivity course = openCourse("c1");
        // An owned course shows no activation bar but does show the menu that leads to downloads.
        assertEquals("三年级英语同步精讲", course.binding.tvName.getText().toString());
        assertEquals(Arrays.asList("目录", "详情", "资料"), tabTitles(course));
        assertEquals(View.GONE, course.binding.clNetBuy.getVisibility());
        assertEquals(View.VISIBLE, course.binding.toolbar.ivMenu.getVisibility());

        playLesson(course, 1);
        // Expanding chapter 0 and tapping row 1 leaves six catalog rows, with row 1 flagged as
        // current.
        assertEquals(6, catalog(course).getCatalogAdapter().getData().size());
        assertTrue(((Level0Item) catalog(course).getCatalogAdapter().getData().get(1)).getData().getShowCurrent());
        assertEquals(server.baseUrl() + "files/lesson-1.mp4", player(course).getPlayUrl());
        // Either of two player states is accepted while the stub clip is loaded from the server
        // address.
        TestServer.await(() -> player(course).getCurrentState() == 2 || player(course).getCurrentState() == 6);
    }

    @Test
    public void courseNotOwnedOffersActivationAndKeepsPaidLessonsLocked() {
        SignIn.as("13800000002", "pass1234");
        CourseDetailsActivity course = openCourse("c1");
        assertEquals(View.VISIBLE, course.binding.clNetBuy.getVisibility());
        assertEquals(View.GONE, course.binding.toolbar.ivMenu.getVisibility());

        // Row 0 is the first chapter's header; tapping it expands the chapter to six rows.
        tapRow(course, 0);
        TestServer.await(() -> catalog(course).getCatalogAdapter().getData().size() == 6);
        tapRow(course, 2);
        // Row 2 is locked for an account that does not own the course, so the tap only toasts
        // lock_msg and leaves the play URL empty.
        assertEquals(app.getString(R.string.lock_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("", player(course).getPlayUrl());
    }

    @Test
    public void activationAnswersFromTheResult() {
        SignIn.as("13800000002", "pass1234");
        CourseDetailsActivity course = openCourse("c2");
        View root = course.getWindow().getDecorView();
        String[][] answers = {{"ZZ99ZZ99", "激活码不存在，请核对后重新输入"}, {"C2S9P4LM", app.getString(R.string.activate_success_msg)}};
        for (String[] answer : answers) {
            // Each attempt reopens the code dialog from the activation bar. The wait needs both
            // the expected toast and et_code gone, so a wrong code also closes the dialog. The
            // valid code comes last because it changes ownership.
            course.binding.tvNetBuy.performClick();
            ((EditText) root.findViewById(R.id.et_code)).setText(answer[0]);
            root.findViewById(R.id.tv_submit).performClick();
            TestServer.await(() -> answer[1].equals(ShadowToast.getTextOfLatestToast()) && root.findViewById(R.id.et_code) == null);
        }
    }

    @Test
    public void anUnsignedCourseAgreementIsAskedForBeforeALessonPlays() {
        SignIn.as("13800000002", "pass1234");
        // c2 is activated through the API before opening, so the screen opens as owned with
        // agreement flag 1. A lesson tap then has to show the agreement popup rather than play.
        ApiClient.create(ServerApi.class).activeCourse("C2S9P4LM").blockingFirst();
        CourseDetailsActivity course = openCourse("c2");
        assertEquals("1", course.getAgreementFlag());
        tapRow(course, 0);
        TestServer.await(() -> catalog(course).getCatalogAdapter().getData().size() > 1);
        tapRow(course, 1);
        TestServer.await(() -> catalog(course).getPopupView() instanceof ActivateCourseAgreePopup);
        assertEquals("", player(course).getPlayUrl());
    }

    @Test
    public void downloadsALessonThenPlaysItOffline() throws Exception {
        SignIn.as("13800000001", "abc12345");
        CourseVideoEntity saved = downloadLesson1();
        byte[] served = served("lesson-1.mp4");
        // The saved file's path is kept in teacherName.
        byte[] stored = Files.readAllBytes(new File(saved.getTeacherName()).toPath());
        assertTrue(saved.getTeacherName().endsWith(".ixcs"));
        // The stored file ends in .ixcs and its first 64 bytes differ from the served ones, so the
        // download is not kept as served. The offline screen later hands out a file equal to the
        // served bytes.
        assertFalse(Arrays.equals(Arrays.copyOf(served, 64), Arrays.copyOf(stored, 64)));

        CourseDetailsActivity course = openCourse("c1");
        playLesson(course, 1);
        TestServer.await(() -> player(course).getPlayUrl().startsWith("file://"));
        // The course screen is torn down so that only the downloads screens take part from here
        // on.
        courseScreen.pause().stop().destroy();

        MineDownActivity downloads = Robolectric.buildActivity(MineDownActivity.class).setup().get();
        TestServer.await(() -> downloads.getAdapter().getData().size() == 1);
        row(downloads.binding.rvList, 0).performClick();
        MineDownloadDetailsActivity offline = Robolectric.buildActivity(MineDownloadDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TestServer.await(() -> !offline.getLocalFileUrl().isEmpty());
        assertTrue(offline.getLocalFileUrl().startsWith("file://"));
        assertArrayEquals(served, Files.readAllBytes(new File(offline.getLocalFileUrl().substring(7)).toPath()));
        assertEquals(LESSON_1, ((TextView) row(offline.binding.rvList, 0).findViewById(R.id.tv_title)).getText().toString());
        TestServer.await(() -> offline.binding.videoPlayer.getCurrentPlayer().getCurrentState() == 2
                || offline.binding.videoPlayer.getCurrentPlayer().getCurrentState() == 6);

        // Played to its end, the lesson starts over: my downloads and the course page read the stored 0.
        offline.binding.videoPlayer.getCurrentPlayer().onAutoCompletion();
        MineDownActivity again = Robolectric.buildActivity(MineDownActivity.class).setup().get();
        TestServer.await(() -> again.getAdapter().getData().size() == 1);
        // A new downloads screen shows the position reset to 00:00 after the lesson completed.
        assertTrue(((TextView) row(again.binding.rvList, 0).findViewById(R.id.tv_time)).getText().toString().startsWith("00:00/"));
        // playLesson waits for a non-empty URL, so the course page must still be able to start the
        // lesson again.
        playLesson(openCourse("c1"), 1);
    }

    @Test
    public void nextAfterTheLessonsChapterWasFoldedLeavesThePageOpen() {
        SignIn.as("13800000001", "abc12345");
        CourseDetailsActivity course = openCourse("c1");
        playLesson(course, 1);
        tapRow(course, 0);
        // Folding chapter 0 leaves only its header row. The next button must then keep the page
        // open on the same lesson URL instead of looking for a row that is no longer there.
        assertEquals(1, catalog(course).getCatalogAdapter().getData().size());
        player(course).findViewById(R.id.ll_next_play).performClick();
        assertEquals(server.baseUrl() + "files/lesson-1.mp4", player(course).getPlayUrl());
    }

    @Test
    public void theEditButtonReturnsWhenTheEmptyDownloadsListGainsALesson() {
        SignIn.as("13800000001", "abc12345");
        ActivityController<MineDownActivity> screen = Robolectric.buildActivity(MineDownActivity.class).setup();
        MineDownActivity downloads = screen.get();
        // A load count of 2 marks the first loads as done. With nothing downloaded yet, the edit
        // button stays hidden.
        TestServer.await(() -> downloads.getLoadCount() == 2);
        assertEquals(View.GONE, downloads.binding.toolbar.tvMenuCancel.getVisibility());
        screen.pause();
        downloadLesson1();
        // The download happens while the screen is paused, so resuming must reload the list and
        // bring the edit button back.
        screen.resume();
        TestServer.await(() -> downloads.getAdapter().getData().size() == 1);
        assertEquals(View.VISIBLE, downloads.binding.toolbar.tvMenuCancel.getVisibility());
    }

    @Test
    public void deletesASelectedDownloadAndOnlyListsTheUsersOwn() throws Exception {
        SignIn.as("13800000001", "abc12345");
        CourseVideoEntity saved = downloadLesson1();

        SignIn.as("13800000002", "pass1234");
        MineDownActivity other = Robolectric.buildActivity(MineDownActivity.class).setup().get();
        // The second account's list is empty once its loads are done, although a download exists
        // for the first account.
        TestServer.await(() -> other.getLoadCount() == 2);
        assertEquals(0, other.getAdapter().getData().size());

        SignIn.as("13800000001", "abc12345");
        MineDownActivity downloads = Robolectric.buildActivity(MineDownActivity.class).setup().get();
        TestServer.await(() -> downloads.getAdapter().getData().size() == 1);
        // tvMenuCancel enters edit mode, the row tap selects it, and tv_2 in the confirm dialog
        // deletes it. The row, the database record and the stored file must all be gone.
        downloads.binding.toolbar.tvMenuCancel.performClick();
        row(downloads.binding.rvList, 0).performClick();
        downloads.binding.tvDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).performClick();
        assertEquals(0, downloads.getAdapter().getData().size());
        assertEquals(0, App.getInstance().getDatabase().courseVideoDao().queryAll().size());
        assertFalse(new File(saved.getTeacherName()).exists());
    }

    @Test
    public void sendsFeedbackOnTheLessonPlaying() {
        SignIn.as("13800000001", "abc12345");
        CourseDetailsActivity course = openCourse("c1");
        playLesson(course, 1);
        course.binding.ivFeedback.performClick();
        // The feedback screen is started with the playing lesson; its intent is taken back to
        // build it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CouerseFeedbackActivity.class.getName(), next.getComponent().getClassName());

        CouerseFeedbackActivity feedback = Robolectric.buildActivity(CouerseFeedbackActivity.class, next).setup().get();
        // The stub serves three problem types; row 1 is then picked, which is sent as type 2.
        TestServer.await(() -> feedback.getProblemTypes().size() == 3);
        assertEquals("当前小节：" + LESSON_1, ((TextView) feedback.findViewById(R.id.tvCatalogName)).getText().toString());
        RecyclerView types = feedback.findViewById(R.id.rv_type);
        row(types, 1).performClick();
        EditText content = feedback.findViewById(R.id.et_content);
        content.setText("太短");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Text this short is refused with feedback_notice, and nothing is sent.
        assertEquals(app.getString(R.string.feedback_notice), ShadowToast.getTextOfLatestToast());

        content.setText("第二段动画没有声音，请检查一下");
        // Reset because the second submit follows the first at once and would otherwise count as a
        // repeated tap.
        ClickThrottle.lastCallTime = 0;
        feedback.findViewById(R.id.tv_submit).performClick();
        TestServer.await(feedback::isFinishing);
        List<Map<String, Object>> sent = server.feedback();
        // The stub records each submitted form. Exactly one arrives, with type 2, lesson l1 and
        // the first account's user id.
        assertEquals(1, sent.size());
        assertEquals("2", sent.get(0).get("type"));
        assertEquals("l1", sent.get(0).get("resourceId"));
        assertEquals("10001", sent.get(0).get("userId"));
    }

    /** The lesson's two qualities play from the server's play address, the default one first. */
    @Test
    public void aLessonWithTwoQualitiesSwitchesBetweenThem() {
        SignIn.as("13800000001", "abc12345");
        CourseDetailsActivity course = openCourse("c1");
        playLesson(course, 2);
        // The lesson at row 2 has two qualities and starts on 高清.
        assertEquals("高清", label(course));
        TestServer.await(() -> player(course).getCurrentState() == 2);
        // The start button is tapped once before switching, as in qualitySwitch.
        player(course).getStartButton().performClick();
        pickQuality(course, 0);
        // Row 0 of the popup is 标清, whose play address ends in &type=1.
        TestServer.await(() -> "标清".equals(label(course)) && player(course).getPlayUrl().endsWith("&type=1"));
    }

    @Test
    public void courseMaterialEntriesOpen() {
        SignIn.as("13800000001", "abc12345");
        CourseDetailsActivity course = openCourse("c1");
        // The third tab holds the course material.
        course.binding.rg.getChildAt(2).performClick();
        RecyclerView list = null;
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseResourcesFragment) list = f.requireView().findViewById(R.id.list);
        }
        RecyclerView entries = list;
        TestServer.await(() -> entries.getAdapter().getItemCount() == 3);
        row(entries, 0).performClick();
        // Row 0 is a folder: tapping it expands the list from three to five entries.
        TestServer.await(() -> entries.getAdapter().getItemCount() == 5);
        ClickThrottle.lastCallTime = 0;
        // Row 1 is then an entry, which opens the resources list with id k10.
        row(entries, 1).performClick();
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ResourcesListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("k10", open.getStringExtra("id"));
    }

    /**
     * The current quality is refused; a switch whose stream fails goes back to the quality before.
     */
    @Test
    public void qualitySwitch() {
        SignIn.as("13800000001", "abc12345");
        CourseDetailsActivity course = openCourse("c1");
        playLesson(course, 1);
        String hd = server.baseUrl() + "files/lesson-1.mp4";
        ArrayList<SwitchVideoModel> qualities = new ArrayList<>(Arrays.asList(
                new SwitchVideoModel("1", "标清", "0", hd + "?q=sd"),
                new SwitchVideoModel("2", "高清", "1", hd),
                new SwitchVideoModel("3", "超清", "0", server.baseUrl() + "files/missing.mp4")));
        // Three qualities are handed to startPlayback directly. 高清 is the current one, marked by
        // its third field of 1, and 超清 points at a missing file so that switching to it fails.
        CourseDetailsActivity.startPlayback(course, LESSON_1, qualities, "l1", "0", "", false);
        player(course).startPlayLogic();
        TestServer.await(() -> player(course).getCurrentState() == 2);
        player(course).getStartButton().performClick();
        // After the start-button tap the player must be in state 5 before any switch is tried.
        assertEquals(5, player(course).getCurrentState());
        assertEquals("高清", label(course));

        pickQuality(course, 1);
        // Picking the current quality only toasts and changes nothing.
        assertEquals("已经是高清", ShadowToast.getTextOfLatestToast());
        pickQuality(course, 2);
        // The switch to 超清 fails on its missing stream, and the toast reports the failure.
        TestServer.await(() -> "切换清晰度失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("高清", label(course));
        assertEquals(hd, player(course).getPlayUrl());
        // After the failure, the label, the play URL and the player's url all point back at the
        // previous quality.
        assertEquals(hd, player(course).getUrl());
    }

    private CourseDetailsActivity openCourse(String courseId) {
        Bundle extras = new Bundle();
        extras.putString("id3", courseId);
        // Goes through startNewInstance so the extras are the app's own; the intent it started is
        // taken from the shadow application.
        CourseDetailsActivity.startNewInstance(app, extras);
        courseScreen = Robolectric.buildActivity(CourseDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        CourseDetailsActivity course = courseScreen.get();
        // Waits until a catalog fragment with a view exists and holds data, since catalog returns
        // null until then.
        TestServer.await(() -> catalog(course) != null && !catalog(course).getCatalogAdapter().getData().isEmpty());
        return course;
    }

    /** Opens the first chapter and taps its lesson at the given row. */
    private void playLesson(CourseDetailsActivity course, int position) {
        tapRow(course, 0);
        // Expanding the chapter loads its lessons asynchronously, so the row must exist before it
        // is tapped.
        TestServer.await(() -> catalog(course).getCatalogAdapter().getData().size() > position);
        tapRow(course, position);
        // A non-empty play URL is the sign that the tapped lesson was accepted.
        TestServer.await(() -> !player(course).getPlayUrl().isEmpty());
    }

    /** Saves lesson 1 for offline through the screen's setting popup ("去缓存") and the download popup. */
    private CourseVideoEntity downloadLesson1() {
        // The downloader service must be bound before the screen starts a download; tearDown
        // unbinds it.
        TestServer.bindDownloader();

        CourseDetailsActivity course = openCourse("c1");
        playLesson(course, 1);
        course.binding.toolbar.ivMenu.performClick();
        // Lets the menu popup appear before its ll_down is looked up in the decor view.
        idle(50);
        course.getWindow().getDecorView().findViewById(R.id.ll_down).performClick();
        // Exactly one saved record marks the download as complete.
        TestServer.await(() -> App.getInstance().getDatabase().courseVideoDao().totalCount() == 1);
        CourseVideoEntity saved = App.getInstance().getDatabase().courseVideoDao().queryAll().get(0);
        assertTrue(new File(saved.getTeacherName()).isFile());
        // The screen is torn down so the caller starts from no open course page; openCourse will
        // replace courseScreen.
        courseScreen.pause().stop().destroy();
        return saved;
    }

    private static CourseCatalogFragment catalog(CourseDetailsActivity course) {
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists is returned, so a fragment that is attached but
            // not yet created counts as missing.
            if (f instanceof CourseCatalogFragment && f.getView() != null) return (CourseCatalogFragment) f;
        }
        return null;
    }

    private static void tapRow(CourseDetailsActivity course, int position) {
        RecyclerView list = catalog(course).requireView().findViewById(R.id.rv_list);
        // Reset so the throttle treats this tap as the first one.
        ClickThrottle.lastCallTime = 0;
        row(list, position).performClick();
        // The click's posted work runs during the 20 ms idle.
        idle(20);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling
        // and idling first binds the row, and the assert names the row if it is still missing.
        list.scrollToPosition(position);
        idle(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static VideoPlayerDetailSwitch player(CourseDetailsActivity course) {
        return (VideoPlayerDetailSwitch) course.binding.videoPlayer.getCurrentPlayer();
    }

    private static String label(CourseDetailsActivity course) {
        return ((TextView) player(course).findViewById(R.id.switchSize)).getText().toString();
    }

    private static void pickQuality(CourseDetailsActivity course, int position) {
        player(course).findViewById(R.id.switchSize).performClick();
        idle(50);
        android.view.ViewGroup decor = (android.view.ViewGroup) course.getWindow().getDecorView();
        // The quality popup is added as the newest child of the decor view. The type check catches
        // any other popup that was added last.
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(popup instanceof SwitchVideoPopupView);
        row(popup.findViewById(R.id.rv), position).performClick();
        idle(50);
    }

    private static List<String> tabTitles(CourseDetailsActivity course) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < course.binding.rg.getChildCount(); i++) {
            titles.add(((TextView) course.binding.rg.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private byte[] served(String file) throws IOException {
        // Fetches the file from the stub server directly, giving the bytes the download is
        // compared with.
        try (java.io.InputStream in = new URL(server.baseUrl() + "files/" + file).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Runs the main looper for the given time (players and timers run on it). */
    private static void idle(long millis) {
        // The clock advances in 10 ms steps, so 50 ms is five steps. The 2 ms real sleep gives
        // other threads time to post their results between steps.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // The interrupt flag is set again for the caller, and the loop goes on idling.
                Thread.currentThread().interrupt();
            }
        }
    }
}
