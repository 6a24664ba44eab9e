/*
 * Builds share requests for web pages, images and text and sends them through the sharing SDK's
 * ShareAction. Each request gets a fresh ShareListenerAdapter, which reports to the single static
 * shareListener. Whoever set the listener last therefore receives the results of every share,
 * including shares started earlier. The $default methods replace an optional argument with null
 * when its mask bit is set.
 */
package cn.telrilix.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import cn.telrilix.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
/** 友盟分享辅助类 */
public final class UmengShareHelper {
    /**
     * Static rather than per instance, and shared by every adapter; while it is null, events are
     * dropped.
     */
    @Nullable
    public static ShareCallback shareListener;
    @NotNull public static final UmengShareHelper INSTANCE = new UmengShareHelper();

    public static final ShareCallback getShareListener() {
        return shareListener;
    }

    /**
     * Replaces any previous listener. A null argument throws rather than clearing the listener;
     * clearShareListener does the clearing.
     */
    public final void setShareListener(@NotNull ShareCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        shareListener = listener;
    }

    public final UMShareListener createShareListener() {
        // Adapters hold no state of their own, so a new one per share costs nothing and all of
        // them reach the same listener.
        return new ShareListenerAdapter();
    }

    public final void shareWebPage(@NotNull Activity activity, @NotNull SHARE_MEDIA platform,
                                   @NotNull String url, @NotNull String title, @NotNull String description,
                                   @Nullable String thumbPath) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        // unit only records whether a thumbnail was set from thumbPath: Unit.INSTANCE when it was,
        // null otherwise.
        Unit unit;
        if (thumbPath != null) {
            web.setThumb(new UMImage(activity, thumbPath));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }

        // 未提供缩略图时使用应用图标
        if (unit == null) {
            web.setThumb(new UMImage(activity, R.drawable.app_logo_square));
        }

        (new ShareAction(activity)).setPlatform(platform).withMedia(web).setCallback(createShareListener()).share();
    }

    // 默认参数入口：mask 第6位置位时 thumbPath 取 null
    public static void shareWebPage$default(UmengShareHelper helper, Activity activity, SHARE_MEDIA platform, String url, String title, String description, String thumbPath, int mask, Object marker) {
        // Example: mask 32 sets thumbPath to null, so shareWebPage uses the app logo as the
        // thumbnail; the other bits are not checked, and those arguments pass through unchanged.
        if ((mask & 32) != 0) {
            thumbPath = null;
        }

        helper.shareWebPage(activity, platform, url, title, description, thumbPath);
    }

    public final void shareImage(@NotNull Activity activity, @NotNull SHARE_MEDIA platform,
                                 @NotNull Bitmap bitmap,
                                 @Nullable String description) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // The bitmap is wrapped directly, and a description is set only when one is given.
        UMImage image = new UMImage(activity, bitmap);
        if (description != null) {
            image.setDescription(description);
        }

        (new ShareAction(activity)).setPlatform(platform)
                .withMedia(image).setCallback(createShareListener()).share();
    }

    // 默认参数入口：mask 第4位置位时 description 取 null
    public static void shareImage$default(UmengShareHelper helper, Activity activity, SHARE_MEDIA platform, Bitmap bitmap, String description, int mask, Object marker) {
        // Example: mask 8 turns description into null, so the image is shared without a
        // description.
        if ((mask & 8) != 0) {
            description = null;
        }

        helper.shareImage(activity, platform, bitmap, description);
    }

    public final void shareImageFromPath(@NotNull Activity activity, @NotNull SHARE_MEDIA platform, @NotNull String imagePath, @Nullable String description) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        // Works like shareImage, except that the image comes from a path string instead of a
        // Bitmap.
        UMImage image = new UMImage(activity, imagePath);
        if (description != null) {
            image.setDescription(description);
        }

        (new ShareAction(activity)).setPlatform(platform).withMedia(image).
                setCallback(createShareListener()).share();
    }

    // 默认参数入口：mask 第4位置位时 description 取 null
    public static void shareImageFromPath$default(UmengShareHelper helper, Activity activity, SHARE_MEDIA platform, String imagePath, String description, int mask, Object marker) {
        if ((mask & 8) != 0) {
            description = null;
        }

        helper.shareImageFromPath(activity, platform, imagePath, description);
    }

    public final void shareText(@NotNull Activity activity, @NotNull SHARE_MEDIA platform, @NotNull String text) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(text, "text");
        // Text shares carry no media, only the string.
        new ShareAction(activity)
                .setPlatform(platform).withText(text).setCallback(createShareListener()).share();
    }

    public final void clearShareListener() {
        // After this, adapters for shares still in progress find null and drop their events.
        shareListener = null;
    }
}
