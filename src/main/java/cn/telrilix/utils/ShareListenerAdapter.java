package cn.telrilix.utils;

import as.l0_2;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import r10.l_2;

/**
 * Forwards each Umeng share event to UmengShareHelper's listener. Events are dropped while no
 * listener is set.
 */
public final class ShareListenerAdapter implements UMShareListener {
    @Override
    public void onStart(@l_2 SHARE_MEDIA platform) {
        l0_2.p(platform, "platform");
        // The listener is read at each event, not when the share started.
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onStart(platform);
        }
    }

    @Override
    public void onError(@l_2 SHARE_MEDIA platform, @l_2 Throwable t) {
        l0_2.p(platform, "platform");
        l0_2.p(t, "t");
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onError(platform, t);
        }
    }

    @Override
    public void onResult(@l_2 SHARE_MEDIA platform) {
        l0_2.p(platform, "platform");
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    @Override
    public void onCancel(@l_2 SHARE_MEDIA platform) {
        l0_2.p(platform, "platform");
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onCancel(platform);
        }
    }
}
