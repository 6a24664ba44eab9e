/*
 * Receives the four stages of a share to one platform: start, success, failure with its cause, and
 * cancellation.
 */
package cn.telrilix.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.jetbrains.annotations.NotNull;
public interface ShareCallback {

    void onStart(@NotNull SHARE_MEDIA platform);

    void onResult(@NotNull SHARE_MEDIA platform);

    void onError(@NotNull SHARE_MEDIA platform, @NotNull Throwable t);

    void onCancel(@NotNull SHARE_MEDIA platform);
}
