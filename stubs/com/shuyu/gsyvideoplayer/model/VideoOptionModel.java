// Stand-in for GSYVideoPlayer (not served here): one player option (category, name, value) handed to
// the player manager. These are ijkplayer options; the exo kernel used here takes none, so the
// option is only carried.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    public VideoOptionModel(int category, String name, String value) {
    }
}
