package app.progress;

import android.os.Handler;
import android.os.Looper;

import as.l0_2;
import as.w_2;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import r10.l_2;
import r10.m_2;

import vt.n_2;
import vt.o1_2;
import vt.z0_2;

/**
 * Response body that reports read progress to a {@link ProgressCallback} on the main thread.
 */
public final class ProgressResponseBody extends ResponseBody {

    @l_2
    public static final Companion Companion = new Companion(null);

    /**
     * Every progress callback is posted through this main-looper handler, so callbacks run on the
     * main thread.
     */
    @l_2
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @l_2
    public final String url;

    /**
     * May be null; CountingSource then skips notifications.
     */
    @m_2
    public final ProgressCallback listener;

    @l_2
    public final ResponseBody responseBody;

    public n_2 bufferedSource;

    public ProgressResponseBody(@l_2 String url, @m_2 ProgressCallback listener,
                                @l_2 ResponseBody responseBody) {
        super();
        l0_2.p(url, "url");
        l0_2.p(responseBody, "responseBody");
        this.url = url;
        this.listener = listener;
        this.responseBody = responseBody;
    }

    @Override
    @m_2
    public MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public long contentLength() {
        // Passed through unchanged. CountingSource reports it as the total, so it can be -1 when
        // the length is unknown.
        return this.responseBody.contentLength();
    }

    @Override
    @l_2
    public n_2 source() {
        // Each call builds a new counting wrapper and overwrites bufferedSource, so byte counts
        // belong to the returned source only.
        n_2 buffer = z0_2.e(this.wrapSource(this.responseBody.source()));
        l0_2.o(buffer, "buffer(source(responseBody.source()))");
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
        void onProgress(@m_2 String url, long downloadedBytes, long totalBytes);
    }

    public static final class Companion {
        public Companion(w_2 marker) {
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
