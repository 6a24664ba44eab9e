/*
 * Unchecked exception whose message is the given cache URL, which may be null.
 */
package app.exception;

import androidx.annotation.Nullable;

public final class CacheRuntimeException extends RuntimeException {
    public CacheRuntimeException(@Nullable String cacheUrl) {
        super(cacheUrl);
    }
}
