package cast.session;

import android.content.Context;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Preconditions;

/**
 * Subclasses supply sessions and availability. Each provider owns one binder, which getBinder
 * returns.
 */
public abstract class SessionProvider {
    /**
     * @param appContext context whose application context is kept
     * @param appId      non-empty id returned by {@link #getAppId()}
     */
    public SessionProvider(@NonNull Context appContext, @NonNull String appId) {
        // Keeps the application context rather than the one passed in, so the provider does not
        // hold a shorter-lived context alive.
        this.appContext = Preconditions.checkNotNull(appContext).getApplicationContext();
        this.appId = Preconditions.checkNotEmpty(appId);
    }

    /**
     * Creates a new {@link Session} for the given category.
     */
    @Nullable
    public abstract Session createSession(@Nullable String category);

    /**
     * Returns the id provided in the constructor.
     */
    @NonNull
    public final String getAppId() {
        return appId;
    }

    /**
     * Returns the application context of the context provided in the constructor.
     */
    @NonNull
    public final Context getContext() {
        return appContext;
    }

    @NonNull
    public final IBinder getBinder() {
        return sessionBinder;
    }

    public abstract boolean isAvailable();

    /**
     * Field initializers run before the constructor body, so this binder is built while appContext
     * and appId are still unset.
     */
    public final SessionBinder sessionBinder = new SessionBinder(this, null);
    public final Context appContext;
    public final String appId;
}
