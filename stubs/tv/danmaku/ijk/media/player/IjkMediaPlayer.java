// Stand-in for ijkplayer (not served here): only the option category constants that option lists name.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;

    private IjkMediaPlayer() {
    }
}
