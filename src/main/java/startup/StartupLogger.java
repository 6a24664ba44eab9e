package startup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Logging hooks for startup; logging is disabled.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupLogger {
    /**
     * A compile-time false constant, so code guarded by it is never run.
     */
    public static final boolean DEBUG = false;
    public static final String TAG = "StartupLogger";

    /**
     * Debug logging hook; does nothing.
     */
    public static void logDebug(@NonNull String message) {
    }

    /**
     * Info logging hook; does nothing.
     */
    public static void logInfo(@NonNull String message) {
    }

    /**
     * Error logging hook; does nothing.
     */
    public static void logError(@NonNull String message, @Nullable Throwable throwable) {
    }
}
