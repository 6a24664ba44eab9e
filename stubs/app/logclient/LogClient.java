// Stand-in for the cloud log SDK (not served here): uploaded items are only logged in debug; nothing is sent.
package app.logclient;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.logmodel.LogItem;
import app.plugin.Plugin;

public class LogClient {

    private static final String TAG = "LogClient";
    private static volatile LogClient instance;

    private final LogClientConfig config;
    private final List<Plugin> plugins = new ArrayList<>();
    private boolean started;

    private LogClient(LogClientConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(Context context, LogClientConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("LogClientConfig is null");
        }
        instance = new LogClient(config);
        if (config.isDebug()) {
            AppLog.log(TAG, "initialized (no upload service here): " + config);
        }
    }

    public static LogClient getInstance(Context context) {
        LogClient client = instance;
        if (client == null) {
            throw new IllegalStateException("LogClient not initialized. Call initialize() first.");
        }
        return client;
    }

    public synchronized LogClient withPlugin(Plugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
            if (started) {
                plugin.attach(null, config);
            }
        }
        return this;
    }

    public synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        Context appCtx = context == null ? null : context.getApplicationContext();
        for (Plugin plugin : plugins) {
            plugin.attach(appCtx, config);
        }
    }

    public void upload(LogItem item) {
        if (item == null) {
            throw new IllegalArgumentException("LogItem is null");
        }
        if (config.isDebug()) {
            AppLog.log(TAG, "not sent (no upload service here): " + item);
        }
    }
}
