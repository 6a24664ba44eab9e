package cast.session;

import com.google.android.gms.internal.cast.q0_2;

/** Singleton. */
public final class NullListenerHolder implements q0_2 {
    public static final NullListenerHolder INSTANCE = new NullListenerHolder();
}
