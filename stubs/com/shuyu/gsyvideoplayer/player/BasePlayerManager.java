// Stand-in for GSYVideoPlayer (not served here): common base of playback kernels.
package com.shuyu.gsyvideoplayer.player;

public abstract class BasePlayerManager implements IPlayerManager {
}
