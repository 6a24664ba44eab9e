/*
 * Wraps the given source and keeps a running total of the bytes that read returns. Whenever a read
 * changes that total, it posts a task to the shared main-thread handler of ProgressResponseBody.
 * That task passes the body's URL, the total and the body's content length to the body's callback,
 * if one is set.
 */
package app.progress;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import vt.l_2;
import vt.o1_2;
import vt.y_2;

/**
 * Counts the bytes read and posts a progress update whenever the count changes.
 */
public final class CountingSource extends y_2 {
    public final ProgressResponseBody progressBody;
    public long totalBytesRead;
    public long lastReportedBytes;

    public CountingSource(o1_2 source, ProgressResponseBody progressBody) {
        super(source);
        this.progressBody = progressBody;
    }

    @Override
    public long read(@r10.l_2 l_2 sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        long bytesRead = super.read(sink, byteCount);
        // A result of -1 adds nothing, so the total stays at the bytes read so far; for example,
        // reads of 8192, 4000 and -1 leave it at 12192.
        this.totalBytesRead += bytesRead == -1L ? 0L : bytesRead;
        if (this.lastReportedBytes != totalBytesRead) {
            lastReportedBytes = totalBytesRead;
            // Only reads that change the total post an update, so a read returning -1 or 0 posts
            // nothing. The task reads totalBytesRead when it runs, which can be after later reads.
            ProgressResponseBody.getMainHandler().post(() -> notifyProgress(progressBody, this));
        }
        return bytesRead;
    }

    public static final void notifyProgress(ProgressResponseBody progressResponseBody, final CountingSource countingSource) {
        Intrinsics.checkNotNullParameter(progressResponseBody, "this$0");
        Intrinsics.checkNotNullParameter(countingSource, "this$1");
        ProgressResponseBody.ProgressCallback listener = ProgressResponseBody.getListener(progressResponseBody);
        if (listener != null) {
            listener.onProgress(ProgressResponseBody.getUrl(progressResponseBody), countingSource.totalBytesRead, progressResponseBody.contentLength());
        }
    }

    public final long getLastReportedBytes() {
        return lastReportedBytes;
    }

    public final void setLastReportedBytes(long lastReportedBytes) {
        this.lastReportedBytes = lastReportedBytes;
    }

    public final long getTotalBytesRead() {
        return totalBytesRead;
    }

    public final void setTotalBytesRead(long totalBytesRead) {
        this.totalBytesRead = totalBytesRead;
    }
}
