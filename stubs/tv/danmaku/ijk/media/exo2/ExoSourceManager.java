// Stand-in for GSYVideoPlayer's exo2 module (not served here): builds media3 media sources (http timeouts, headers, optional disk cache).
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExoSourceManager {
    private static final long CACHE_SIZE = 512L * 1024 * 1024;
    private static final Map<String, SimpleCache> CACHES = new HashMap<>();
    private static int sHttpConnectTimeout = -1;
    private static int sHttpReadTimeout = -1;

    private final Context mAppContext;
    private final Map<String, String> mMapHeadData;

    private ExoSourceManager(Context context, Map<String, String> mapHeadData) {
        mAppContext = context.getApplicationContext();
        mMapHeadData = mapHeadData;
    }

    public static ExoSourceManager newInstance(Context context, Map<String, String> mapHeadData) {
        return new ExoSourceManager(context, mapHeadData);
    }

    public static void setHttpConnectTimeout(int httpConnectTimeout) {
        sHttpConnectTimeout = httpConnectTimeout;
    }

    public static void setHttpReadTimeout(int httpReadTimeout) {
        sHttpReadTimeout = httpReadTimeout;
    }

    /** preview and isLooping are accepted for the original signature; looping is the player's repeat mode. */
    public MediaSource getMediaSource(String dataSource, boolean preview, boolean cacheEnable,
                                      boolean isLooping, File cacheDir, String overrideExtension) {
        MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(dataSource));
        String ext = overrideExtension != null ? overrideExtension : "";
        // media3's HLS module is not served here: an "m3u8" hint is not forced on the stream, whose content is sniffed.
        if ("mpd".equalsIgnoreCase(ext)) {
            item.setMimeType(MimeTypes.APPLICATION_MPD);
        }
        return new DefaultMediaSourceFactory(dataSourceFactory(cacheEnable, cacheDir)).createMediaSource(item.build());
    }

    private DataSource.Factory dataSourceFactory(boolean cacheEnable, File cacheDir) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (sHttpConnectTimeout > 0) {
            http.setConnectTimeoutMs(sHttpConnectTimeout);
        }
        if (sHttpReadTimeout > 0) {
            http.setReadTimeoutMs(sHttpReadTimeout);
        }
        if (mMapHeadData != null && !mMapHeadData.isEmpty()) {
            http.setDefaultRequestProperties(mMapHeadData);
            String agent = mMapHeadData.get("User-Agent");
            if (!TextUtils.isEmpty(agent)) {
                http.setUserAgent(agent);
            }
        }
        DataSource.Factory upstream = new DefaultDataSource.Factory(mAppContext, http);
        if (!cacheEnable) {
            return upstream;
        }
        File dir = cacheDir != null ? cacheDir : new File(mAppContext.getCacheDir(), "exo");
        return new CacheDataSource.Factory()
                .setCache(cacheFor(dir))
                .setUpstreamDataSourceFactory(upstream)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    private SimpleCache cacheFor(File dir) {
        synchronized (CACHES) {
            SimpleCache cache = CACHES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                        new StandaloneDatabaseProvider(mAppContext));
                CACHES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }
}
