package app.progress;

import r10.m_2;

/**
 * Receives the download progress of a URL.
 */
public interface ProgressListener {

    /**
     * progress is a whole percentage, and done turns true once it reaches 100.
     */
    void onProgress(@m_2 String url, boolean done, int progress, long downloaded, long length);
}
