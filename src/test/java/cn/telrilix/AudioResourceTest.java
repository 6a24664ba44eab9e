/*
 * Robolectric tests of the audio resource page against a stub server, with PlaybackService bound
 * inside the test process so that MediaControllerHelper's controller and a MediaBrowser both reach
 * the same media session. setUp starts the server, signs in, resets the MediaControllerHelper and
 * FloatingStateManager singletons, then registers the service's binder for the session bind
 * intent. Each test opens the page through open, which returns only once playback has begun. Short
 * waits use TestServer.await; waits that need seconds of playback use awaitPlayback, which moves
 * the main looper clock forward. tearDown destroys the service before it stops the server.
 */
package cn.telrilix;

import static cn.telrilix.BookDetailsTest.nextActivity;
import static cn.telrilix.BookDetailsTest.row;
import static cn.telrilix.BookDetailsTest.tap;
import static cn.telrilix.Account.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaSessionService;
import androidx.media3.session.SessionToken;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.playback.MusicLibraryTree;
import cn.telrilix.service.PlaybackService;
import cn.telrilix.service.audio.MediaControllerHelper;
import cn.telrilix.ui.resources.ResourcesAudioActivity;
import cn.telrilix.ui.resources.ResourcesListActivity;
import cn.telrilix.view.AudioListPopup;
import cn.telrilix.view.AudioSpeedPopup;
import cn.telrilix.view.AudioTimePopup;
import cn.telrilix.view.CopyLinkBottomPopup;
import cn.telrilix.view.floating.FloatingStateManager;
import cn.telrilix.view.floating.GlobalFloatingView;
import config.AppUrls;
import server.StubServer;

/** Job 4: audio resources on MediaControllerHelper and the media3 PlaybackService; lyrics, speed, timer, list, floating player. */
@RunWith(RobolectricTestRunner.class)
public class AudioResourceTest {
    /**
     * Started fresh for each test by TestServer.start in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Created in setUp; its onBind binder is what Robolectric returns when the app binds to the
     * session, and tearDown destroys it.
     */
    private ServiceController<PlaybackService> service;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SignIn.as("13800000001", "abc12345");
        // app-wide singletons start fresh with this test's application
        Field helper = MediaControllerHelper.class.getDeclaredField("INSTANCE");
        helper.setAccessible(true);
        helper.set(null, null);
        // Clearing the instance and the saved visibility keeps a floating player shown in an
        // earlier test from carrying into this one.
        FloatingStateManager.instance = null;
        FloatingStateManager.savedVisible = false;
        // the media session service, bound in this process as the framework binds a SessionToken
        Application app = RuntimeEnvironment.getApplication();
        // The service must exist before binding can be registered, because its onBind result is
        // the binder handed back below.
        service = Robolectric.buildService(PlaybackService.class).create();
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService.class.getName());
        // Robolectric returns this binder and component only for a bindService intent that matches
        // this one, so the intent names both the session interface action and the service class.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PlaybackService.class), service.get().onBind(bind));
    }

    @After
    public void tearDown() {
        // The service goes first, while the server is still up for anything it does on teardown.
        service.destroy();
        server.stop();
    }

    /**
     * setup runs the activity through create, start and resume; the await then holds the test
     * until the helper reports playing, so every caller starts with audio already running.
     */
    private static ActivityController<ResourcesAudioActivity> open(Intent intent) {
        ActivityController<ResourcesAudioActivity> c = Robolectric.buildActivity(ResourcesAudioActivity.class, intent).setup();
        TestServer.await(() -> MediaControllerHelper.Companion.getInstance(c.get()).isPlaying());
        return c;
    }

    /**
     * A state of "0" opens the page fresh; the floating player's reopen intent in the last test
     * carries "1" instead.
     */
    private static Intent audio(String id, String state) {
        return new Intent(RuntimeEnvironment.getApplication(), ResourcesAudioActivity.class).putExtra("id", id).putExtra("id2", "k10").putExtra("state", state);
    }

    /** Like TestServer.await, in steps of 100 ms of the main clock: for what takes seconds of playback. */
    static void awaitPlayback(BooleanSupplier condition) {
        // The 20 s limit is real wall-clock time, independent of the looper clock, so a condition
        // that never comes true still ends the test.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for playback");
            // Each pass moves the main looper clock 100 ms, so about 20 passes move it 2 s, for
            // example the media time a 3 s track needs at 1.5x.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives work on other threads time to post its results back
                // to the main looper before the condition is checked again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop keeps polling until the condition
                // holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The title shown on the page; tests compare it with track titles to tell which track is
     * current.
     */
    private static String name(ResourcesAudioActivity a) {
        return a.binding.tvAudioName.getText().toString();
    }

    /**
     * Checks lyrics on the first track, a speed change, the move to the next track when the first
     * ends, a return through the list popup, and the pause while the download link is shown.
     */
    @Test
    public void audioPlaysWithLyricsSpeedAndListAndMovesOnToTheNext() {
        ResourcesAudioActivity a = open(audio("r2", "0")).get();
        // Title and lyric rows arrive from the server separately, so both are awaited together
        // before the lyric list is checked.
        TestServer.await(() -> name(a).equals("Unit 1 课文朗读") && a.binding.rvSubtitles.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, a.binding.rvSubtitles.getVisibility());

        // speed choices, fastest first
        tap(a.binding.llSpeed);
        // The popup is found by its class in the window's view tree, and its list is read from
        // there.
        RecyclerView speeds = find(a.getWindow().getDecorView(), AudioSpeedPopup.class).findViewById(R.id.rv_list);
        assertEquals(7, speeds.getAdapter().getItemCount());
        tap(row(speeds, 2));
        assertEquals("1.5X", a.binding.tvSpeed.getText().toString());
        // The speed label changes at once, but the controller's playback speed updates
        // asynchronously, hence the separate wait.
        TestServer.await(() -> MediaControllerHelper.Companion.getInstance(a).getPlaybackSpeed() == 1.5f);

        // list order: the 3 s track ends and the next one of the catalogue plays, without lyrics
        awaitPlayback(() -> name(a).equals("Unit 1 单词朗读"));
        assertEquals(View.VISIBLE, a.binding.clNoSubtitles.getVisibility());

        tap(a.binding.llList);
        RecyclerView list = find(a.getWindow().getDecorView(), AudioListPopup.class).findViewById(R.id.rv_list);
        // The list holds two tracks, the same two titles the browser test finds under all songs.
        assertEquals(2, list.getAdapter().getItemCount());
        tap(row(list, 0));
        TestServer.await(() -> name(a).equals("Unit 1 课文朗读"));

        // its download link, in the copy-link popup, while playback pauses
        tap(a.binding.toolbar.ivResDown);
        // The popup appears only after the tap is handled, so the lookup waits for it first.
        TestServer.await(() -> find(a.getWindow().getDecorView(), CopyLinkBottomPopup.class) != null);
        CopyLinkBottomPopup popup = find(a.getWindow().getDecorView(), CopyLinkBottomPopup.class);
        assertTrue(((TextView) popup.findViewById(R.id.tv_link)).getText().toString().endsWith("/listen-1.mp3"));
        // Playback is expected to stop while the popup is open and to resume once its close button
        // is tapped.
        TestServer.await(() -> !MediaControllerHelper.Companion.getInstance(a).isPlaying());
        tap(popup.findViewById(R.id.iv_close));
        TestServer.await(() -> MediaControllerHelper.Companion.getInstance(a).isPlaying());
    }

    /** A media browser (a car's or the system's player) finds each played song once under all songs. */
    @Test
    public void aBrowserFindsThePlayedSongsUnderAllSongs() throws Exception {
        open(audio("r2", "0"));
        Application app = RuntimeEnvironment.getApplication();
        // The browser connects to the same service component through the binding registered in
        // setUp; buildAsync finishes later, so it is awaited.
        ListenableFuture<MediaBrowser> browser = new MediaBrowser.Builder(app, new SessionToken(app, new ComponentName(app, PlaybackService.class))).buildAsync();
        TestServer.await(browser::isDone);
        // Asks for page 0 of the all-songs node, with up to 50 children, which is more than the
        // two tracks played.
        ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> songs = browser.get().getChildren(MusicLibraryTree.ALL_SONGS_ID, 0, 50, null);
        TestServer.await(songs::isDone);
        List<String> titles = new ArrayList<>();
        for (MediaItem song : songs.get().value) titles.add(String.valueOf(song.mediaMetadata.title));
        assertEquals(List.of("Unit 1 课文朗读", "Unit 1 单词朗读"), titles);
        // Releasing the browser ends its connection to the session before tearDown destroys the
        // service.
        browser.get().release();
    }

    @Test
    public void sleepTimerChoicesRunDownAndPause() {
        ResourcesAudioActivity a = open(audio("r2", "0")).get();
        // single loop keeps it playing until the timer ends
        tap(a.binding.llSort);
        // Single loop is set first so the track does not end and stop playback before the timer
        // can.
        TestServer.await(() -> a.binding.tvSort.getText().toString().equals("单曲循环"));

        tap(a.binding.llTime);
        AudioTimePopup timer = find(a.getWindow().getDecorView(), AudioTimePopup.class);
        RecyclerView choices = timer.findViewById(R.id.rv_list);
        assertEquals(4, choices.getAdapter().getItemCount());
        assertEquals("15m", ((TextView) row(choices, 0).findViewById(R.id.tv_time)).getText().toString());
        // Switch then close commits the first choice; the assertion after it reads the 15 stored
        // in AppUrls.AUDIO_TIME.
        tap(timer.findViewById(R.id.iv_switch));
        tap(timer.findViewById(R.id.iv_close));
        assertEquals(15f, AppUrls.AUDIO_TIME, 0f);
        // A countdown starting with "14:5" means the display has already ticked below 15:00,
        // somewhere from 14:50 to 14:59.
        TestServer.await(() -> a.binding.tvTime.getText().toString().startsWith("14:5"));

        // Moving the looper clock by the full 15 minutes runs the countdown to its end, after
        // which the label, toast, playback and stored time are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        TestServer.await(() -> a.binding.tvTime.getText().toString().equals("定时"));
        assertEquals("定时结束", ShadowToast.getTextOfLatestToast());
        assertFalse(MediaControllerHelper.Companion.getInstance(a).isPlaying());
        // The stored time returns to 0 once the timer has fired.
        assertEquals(0f, AppUrls.AUDIO_TIME, 0f);
    }

    @Test
    public void leavingWhilePlayingShowsTheFloatingPlayerWhoseHeadReopensTheAudio() {
        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), ResourcesListActivity.class).putExtra("id", "k10");
        // The list page is built and then stopped, as it would be behind the audio page.
        ActivityController<ResourcesListActivity> list = Robolectric.buildActivity(ResourcesListActivity.class, listIntent).setup();
        list.pause().stop();
        ActivityController<ResourcesAudioActivity> c = open(audio("r2", "0"));
        // Leaving through back while audio still plays is what makes the floating player appear on
        // the page below.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // The list page comes back to the front, and the floating view is looked up in its window.
        list.restart().start().resume();
        GlobalFloatingView floating = find(list.get().getWindow().getDecorView(), GlobalFloatingView.class);
        assertTrue(floating != null && floating.getVisibility() == View.VISIBLE);

        // a tap on the head reopens the audio page, attached to what is playing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect head = new Rect(), all = new Rect();
        floating.findViewById(R.id.iv_head).getGlobalVisibleRect(head);
        floating.getGlobalVisibleRect(all);
        // dispatchTouchEvent takes coordinates within the floating view, so the head's centre is
        // made relative to it: a head centred at (120, 300) in a view whose left and top are (100,
        // 250) gives (20, 50).
        float x = head.centerX() - all.left, y = head.centerY() - all.top;
        long t = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point 50 ms apart make a tap, not a drag.
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent reopen = nextActivity();
        assertEquals(ResourcesAudioActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("1", reopen.getStringExtra("state"));
        assertEquals("r2", reopen.getStringExtra("id"));
        assertEquals("k10", reopen.getStringExtra("id2"));
        // Building the reopened page from the captured intent shows it attached to the same track
        // as before.
        ResourcesAudioActivity again = Robolectric.buildActivity(ResourcesAudioActivity.class, reopen).setup().get();
        TestServer.await(() -> name(again).equals("Unit 1 课文朗读"));
    }
}
