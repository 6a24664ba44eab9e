package app.playback;

/**
 * State of the playback timer. Sent between service and controller as its ordinal, so the order
 * must stay the same on both sides.
 */
public enum TimerState {
    IDLE,
    RUNNING,
    PAUSED,
    FINISHED
}
