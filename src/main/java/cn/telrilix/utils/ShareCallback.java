package cn.telrilix.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import r10.l_2;

/**
 * Receives share events forwarded by ShareListenerAdapter from the Umeng callbacks.
 */
public interface ShareCallback {

    void onStart(@l_2 SHARE_MEDIA platform);

    void onResult(@l_2 SHARE_MEDIA platform);

    void onError(@l_2 SHARE_MEDIA platform, @l_2 Throwable t);

    void onCancel(@l_2 SHARE_MEDIA platform);
}
