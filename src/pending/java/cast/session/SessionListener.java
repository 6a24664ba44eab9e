/*
 * Lists the lifecycle events a listener gets for a session of type T: starting, started or start
 * failed, ending and ended, resuming, resumed or resume failed, and suspended. Only started and
 * resuming also carry the session id.
 */
package cast.session;

import androidx.annotation.NonNull;

public  interface SessionListener<T extends Session> {

          void onSessionEnded(@NonNull T session, int error);

          void onSessionEnding(@NonNull T session);

          void onSessionResumeFailed(@NonNull T session, int error);

          void onSessionResumed(@NonNull T session, boolean wasSuspended);

          void onSessionResuming(@NonNull T session, @NonNull String sessionId);

          void onSessionStartFailed(@NonNull T session, int error);

          void onSessionStarted(@NonNull T session, @NonNull String sessionId);

          void onSessionStarting(@NonNull T session);

          void onSessionSuspended(@NonNull T session, int reason);

}
