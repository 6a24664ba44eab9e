package app.playback;

/**
 * What the player does when a timer runs out. Sent by name in the START_TIMER command.
 */
public enum FinishAction {
    STOP_PLAYBACK,
    PAUSE_PLAYBACK,
    PLAY_SILENT,
    DO_NOTHING
}
