package app.playback;

/**
 * Kind of playback timer. Sent as its ordinal in timer broadcasts and as its name in the
 * START_TIMER command.
 */
public enum TimerType {
    SLEEP_TIMER,
    STOP_TIMER,
    UNKNOWN
}
