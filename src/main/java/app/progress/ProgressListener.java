package app.progress;

import org.jetbrains.annotations.Nullable;
/**
 * Receives the download progress of a URL.
 */
public interface ProgressListener {

    /**
     * progress is a whole percentage, and done turns true once it reaches 100.
     */
    void onProgress(@Nullable String url, boolean done, int progress, long downloaded, long length);
}
