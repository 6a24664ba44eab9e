/*
 * Unchecked exception for startup failures, built from a message, a cause, or both; as a
 * RuntimeException it needs no throws clause.
 */
package startup;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Indicates an exception occurred during startup.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupException extends RuntimeException {
    public StartupException(@NonNull String message) {
        super(message);
    }

    public StartupException(@NonNull Throwable throwable) {
        super(throwable);
    }

    public StartupException(@NonNull String message, @NonNull Throwable throwable) {
        super(message, throwable);
    }
}
