package cn.telrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.telrilix.base.App;
import cn.telrilix.service.VideoForegroundService;
import cn.telrilix.ui.course.CourseDetailsActivity;
import cn.telrilix.ui.down.MineDownloadDetailsActivity;
import cn.telrilix.ui.mine.AboutActivity;
import cn.telrilix.ui.mine.SettingActivity;
import cn.telrilix.view.floating.FloatingStateManager;

/** Background play: the keep-alive service's notification and the floating mini-player. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayTest {

    private static Notification posted(NotificationManager manager) {
        return manager.getActiveNotifications().length == 0 ? null : manager.getActiveNotifications()[0].getNotification();
    }

    /** The intent the course page sends when it goes to the background with background play on. */
    @Test
    public void serviceNotificationLeadsBackToThePlayer() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent start = new Intent(app, VideoForegroundService.class).setAction("ACTION_START_KEEP_ALIVE")
                .putExtra("EXTRA_VIDEO_TITLE", "第1课 Hello").putExtra("EXTRA_VIDEO_TYPE", "1");
        ServiceController<VideoForegroundService> service = Robolectric.buildService(VideoForegroundService.class, start).create().startCommand(0, 1);
        assertEquals("第1课 Hello", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        TestServer.await(() -> posted(manager) != null && posted(manager).contentIntent != null);
        Intent tap = shadowOf(posted(manager).contentIntent).getSavedIntent();
        assertEquals(CourseDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notification", false));

        // A title update from the offline player retargets the tap there.
        app.sendBroadcast(new Intent(VideoForegroundService.UPDATE_NOTIFICATION_ACTION).putExtra("title", "离线 第2课").putExtra("video_type", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("离线 第2课", posted(manager).extras.getString(Notification.EXTRA_TITLE));
        Intent offline = shadowOf(posted(manager).contentIntent).getSavedIntent();
        assertEquals(MineDownloadDetailsActivity.class.getName(), offline.getComponent().getClassName());
        // With no lesson chosen in my downloads, the list opens with nothing to replay.
        MineDownloadDetailsActivity details = Robolectric.buildActivity(MineDownloadDetailsActivity.class, offline).setup().get();
        assertEquals("（0个视频）", details.binding.tvVideoNum.getText().toString());

        service.withIntent(new Intent(app, VideoForegroundService.class).setAction("ACTION_STOP_KEEP_ALIVE")).startCommand(0, 2);
        assertNull(posted(manager));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void floatingPlayerShowsOnEveryPageUntilHidden() {
        App.setFloatingVisible(false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNull(about.getFloatingView());

        // What the audio page does when it closes while playing.
        App.doFloatWin(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, about.getFloatingView().getVisibility());
        assertTrue(FloatingStateManager.getInstance().isPlaying());

        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(next.getFloatingView().getParent());

        App.setFloatingVisible(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, next.getFloatingView().getVisibility());
        assertFalse(FloatingStateManager.getInstance().isVisible());
    }
}
