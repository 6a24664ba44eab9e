package cn.telrilix.view.video;

import android.content.Context;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;

/** The playback kernel registered in App: the ExoPlayer kernel, playing through ZYExo2MediaPlayer. */
public class VideoPlayManager extends Exo2PlayerManager {

    @Override
    protected IjkExo2MediaPlayer createMediaPlayer(Context context) {
        return new ZYExo2MediaPlayer(context);
    }
}
