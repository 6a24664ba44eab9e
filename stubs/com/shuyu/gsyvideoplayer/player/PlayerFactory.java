// Stand-in for GSYVideoPlayer (not served here): remembers which playback kernel class new playbacks use (the ExoPlayer one by default).
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class PlayerFactory {
    private static Class<? extends IPlayerManager> sPlayManager;

    public static void setPlayManager(Class<? extends IPlayerManager> playManager) {
        sPlayManager = playManager;
    }

    public static IPlayerManager getPlayManager() {
        if (sPlayManager == null) {
            return new Exo2PlayerManager();
        }
        try {
            return sPlayManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + sPlayManager.getName(), e);
        }
    }
}
