package cn.telrilix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
