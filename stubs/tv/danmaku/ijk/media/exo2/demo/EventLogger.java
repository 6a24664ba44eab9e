// Stand-in for GSYVideoPlayer's exo2 module (not served here): logs player state, size and errors to logcat.
package tv.danmaku.ijk.media.exo2.demo;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

public class EventLogger implements Player.Listener {
    private static final String TAG = "EventLogger";

    /**
     * The track selector is ignored in this stub, so no track details are logged, unlike the demo
     * logger it imitates, which reads tracks through it.
     */
    public EventLogger(MappingTrackSelector trackSelector) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Log.d(TAG, "state [" + stateName(state) + "]");
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Log.d(TAG, "playWhenReady [" + playWhenReady + ", " + reason + "]");
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Log.d(TAG, "videoSize [" + videoSize.width + ", " + videoSize.height + "]");
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e(TAG, "playerFailed [" + error.getErrorCodeName() + "]", error);
    }

    private static String stateName(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                return "B";
            case Player.STATE_ENDED:
                return "E";
            case Player.STATE_IDLE:
                return "I";
            case Player.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }
}
