/*
 * Keeps one static HttpClientConfig for the process, starting from the builder defaults. setConfig
 * only stores a factory on the single instance. apply then builds the new config from that factory
 * and calls ApiClient.reset, so setConfig must come before apply for a change to take effect.
 */
package network;

import android.content.Context;

import cn.telrilix.api.ApiClient;
import networkconfig.HttpClientConfig;

/**
 * Holds the HTTP client settings that ApiClient builds its client with. App.onCreate sets them:
 * init, then with(app).setConfig(...).apply().
 */
public class HttpManager {
    private static final HttpManager instance = new HttpManager();
    private static HttpClientConfig config = new HttpClientConfig.Builder().build();
    private HttpClientConfig.Factory factory;

    /**
     * The context is not used.
     */
    public static void init(Context context) {
    }

    /**
     * Returns the same instance every time; the context is not used.
     */
    public static HttpManager with(Context context) {
        return instance;
    }

    public static HttpClientConfig getConfig() {
        return config;
    }

    public HttpManager setConfig(HttpClientConfig.Factory factory) {
        this.factory = factory;
        return this;
    }

    public void apply() {
        if (factory != null) {
            config = factory.create();
        }
        // This runs even when no factory was set, and in that case the config stays as it was.
        ApiClient.reset();
    }
}
