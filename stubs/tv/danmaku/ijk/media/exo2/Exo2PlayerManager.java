// Stand-in for GSYVideoPlayer's exo2 module (not served here): the playback kernel that drives an IjkExo2MediaPlayer.
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;
import com.shuyu.gsyvideoplayer.model.GSYModel;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class Exo2PlayerManager extends BasePlayerManager {
    protected IjkExo2MediaPlayer mediaPlayer;
    protected Surface surface;

    /** Override to play through a subclass of IjkExo2MediaPlayer. */
    protected IjkExo2MediaPlayer createMediaPlayer(Context context) {
        return new IjkExo2MediaPlayer(context);
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void initVideoPlayer(Context context, Message msg, List<VideoOptionModel> optionModelList, ICacheManager cacheManager) {
        GSYModel model = (GSYModel) msg.obj;
        mediaPlayer = createMediaPlayer(context);
        mediaPlayer.setLooping(model.isLooping());
        mediaPlayer.setOverrideExtension(model.getOverrideExtension());
        if (model.getSpeed() > 0 && model.getSpeed() != 1f) {
            mediaPlayer.setSpeed(model.getSpeed(), 1f);
        }
        if (model.isCache() && cacheManager != null) {
            cacheManager.doCacheLogic(context, mediaPlayer, model.getUrl(), model.getMapHeadData(), model.getCachePath());
        } else {
            mediaPlayer.setCache(model.isCache());
            mediaPlayer.setCacheDir(model.getCachePath());
            mediaPlayer.setDataSource(context, Uri.parse(model.getUrl()), model.getMapHeadData());
        }
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void showDisplay(Message msg) {
        surface = (Surface) msg.obj;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (mediaPlayer != null && speed > 0) {
            mediaPlayer.setSpeed(speed, 1f);
        }
    }

    @Override
    public void releaseSurface() {
        surface = null;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        surface = null;
    }

    @Override
    public int getBufferedPercentage() {
        return mediaPlayer == null ? 0 : mediaPlayer.getBufferedPercentage();
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }
}
