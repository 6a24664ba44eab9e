package app.work.scheduling;

import a9.o0_2;

import androidx.work.impl.n0_2;
import androidx.work.impl.z_2;

import kotlin.jvm.internal.Intrinsics;
import as.r1_2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import yr.j_2;

/**
 * A time limiter that emits time out to delegate after [delay] millis.
 */
@r1_2("SMAP\nTimeLimiter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TimeLimiter.kt\nandroidx/work/impl/background/greedy/TimeLimiter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,45:1\n1#2:46\n*E\n")
public final class TimeLimiter {
    @r10.l_2
    public final o0_2 runnableScheduler;
    @r10.l_2
    public final n0_2 launcher;
    public final long delay;
    @r10.l_2
    public final Object lock;
    @r10.l_2
    public final Map<z_2, Runnable> runnables;

    /**
     * A time limiter that emits time out to delegate after [delay] millis.
     */

    @j_2
    public TimeLimiter(@r10.l_2 o0_2 runnableScheduler, @r10.l_2 n0_2 launcher) {
        // The default limit is 90 minutes, which is 5400000 ms.
        this(runnableScheduler, launcher, TimeUnit.MINUTES.toMillis(90));
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
    }

    /**
     * A time limiter that emits time out to delegate after [delay] millis.
     */

    @j_2
    public TimeLimiter(@r10.l_2 o0_2 runnableScheduler, @r10.l_2 n0_2 launcher, long delay) {
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.delay = delay;
        this.lock = new Object();
        // An insertion-ordered map with one runnable per token; every access goes through lock.
        this.runnables = new LinkedHashMap();
    }

    /**
     * Uses a delay of 90 minutes when bit 4 of {@code mask} is set.
     */
    public TimeLimiter(o0_2 runnableScheduler, n0_2 launcher, long delay, int mask, DefaultConstructorMarker marker) {
        // Only bit 4 of mask is tested. When it is set, the passed delay is ignored and 90 minutes
        // is used; otherwise delay is kept as given.
        this(runnableScheduler, launcher, (mask & 4) != 0 ? TimeUnit.MINUTES.toMillis(90L) : delay);
    }

    /**
     * Tokens with no pending runnable are ignored.
     */
    public final void cancel(@r10.l_2 z_2 token) {
        Intrinsics.checkNotNullParameter(token, "token");
        Runnable it;
        // Only the map access is held under lock; runnableScheduler is called after the lock is
        // released.
        synchronized (lock) {
            it = runnables.remove(token);
        }
        if (it != null) runnableScheduler.a(it);
    }

    public final void schedule(@r10.l_2 z_2 token) {
        Intrinsics.checkNotNullParameter(token, "token");

        final TimeLimiter timeLimiter = this;
        Runnable it = () -> launchToken(timeLimiter, token);
        synchronized (lock) {
            // Scheduling a token again replaces its map entry, so cancel only reaches the latest
            // runnable.
            runnables.put(token, it);
        }
        runnableScheduler.b(delay, it);
    }

    /**
     * Runs when the time limit for the token has expired.
     */
    public static void launchToken(TimeLimiter outer, z_2 token) {
        outer.launcher.d(token, 3);
    }
}
