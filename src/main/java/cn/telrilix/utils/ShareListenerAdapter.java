/*
 * Forwards each share event from the sharing SDK to the ShareCallback stored in UmengShareHelper
 * at the moment the event arrives, looking it up afresh every time. If no listener is set, or it
 * has been cleared, the event is dropped silently. Each method first throws on a null platform,
 * and onError also on a null throwable, before forwarding anything.
 */
package cn.telrilix.utils;

import kotlin.jvm.internal.Intrinsics;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.jetbrains.annotations.NotNull;
public final class ShareListenerAdapter implements UMShareListener {
    @Override
    public void onStart(@NotNull SHARE_MEDIA platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onStart(platform);
        }
    }

    @Override
    public void onError(@NotNull SHARE_MEDIA platform, @NotNull Throwable t) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(t, "t");
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onError(platform, t);
        }
    }

    @Override
    public void onResult(@NotNull SHARE_MEDIA platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    @Override
    public void onCancel(@NotNull SHARE_MEDIA platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        ShareCallback callback = UmengShareHelper.getShareListener();
        if (callback != null) {
            callback.onCancel(platform);
        }
    }
}
