/*
 * Wraps another response body and passes its content type and length straight through. Its source
 * is the result of z0_2.e applied to a CountingSource around the wrapped body's source, so reading
 * it counts bytes. Progress reaches the callback through one static main-looper Handler shared by
 * all instances, so callbacks run on the main thread.
 */
package app.progress;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import vt.n_2;
import vt.o1_2;
import vt.z0_2;

/**
 * Response body that reports read progress to a {@link ProgressCallback} on the main thread.
 */
public final class ProgressResponseBody extends ResponseBody {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NotNull
    public final String url;

    @Nullable
    public final ProgressCallback listener;

    @NotNull
    public final ResponseBody responseBody;

    public n_2 bufferedSource;

    public ProgressResponseBody(@NotNull String url, @Nullable ProgressCallback listener,
                                @NotNull ResponseBody responseBody) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        this.url = url;
        this.listener = listener;
        this.responseBody = responseBody;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public long contentLength() {
        // This can be -1 when the length is unknown, and that value reaches the callback unchanged
        // as the total.
        return this.responseBody.contentLength();
    }

    @Override
    @NotNull
    public n_2 source() {
        // Each call builds a new CountingSource, whose byte total starts at zero, and replaces
        // bufferedSource with the new result.
        n_2 buffer = z0_2.e(this.wrapSource(this.responseBody.source()));
        Intrinsics.checkNotNullExpressionValue(buffer, "buffer(source(responseBody.source()))");
        this.bufferedSource = buffer;
        return this.bufferedSource;
    }

    public final o1_2 wrapSource(o1_2 source) {
        return new CountingSource(source, this);
    }

    public interface ProgressCallback {
        /**
         * update download progress every time.
         */
        void onProgress(@Nullable String url, long downloadedBytes, long totalBytes);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

    }

    public static final ProgressResponseBody.ProgressCallback getListener(ProgressResponseBody progressResponseBody) {
        return progressResponseBody.listener;
    }

    public static final String getUrl(ProgressResponseBody progressResponseBody) {
        return progressResponseBody.url;
    }

    public static final Handler getMainHandler() {
        return mainHandler;
    }

}
