/*
 * Snapshot of a timer's progress: milliseconds left, total milliseconds, state and type. It offers
 * derived views for whole minutes left, whether the timer is running or paused, and the fraction
 * elapsed. Instances are immutable; copy and copy$default make changed versions, and
 * Companion.idle gives the value used when no timer is set.
 */
package app.playback;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimerInfo {
    public static final Companion Companion = new Companion(null);
    public final long remainingMillis;
    public final long totalMillis;
    public final TimerState state;
    public final TimerType timerType;

    public TimerInfo(long remainingMillis, long totalMillis, TimerState state, TimerType timerType) {
        this.remainingMillis = remainingMillis;
        this.totalMillis = totalMillis;
        this.state = state;
        this.timerType = timerType;
    }

    public final long getRemainingMillis() {
        return remainingMillis;
    }

    public final long getTotalMillis() {
        return totalMillis;
    }

    public final TimerState getState() {
        return state;
    }

    public final TimerType getTimerType() {
        return timerType;
    }

    /**
     * Time left in milliseconds, the same as remainingMillis (the audio page formats it as mm:ss).
     */
    public final long getRemainingTime() {
        return remainingMillis;
    }

    public final int getRemainingMinutes() {
        // Integer division truncates, so 119999 ms left reports 1 minute and anything under 60000
        // reports 0.
        return (int) (remainingMillis / 60000);
    }

    public final boolean isActive() {
        TimerState current = state;
        // Only RUNNING and PAUSED count as active; every other state does not.
        return current == TimerState.RUNNING || current == TimerState.PAUSED;
    }

    // Fraction of the total time that has elapsed.
    public final float getProgress() {
        long total = totalMillis;
        // Elapsed time divided by total: a total of 600000 with 150000 remaining gives 0.75. A
        // total of zero or less returns 0 instead of dividing.
        return total > 0L ? (float) (total - remainingMillis) / total : 0.0F;
    }

    /**
     * The componentN methods return the fields in declaration order for positional unpacking.
     */
    public final long component1() {
        return remainingMillis;
    }

    public final long component2() {
        return totalMillis;
    }

    public final TimerState component3() {
        return state;
    }

    public final TimerType component4() {
        return timerType;
    }

    public final TimerInfo copy(long remainingMillis, long totalMillis, TimerState state, TimerType timerType) {
        return new TimerInfo(remainingMillis, totalMillis, state, timerType);
    }

    // Unset arguments selected by mask keep the values of info.
    public static TimerInfo copy$default(TimerInfo info, long remainingMillis, long totalMillis, TimerState state, TimerType timerType,
            int mask, Object unused) {
        // Bits 1, 2, 4 and 8 stand for the four fields in order, and a set bit keeps the value
        // from info; for example, mask 14 changes only remainingMillis.
        return info.copy((mask & 1) != 0 ? info.remainingMillis : remainingMillis, (mask & 2) != 0 ? info.totalMillis : totalMillis,
                (mask & 4) != 0 ? info.state : state, (mask & 8) != 0 ? info.timerType : timerType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerInfo)) {
            return false;
        }
        TimerInfo info = (TimerInfo) other;
        if (remainingMillis != info.remainingMillis) {
            return false;
        }
        if (totalMillis != info.totalMillis) {
            return false;
        }
        if (state != info.state) {
            return false;
        }
        // Enum fields are compared by identity, which matches equality for enum constants.
        return timerType == info.timerType;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with multiplier 31 in declaration order, matching the fields
        // that equals compares.
        return ((Long.hashCode(remainingMillis) * 31 + Long.hashCode(totalMillis)) * 31 + state.hashCode()) * 31 + timerType.hashCode();
    }

    @Override
    public String toString() {
        return "TimerInfo(remainingMillis=" + remainingMillis + ", totalMillis=" + totalMillis + ", state=" + state
                + ", timerType=" + timerType + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}

        public final TimerInfo idle() {
            // Zero times, IDLE state and SLEEP_TIMER type; for this value getProgress returns 0
            // and isActive returns false.
            return new TimerInfo(0L, 0L, TimerState.IDLE, TimerType.SLEEP_TIMER);
        }
    }
}
