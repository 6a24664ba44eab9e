/*
 * Gives callers a base class whose handlers for status changes, session state changes and session
 * errors do nothing. A subclass overrides only the events it needs.
 */
package cast.session;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.SessionState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SessionCallback {
    public static final int CODE_NONE = 0;

    public static final int CODE_ONE = 1;

    public static final int CODE_ERROR = 100;

    public static final int CODE_FAILED = 101;

    public void onStatusChanged(int status) {
        // Stub implementation.
    }

    public void onSessionStateChanged(
            int reasonCode, @NonNull SessionState currentState) {
        // Stub implementation.
    }

    public void onSessionError(int reasonCode, int errorCode) {
        // Stub implementation.
    }

    /**
     * Source retention drops these annotations at compile time, so reflection cannot see them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReasonCode {}
}
