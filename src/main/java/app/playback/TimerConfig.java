/*
 * Holds the settings for one timer as an immutable value: its length in minutes, the timer type,
 * what to do when it ends, and whether to fade out and vibrate. The mask constructor fills in
 * omitted arguments with defaults, and copy and copy$default derive changed versions. equals,
 * hashCode and toString compare and print all five fields.
 */
package app.playback;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimerConfig {
    public final int durationMinutes;
    public final TimerType timerType;
    public final FinishAction actionOnFinish;
    public final boolean fadeOut;
    public final boolean vibrate;

    public TimerConfig() {
        // Mask 31 sets all five bits, so every field takes its default: 30 minutes, SLEEP_TIMER,
        // STOP_PLAYBACK, no fade-out and vibrate on.
        this(0, null, null, false, false, 31, null);
    }

    public TimerConfig(int durationMinutes, TimerType timerType, FinishAction actionOnFinish, boolean fadeOut, boolean vibrate) {
        this.durationMinutes = durationMinutes;
        this.timerType = timerType;
        this.actionOnFinish = actionOnFinish;
        this.fadeOut = fadeOut;
        this.vibrate = vibrate;
    }

    // Default arguments: 30 minutes, sleep timer, stop playback, no fade-out, vibrate.
    public TimerConfig(int durationMinutes, TimerType timerType, FinishAction actionOnFinish, boolean fadeOut, boolean vibrate,
            int mask, DefaultConstructorMarker marker) {
        // Each mask bit stands for one argument in order (1 duration, 2 type, 4 action, 8
        // fade-out, 16 vibrate). A set bit replaces the passed value with the default, so mask 1
        // with duration 0 gives 30 minutes and keeps the other arguments.
        this((mask & 1) != 0 ? 30 : durationMinutes, (mask & 2) != 0 ? TimerType.SLEEP_TIMER : timerType,
                (mask & 4) != 0 ? FinishAction.STOP_PLAYBACK : actionOnFinish,
                (mask & 8) != 0 ? false : fadeOut, (mask & 0x10) != 0 ? true : vibrate);
    }

    public final int getDurationMinutes() {
        return durationMinutes;
    }

    public final TimerType getTimerType() {
        return timerType;
    }

    public final FinishAction getActionOnFinish() {
        return actionOnFinish;
    }

    public final boolean getFadeOut() {
        return fadeOut;
    }

    public final boolean getVibrate() {
        return vibrate;
    }

    /**
     * The componentN methods return the fields in declaration order for positional unpacking.
     */
    public final int component1() {
        return durationMinutes;
    }

    public final TimerType component2() {
        return timerType;
    }

    public final FinishAction component3() {
        return actionOnFinish;
    }

    public final boolean component4() {
        return fadeOut;
    }

    public final boolean component5() {
        return vibrate;
    }

    public final TimerConfig copy(int durationMinutes, TimerType timerType, FinishAction actionOnFinish, boolean fadeOut, boolean vibrate) {
        return new TimerConfig(durationMinutes, timerType, actionOnFinish, fadeOut, vibrate);
    }

    // Unset arguments selected by mask keep the values of config.
    public static TimerConfig copy$default(TimerConfig config, int durationMinutes, TimerType timerType, FinishAction actionOnFinish,
            boolean fadeOut, boolean vibrate, int mask, Object unused) {
        // Uses the same bit layout as the constructor; for example, mask 30 keeps everything but
        // the duration, giving a copy with only the minutes changed.
        return config.copy((mask & 1) != 0 ? config.durationMinutes : durationMinutes, (mask & 2) != 0 ? config.timerType : timerType,
                (mask & 4) != 0 ? config.actionOnFinish : actionOnFinish, (mask & 8) != 0 ? config.fadeOut : fadeOut,
                (mask & 0x10) != 0 ? config.vibrate : vibrate);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerConfig)) {
            return false;
        }
        TimerConfig config = (TimerConfig) other;
        if (durationMinutes != config.durationMinutes) {
            return false;
        }
        // Enum fields are compared by identity, which matches equality for enum constants.
        if (timerType != config.timerType) {
            return false;
        }
        if (actionOnFinish != config.actionOnFinish) {
            return false;
        }
        if (fadeOut != config.fadeOut) {
            return false;
        }
        return vibrate == config.vibrate;
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes with multiplier 31 in field order, consistent with the
        // fields that equals compares.
        return (((Integer.hashCode(durationMinutes) * 31 + timerType.hashCode()) * 31 + actionOnFinish.hashCode()) * 31
                + Boolean.hashCode(fadeOut)) * 31 + Boolean.hashCode(vibrate);
    }

    @Override
    public String toString() {
        return "TimerConfig(durationMinutes=" + durationMinutes + ", timerType=" + timerType + ", actionOnFinish=" + actionOnFinish
                + ", fadeOut=" + fadeOut + ", vibrate=" + vibrate + ")";
    }
}
