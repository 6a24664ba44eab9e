/*
 * Drives the lessons tab of a signed-in MainActivity into a live room and a replay, checking the
 * intent each lesson starts and then building that activity by hand from the intent. setUp starts
 * the server and signs in before each test; lessons() must be called by every test, because it is
 * the only place the main controller that tearDown destroys is set. lessons() clears earlier
 * started activities, so started() returns the lesson's own launch. Shared state the app also
 * uses, namely EventBus, PreferenceStore, ClickThrottle.lastCallTime and the DWLive singleton, is
 * read or reset directly.
 */
package cn.telrilix;

import static cn.telrilix.Account.click;
import static cn.telrilix.Account.find;
import static cn.telrilix.Account.row;
import static cn.telrilix.Account.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import app.common.ClickThrottle;
import app.common.PreferenceStore;
import cn.telrilix.entity.CommonEntity;
import cn.telrilix.entity.EventMessage;
import cn.telrilix.ui.cc.ExitPopupWindow;
import cn.telrilix.ui.cc.ImageDetailsActivity;
import cn.telrilix.ui.cc.LivePlayActivity;
import cn.telrilix.ui.cc.ReplayPlayActivity;
import cn.telrilix.ui.main.MainActivity;
import com.bokecc.livemodule.live.chat.OnChatComponentClickListener;
import com.bokecc.livemodule.replay.room.ReplayRoomLayout;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.github.chrisbanes.photoview.PhotoView;
import com.bokecc.sdk.mobile.live.DWLive;
import config.AppUrls;
import lesson.LessonFragment;
import server.StubServer;

/** Live classes and replays, entered from the lessons tab's calendar. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {
    private StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SignIn.as("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        // main is non-null only after lessons() has run; a test that skips it fails here with a
        // NullPointerException.
        main.pause().stop().destroy();
        server.stop();
    }

    /** The main screen's lessons tab, with the current week loaded (today's live lessons listed). */
    private LessonFragment lessons() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Row 1 of the bottom tab strip is the lessons tab.
        click(row(main.get().findViewById(R.id.rv_tab), 1));
        LessonFragment lessons = main.get().getCourseFragment();
        // Index 1 of getWeeks is the current week; index 0 is the previous week, loaded only after
        // swiping back as in lastWeeksLessonOpensItsReplay.
        TestServer.await(() -> lessons.getWeeks().get(1).getHavaData());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return lessons;
    }

    /**
     * Takes the last item whose title matches. The list row is the data index plus the adapter's
     * header count, so with one header, data index 2 is row 3; with no match index stays -1 and a
     * header row or nothing is tapped.
     */
    private static void tapLesson(LessonFragment lessons, String title) {
        List<CommonEntity> items = lessons.getHomeAdapter().getData();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(items.get(i).getTitle())) {
                index = i;
            }
        }
        click(row(lessons.getView().findViewById(R.id.rv_list), lessons.getHomeAdapter().getHeaderLayoutCount() + index));
    }

    @Test
    public void enteringTodaysLiveLessonOpensTheRoomAndRecordsWatchTime() {
        tapLesson(lessons(), "Unit 1 全天直播答疑");
        Intent intent = started();
        assertEquals(LivePlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("room-l9", intent.getStringExtra("roomId"));
        assertEquals("小明妈妈", intent.getStringExtra("nickName"));
        // The latest toast comes from logging into the room during the tap, before the room
        // activity is built.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
        LivePlayActivity live = room.get();
        assertEquals("room-l9", DWLive.getInstance().getRoomInfo().getId());
        // The video view must be attached directly under the container the activity exposes.
        assertSame(live.videoContainer, live.videoView.getParent());
        RadioButton chat = live.findViewById(R.id.live_portrait_info_chat);
        RadioButton intro = live.findViewById(R.id.live_portrait_info_intro);
        assertEquals(View.VISIBLE, chat.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.live_portrait_info_qa).getVisibility());
        assertTrue(chat.isChecked());
        ViewPager pages = live.findViewById(R.id.live_portrait_container_viewpager);
        // Chat is page 0 and checked at start; tapping the intro button moves the pager to page 1.
        click(intro);
        assertEquals(1, pages.getCurrentItem());

        // The SDK's chat page hands a tapped image message to the app, which shows the image.
        Bundle tapped = new Bundle();
        tapped.putString("type", "content_image");
        tapped.putString("url", "file:///chat.png");
        ((OnChatComponentClickListener) ReflectionHelpers.getField(live.chatComponent, "clickListener")).onClickChatComponent(tapped);
        Intent image = shadowOf(live).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("file:///chat.png", image.getStringExtra("imageUrl"));
        assertTrue(Robolectric.buildActivity(ImageDetailsActivity.class, image).setup().get().findViewById(R.id.photo_view) instanceof PhotoView);

        // The room streams (the lesson is on now): every 3 s adds 3 s to the lesson's record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[{\"customerId\":\"10001\",\"resourceId\":\"l9\",\"viewSumDuration\":6,\"viewDuration\":0}]",
                PreferenceStore.getInstance().getString(AppUrls.RECORD_LIST));

        // Withdrawn course: the room closes, and the main screen uploads the record (the list is then emptied).
        EventBus.getDefault().post(new EventMessage("ExitCoursePlay"));
        assertTrue(live.isFinishing());
        // lastCallTime is a static field shared by every test; zeroing it keeps throttling from
        // this test's clicks out of the destroy below and the next test.
        ClickThrottle.lastCallTime = 0;
        room.pause().stop().destroy();
        // The list is cleared only after the main screen's upload is answered, so this waits on
        // the server round trip.
        TestServer.await(() -> PreferenceStore.getInstance().getString(AppUrls.RECORD_LIST).isEmpty());
    }

    @Test
    public void lastWeeksLessonOpensItsReplay() {
        LessonFragment lessons = lessons();
        // Swiping back a week loads it; the replay is on the same weekday as today.
        RecyclerView weeks = lessons.getView().findViewById(R.id.rv_week);
        // Only the call matters here; the returned row is unused.
        row(weeks, 1);
        // A one-pixel scroll followed by a leftward fling moves the week pager back one page to
        // the previous week.
        weeks.scrollBy(-1, 0);
        weeks.fling(-8000, 0);
        TestServer.await(() -> lessons.getWeeks().get(0).getHavaData());
        // DayOfWeek values run 1 (Monday) to 7 (Sunday), so day is 0 to 6 and is used as the row
        // in the week's day list; a Wednesday gives row 2.
        int day = LocalDate.now().getDayOfWeek().getValue() - 1;
        click(row(row(weeks, 0).findViewById(R.id.dayRecyclerView), day));
        tapLesson(lessons, "Unit 1 开课直播");

        Intent intent = started();
        assertEquals(ReplayPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("rec-l10", intent.getStringExtra("recordId"));
        ActivityController<ReplayPlayActivity> room = Robolectric.buildActivity(ReplayPlayActivity.class, intent).setup();
        ReplayPlayActivity replay = room.get();
        assertTrue(find(replay.findViewById(R.id.rl_video_container), ReplayVideoView.class) != null);
        ReplayRoomLayout controls = replay.findViewById(R.id.replay_room_layout);
        // Full screen hides the message layout; the first tap on close only leaves full screen,
        // and the second opens the exit popup.
        click(controls.fullScreenView);
        assertEquals(View.GONE, replay.findViewById(R.id.ll_pc_replay_msg_layout).getVisibility());
        click(controls.closeView);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.ll_pc_replay_msg_layout).getVisibility());
        click(controls.closeView);
        ExitPopupWindow exit = ReflectionHelpers.getField(replay, "exitWindow");
        assertTrue(exit.isShowing());
        // Confirming in the popup finishes the replay activity.
        click(exit.contentView.findViewById(R.id.confirm_exit));
        assertTrue(replay.isFinishing());

        // Reset for the same reason as in the live-room test, before destroying the replay.
        ClickThrottle.lastCallTime = 0;
        room.pause().stop().destroy();
    }
}
