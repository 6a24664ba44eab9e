/*
 * Builds an OkHttp client whose network interceptor wraps each response body in a
 * ProgressResponseBody that carries the request URL and one shared callback. The callback turns
 * bytes read and content length into a percentage. It then looks up the listener registered for
 * that URL in a synchronized map and forwards the update. Once the percentage reaches 100, the
 * URL's entry is removed, so a later download of the same URL needs another addListener call.
 */
package app.progress;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import ssl.SslConfig;

import yr.n_2;

/**
 * Reports the download progress of responses to the listeners registered per URL.
 */
public final class ProgressInterceptor {
    @NotNull
    public static final ProgressInterceptor INSTANCE;
    public static final Map<String, ProgressListener> listeners;
    @NotNull
    public static final ProgressResponseBody.ProgressCallback progressListener = new ProgressResponseBody.ProgressCallback() {
        /**
         * Listen for update progress.
         */
        @Override
        public void onProgress(@Nullable final String url, long bytesRead, long contentLength) {
            // Float math avoids integer truncation before the multiply: 512 of 2048 bytes gives
            // 0.25 * 100 = 25, and the cast drops fractions, so 2047 of 2048 gives 99.
            int progress = (int) (1f * bytesRead / contentLength * 100);
            // Done depends only on this computed percentage, not on reaching the end of the
            // stream.
            boolean done = progress >= 100;
            Map<String, ProgressListener> listenerMap = ProgressInterceptor.listeners();

            // Only the listener registered for this URL receives the update.
            ProgressListener listener = listenerMap.get(url);
            if (listener != null) {
                listener.onProgress(url, done, progress, bytesRead, contentLength);
            }

            if (done) {
                //removeListener is not a pure function. The only side-effect is removing one listener of the set of listeners.
                ProgressInterceptor.notifyRemoved(INSTANCE, url);
            }

        }
    };

    static {
        INSTANCE = new ProgressInterceptor();
        // The map is synchronized because addListener runs on the caller's thread, while the
        // callback runs on the main thread through the handler post.
        Map map = Collections.synchronizedMap(new HashMap());
        listeners = map;
    }

    /**
     * Wraps the response body so that reading it reports progress.
     */
    public static final Response wrapResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        Response.Builder builder = originalResponse.newBuilder();
        ResponseBody body = originalResponse.body();
        ProgressResponseBody progressBody;
        if (body != null) {
            // The full request URL string becomes the key the callback uses to find the listener,
            // so listeners must be added under exactly that string.
            progressBody = new ProgressResponseBody(request.url().toString(), progressListener, body);
        } else {
            progressBody = null;
        }
        return builder.body(progressBody).build();
    }

    @NotNull
    public static final OkHttpClient createClient() {
        // A network interceptor runs for each network request OkHttp makes, including redirects,
        // and each of those responses gets its own wrapped body.
        OkHttpClient.Builder builder = (new OkHttpClient.Builder()).addNetworkInterceptor(chain -> wrapResponse(chain));

        OkHttpClient.Builder builder1 = builder.sslSocketFactory(SslConfig.INSTANCE.socketFactory(), SslConfig.INSTANCE.trustManager());
        HostnameVerifier hostnameVerifier = SslConfig.INSTANCE.hostnameVerifier();
        builder1.hostnameVerifier(hostnameVerifier);

        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Intrinsics.checkNotNullExpressionValue(client, "builder.build()");

        return client;
    }

    @n_2
    public static void init() {
    }

    /**
     * init and add listener.
     *
     * @param url      Remote file url.
     * @param listener [ProgressListener].
     */
    @n_2
    public static final void addListener(@Nullable String url, @Nullable ProgressListener listener) {
        // A null or empty URL is ignored entirely, including the initial callback.
        if (!TextUtils.isEmpty(url)) {
            Map listenersMap = ProgressInterceptor.listeners;
            Intrinsics.checkNotNullExpressionValue(listenersMap, "listenersMap");
            listenersMap.put(url, listener);
            if (listener != null) {
                // Registration at once reports 1% with zero bytes and zero length, so the listener
                // starts in a nonzero, not-done state before any data arrives.
                listener.onProgress(url, false, 1, 0L, 0L);
            }
        }

    }

    public static final void notifyRemoved(ProgressInterceptor progressInterceptor, String url) {
        progressInterceptor.removeListener(url);
    }

    public final void removeListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            listeners.remove(url);
        }

    }

    public static final Map listeners() {
        return listeners;
    }
}
