package cn.telrilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.PreferenceStore;
import cn.telrilix.api.ApiClient;
import config.AppUrls;
import config.ConfigKeys;
import server.StubServer;

/**
 * Starts the backend stand-in on a free loopback port and points the app at it through its stored
 * host override, as App.onCreate applies it; waits for answers that arrive on the main looper.
 */
public final class TestServer {
    private TestServer() {
    }

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start(0);
        PreferenceStore.getInstance().putString(AppUrls.HOST_URL_CACHE_KEY, server.baseUrl());
        ConfigKeys.HOST_URL = PreferenceStore.getInstance().getString(AppUrls.HOST_URL_CACHE_KEY);
        ApiClient.reset();
        return server;
    }

    /**
     * Lets FileDownloader download: Robolectric binds a service only to a binder the test names and
     * reports no free disk space, so the downloader's own service binder and some space are given;
     * and as its service runs in this same JVM (not in its own process), the message flow it takes
     * over is handed back to the app side's receiver.
     */
    public static void bindDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), binder);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
