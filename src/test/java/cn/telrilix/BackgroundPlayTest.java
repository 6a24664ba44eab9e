/*
 * Checks that leaving a course page while a lesson plays starts VideoForegroundService 2 s later,
 * that its notification leads back, that a broadcast retitles and retargets that notification, and
 * that returning to the page stops the service. The test signs in, turns on background play
 * through a key made from the user id, opens the course, plays a lesson, then drives the page
 * lifecycle and the main looper clock by hand. Service starts and stops are only recorded by
 * Robolectric, so the test builds the service itself from the recorded intent.
 */
package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.common.PreferenceStore;
import cn.telrilix.ui.down.MineDownloadDetailsActivity;
import cn.telrilix.service.VideoForegroundService;
import cn.telrilix.ui.course.CourseCatalogFragment;
import cn.telrilix.ui.course.CourseDetailsActivity;
import config.AppUrls;
import config.ConfigKeys;
import server.StubServer;

/** Background play: the keep-alive service that the course page starts, and its notification. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayTest {

    /**
     * Returns the first active notification, or null while none is posted, so awaits can poll it
     * before it appears.
     */
    private static Notification posted(NotificationManager manager) {
        return manager.getActiveNotifications().length == 0 ? null : manager.getActiveNotifications()[0].getNotification();
    }

    /** The course page left while a lesson plays, with background play on, starts the keep-alive service 2 s later. */
    @Test
    public void leavingAPlayingLessonStartsTheServiceWhoseNotificationLeadsBack() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running for later tests.
        StubServer server = TestServer.start();
        try {
            SignIn.as("13800000001", "abc12345");
            Application app = RuntimeEnvironment.getApplication();
            // The key is the signed-in user's id joined with AppUrls.BACKGROUND_PLAY, so the
            // setting holds only for that user.
            PreferenceStore.getInstance().putBoolean(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + AppUrls.BACKGROUND_PLAY, true);
            // Granted so that the service may run in the foreground with the media playback type.
            shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
            Bundle extras = new Bundle();
            extras.putString("id3", "c1");
            CourseDetailsActivity.startNewInstance(app, extras);
            // startNewInstance only records the start, so the page is built from the recorded
            // intent to receive the same extras.
            ActivityController<CourseDetailsActivity> page = Robolectric.buildActivity(CourseDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            // The catalog fragment may not exist or have data yet; catalog returns null until its
            // view is created.
            TestServer.await(() -> catalog(page.get()) != null && !catalog(page.get()).getCatalogAdapter().getData().isEmpty());
            Account.click(Account.row(catalog(page.get()).requireView().findViewById(R.id.rv_list), 0));
            // Tapping the first row makes more rows appear; the second of them is then tapped to
            // play a lesson.
            TestServer.await(() -> catalog(page.get()).getCatalogAdapter().getData().size() > 1);
            Account.click(Account.row(catalog(page.get()).requireView().findViewById(R.id.rv_list), 1));
            GSYBaseVideoPlayer player = page.get().binding.videoPlayer.getCurrentPlayer();
            TestServer.await(() -> player.getCurrentState() == 2);

            page.pause().stop();
            // The service start is delayed, so 2 s of looper time must pass after stop before the
            // start is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(VideoForegroundService.class.getName(), start.getComponent().getClassName());
            // Robolectric does not run recorded starts itself, so the service is created and given
            // one start command with flags 0 and start id 1.
            ServiceController<VideoForegroundService> service = Robolectric.buildService(VideoForegroundService.class, start).create().startCommand(0, 1);
            String title = shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE);
            assertEquals("Unit 1 Hello! 课文精讲", title);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification manager may get the notification after startCommand returns, so the
            // test waits for one with a content intent.
            TestServer.await(() -> posted(manager) != null && posted(manager).contentIntent != null);
            Intent tap = shadowOf(posted(manager).contentIntent).getSavedIntent();
            assertEquals(CourseDetailsActivity.class.getName(), tap.getComponent().getClassName());
            assertTrue(tap.getBooleanExtra("from_notification", false));

            // A title update from the offline player retargets the tap there.
            app.sendBroadcast(new Intent(VideoForegroundService.UPDATE_NOTIFICATION_ACTION).putExtra("title", "离线 第2课").putExtra("video_type", "2"));
            // Idling the main looper delivers the broadcast to the service's receiver before the
            // notification is read again.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("离线 第2课", posted(manager).extras.getString(Notification.EXTRA_TITLE));
            Intent offline = shadowOf(posted(manager).contentIntent).getSavedIntent();
            assertEquals(MineDownloadDetailsActivity.class.getName(), offline.getComponent().getClassName());
            // With no lesson chosen in my downloads, the list opens with nothing to replay.
            MineDownloadDetailsActivity details = Robolectric.buildActivity(MineDownloadDetailsActivity.class, offline).setup().get();
            // The offline page opened from the notification shows a count of zero videos.
            assertEquals("（0个视频）", details.binding.tvVideoNum.getText().toString());

            page.restart().start().resume();
            // Returning to the course page records a stop of the service.
            assertEquals(VideoForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            page.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the first catalog fragment whose view exists, or null when there is none yet.
     */
    private static CourseCatalogFragment catalog(CourseDetailsActivity course) {
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseCatalogFragment && f.getView() != null) return (CourseCatalogFragment) f;
        }
        return null;
    }
}
