// Stand-in for GSYVideoPlayer (not served here): a cache strategy that sets up the media player's data source for cached playback.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface ICacheManager {
    void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> header, File cachePath);

    boolean hadCached();

    void release();
}
