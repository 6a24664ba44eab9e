/*
 * Keeps at most one pending runnable per work spec id, keyed by workSpec.a. Scheduling an id again
 * first passes the earlier runnable to runnableScheduler.a before storing a new one. Cancel does
 * the same but adds no replacement.
 */
package app.work.scheduling;

import a9.b_2;
import a9.o0_2;
import a9.z_2;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.v_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理延迟任务的 Tracker
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DelayedWorkTracker {

    public static final String TAG = z_2.i("DelayedWorkTracker");

    public final v_2 scheduler;
    public final o0_2 runnableScheduler;
    public final b_2 clock;
    public final Map<String, Runnable> runnables;

    /**
     * @param scheduler         到期时执行任务的调度器
     * @param runnableScheduler 延迟执行 Runnable 的调度器
     * @param clock             用于计算延迟的时钟
     */

    public DelayedWorkTracker(
        @NonNull v_2 scheduler,
        @NonNull o0_2 runnableScheduler,
        @NonNull b_2 clock) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
        this.runnables = new HashMap<>();
    }

    public void schedule(@NonNull final WorkSpec workSpec, long triggerAt) {
        Runnable runnable = runnables.remove(workSpec.a);
        if (runnable != null) {
            //如果之前已经调度过相同的任务，就需要先取消
            runnableScheduler.a(runnable);
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                z_2.e().a(TAG, "Scheduling work " + workSpec.a);
                // The runnable stays in the map after it runs; only a later schedule or cancel for
                // the same id removes it.
                scheduler.e(workSpec);
            }
        };

        runnables.put(workSpec.a, r);
        // The delay is measured from the clock's current time: a triggerAt of 5000 at time 3000
        // gives 2000, and a past triggerAt gives a negative delay, which is passed on unchanged.
        long delay = triggerAt - clock.currentTimeMillis();
        runnableScheduler.b(delay, r);
    }

    public void cancel(@NonNull String workSpecId) {
        Runnable runnable = runnables.remove(workSpecId);
        if (runnable != null) {
            runnableScheduler.a(runnable);
        }
    }
}
