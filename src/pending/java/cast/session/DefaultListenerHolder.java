/*
 * Exposes one shared q0_2 implementation, with no added members, through INSTANCE.
 */
package cast.session;

import com.google.android.gms.internal.cast.q0_2;

/** Singleton. */
public final class DefaultListenerHolder implements q0_2 {
    public static final DefaultListenerHolder INSTANCE = new DefaultListenerHolder();
}
