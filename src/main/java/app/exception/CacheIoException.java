/*
 * Checked IOException that carries a cache error message, which may be null.
 */
package app.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class CacheIoException extends IOException {
    public CacheIoException(@Nullable String cacheIllegalStateErrorMessage) {
        super(cacheIllegalStateErrorMessage);
    }
}
