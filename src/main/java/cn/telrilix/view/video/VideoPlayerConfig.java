package cn.telrilix.view.video;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** Player set-up done once in App, after the shared GSYVideoManager has been configured. */
public class VideoPlayerConfig {

    /** Gives the detail players' manager (SessionOwner) the option list of the shared GSYVideoManager. */
    public static void init() {
        SessionOwner.instance().setOptionModelList(GSYVideoManager.instance().getOptionModelList());
    }
}
