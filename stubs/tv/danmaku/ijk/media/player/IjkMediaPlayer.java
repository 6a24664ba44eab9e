// Stand-in for ijkplayer (not served here): only the option category constants that option lists name.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
