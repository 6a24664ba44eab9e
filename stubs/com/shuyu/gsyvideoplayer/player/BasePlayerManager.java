// Stand-in for GSYVideoPlayer (not served here): common base of playback kernels; keeps the option list it was started with.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

public abstract class BasePlayerManager implements IPlayerManager {
    protected List<VideoOptionModel> optionModelList;

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    protected void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }
}
