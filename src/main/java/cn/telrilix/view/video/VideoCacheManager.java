package cn.telrilix.view.video;

import android.content.Context;
import android.net.Uri;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The cache manager registered in App, used when a player is set up with cacheWithPlay: network
 * streams are read through ExoPlayer's disk cache (cachePath, or the player's default folder when
 * null); local files are played directly.
 */
public class VideoCacheManager implements ICacheManager {

    private File cacheDir;

    @Override
    public void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> header, File cachePath) {
        boolean network = url.startsWith("http://") || url.startsWith("https://");
        if (mediaPlayer instanceof IjkExo2MediaPlayer) {
            IjkExo2MediaPlayer exoPlayer = (IjkExo2MediaPlayer) mediaPlayer;
            exoPlayer.setCache(network);
            exoPlayer.setCacheDir(cachePath);
        }
        cacheDir = network ? (cachePath != null ? cachePath : new File(context.getCacheDir(), "exo")) : null;
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url), header);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot open " + url, e);
        }
    }

    /** Whether this playback reads through a disk cache folder that already holds data. */
    @Override
    public boolean hadCached() {
        String[] files = cacheDir == null ? null : cacheDir.list();
        return files != null && files.length > 0;
    }

    @Override
    public void release() {
        cacheDir = null;
    }
}
