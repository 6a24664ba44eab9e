// Stand-in for GSYVideoPlayer (not served here): remembers which cache manager class new playbacks use (none by default).
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {
    private static Class<? extends ICacheManager> sCacheManager;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static ICacheManager getCacheManager() {
        if (sCacheManager == null) {
            return null;
        }
        try {
            return sCacheManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + sCacheManager.getName(), e);
        }
    }
}
