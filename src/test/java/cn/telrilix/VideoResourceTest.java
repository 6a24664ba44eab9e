/*
 * Checks video resources from catalog k10 in ResourcesVideoActivity: read counts, moving to the
 * next video, the speed choice and the background keep-alive service. Each test starts the server
 * and signs in. open builds the screen for a resource id, and readCount fetches k10's type "2"
 * list to read one resource's count back from the server. The first test follows r1 through to the
 * end of the list. The second picks 1.5X, turns background play on for the signed-in user and
 * pauses, which starts VideoForegroundService; resuming sends its stop action.
 */
package cn.telrilix;

import static cn.telrilix.AudioResourceTest.awaitPlayback;
import static cn.telrilix.BookDetailsTest.row;
import static cn.telrilix.BookDetailsTest.tap;
import static cn.telrilix.Account.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.PreferenceStore;
import cn.telrilix.api.ApiClient;
import cn.telrilix.api.ServerApi;
import cn.telrilix.entity.Resources2DataEntity;
import cn.telrilix.service.VideoForegroundService;
import cn.telrilix.ui.resources.ResourcesVideoActivity;
import cn.telrilix.view.video.SpeedPartShadowPopupView;
import config.AppUrls;
import config.ConfigKeys;
import server.StubServer;

/** Job 3: video resources on the player view (GSY stand-in on media3), read counts, auto-next, speed, keep-alive service. */
@RunWith(RobolectricTestRunner.class)
public class VideoResourceTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        SignIn.as("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActivityController<ResourcesVideoActivity> open(String id) {
        // id2 names the catalog whose resources the screen plays in order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcesVideoActivity.class).putExtra("id", id).putExtra("id2", "k10");
        return Robolectric.buildActivity(ResourcesVideoActivity.class, intent).setup();
    }

    private static String readCount(String id) {
        // Blocks on the test thread and reads only the first group's list. It returns null when
        // the id is missing, which the "36".equals(...) style of check in await tolerates.
        for (Resources2DataEntity r : ApiClient.create(ServerApi.class).getResourceList("k10", "2").blockingFirst().getData().get(0).getList()) {
            if (r.getRelationId().equals(id)) return r.getReadCount();
        }
        return null;
    }

    @Test
    public void videoPlaysCountsItsReadAndMovesOnThroughTheList() {
        ResourcesVideoActivity a = open("r1").get();
        // The list holds two entries, with the playing one at index 0: r1 at first, r12 after
        // moving on.
        TestServer.await(() -> a.getDisplayList().size() == 2);
        assertEquals("Unit 1 课文动画", a.binding.tvVideoTitle.getText().toString());
        assertEquals("r1", a.getDisplayList().get(0).getRelationId());
        // Opening r1 counts one read, so its count reaches 36 on the server.
        TestServer.await(() -> "36".equals(readCount("r1")));
        // the 2 s video ends: the next of the list plays, then the list is done
        awaitPlayback(() -> a.binding.tvVideoTitle.getText().toString().equals("Unit 1 单词动画"));
        assertEquals("r12", a.getDisplayList().get(0).getRelationId());
        TestServer.await(() -> "8".equals(readCount("r12")));
        // Once the last video ends, a toast says the catalog has finished.
        awaitPlayback(() -> "该目录播放完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void speedChoiceAndKeepAliveServiceWhenPlayingInTheBackground() {
        ActivityController<ResourcesVideoActivity> c = open("r12");
        ResourcesVideoActivity a = c.get();
        TestServer.await(() -> "8".equals(readCount("r12")));
        tap(a.binding.videoPlayer.findViewById(R.id.tv_speed));
        // The popup inflates its list after the tap, so the test waits for rv to exist.
        TestServer.await(() -> find(a.getWindow().getDecorView(), SpeedPartShadowPopupView.class).findViewById(R.id.rv) != null);
        RecyclerView choices = find(a.getWindow().getDecorView(), SpeedPartShadowPopupView.class).findViewById(R.id.rv);
        // Six speeds, with row 1 being 1.5X. The choice updates the speed label and the global
        // AppUrls.playSpeed.
        assertEquals(6, choices.getAdapter().getItemCount());
        tap(row(choices, 1));
        assertEquals("1.5X", ((TextView) a.binding.videoPlayer.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals(1.5f, AppUrls.playSpeed, 0f);

        Application app = RuntimeEnvironment.getApplication();
        // The background-play flag is stored under the user id plus BACKGROUND_PLAY; the
        // media-playback permission lets the foreground service be started.
        PreferenceStore.getInstance().putBoolean(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + AppUrls.BACKGROUND_PLAY, true);
        shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK);
        c.pause();
        // The main looper is run for 2 s after pause so the delayed service start can happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(VideoForegroundService.class.getName(), start.getComponent().getClassName());
        assertEquals(VideoForegroundService.ACTION_START, start.getAction());
        c.resume();
        // Resuming sends the stop action to the same service.
        assertEquals(VideoForegroundService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
    }
}
