/*
 * Supplies the picture selector's crop and compress engines. buildCropOptions turns the shared
 * pictureSelectorStyle, when one is set, into UCrop colours, and otherwise falls back to black
 * bars with white widgets. ImageFileCropEngine launches UCrop with those options and a
 * Glide-backed image loader. ImageCompressEngine runs Luban over the chosen files and reports one
 * result per source. isContextValid keeps Glide from loading thumbnails into a finishing or
 * destroyed activity.
 */
package cn.telrilix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.telrilix.R;
import cn.telrilix.base.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.StyleUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import androidx.core.content.ContextCompat;

/**
 * 图片压缩，剪裁工具类
 */

public class ImageLoaderUtils {
    /**
     * Shared mutable style, read on every buildCropOptions call; null selects the black default.
     */
    public static PictureSelectorStyle pictureSelectorStyle;

    /**
     * 裁剪图片样式配置
     */
    public static UCrop.Options buildCropOptions() {

        //裁剪图片样式配置
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(false);// 是否覆盖模式
        options.setFreeStyleCropEnabled(true);//裁剪框是否可拖拽
        options.isCropDragSmoothToCenter(false);
        options.isForbidSkipMultipleCrop(true);// 禁止跳过裁剪
        options.setMaxScaleMultiplier(100);

        // A status bar colour of 0 also counts as no style, so it takes the black default branch
        // too.
        if (pictureSelectorStyle != null && pictureSelectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = pictureSelectorStyle.getSelectMainStyle();
            boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatusBarBlack);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(App.getInstance(), R.color.white));
                options.setToolbarColor(ContextCompat.getColor(App.getInstance(), R.color.white));
            }
            TitleBarStyle titleBarStyle = pictureSelectorStyle.getTitleBarStyle();
            // The title text colour becomes the toolbar widget colour, with white as the fallback.
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(App.getInstance(), R.color.white));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(App.getInstance(), R.color.black));
            options.setToolbarColor(ContextCompat.getColor(App.getInstance(), R.color.black));
            options.setToolbarWidgetColor(ContextCompat.getColor(App.getInstance(), R.color.white));
        }
        return options;
    }

    public static class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {

            // Options are rebuilt for each crop, so changes to the shared style since the last
            // crop take effect.
            UCrop.Options options = createCropOptions();

            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips the load when the context is an activity that is finishing or
                    // destroyed, because Glide will not start a load for a destroyed activity.
                    if (!isContextValid(context)) {
                        return;
                    }
                    // Thumbnails are always decoded at 180 by 180 pixels, whatever the ImageView's
                    // size.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Decodes the image to at most maxWidth by maxHeight and passes the bitmap to
                    // call. When Glide clears the target, call receives null, so the receiver must
                    // accept null.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }
                    });
                }
            });
            // requireActivity throws if the fragment is not attached, so the crop can only start
            // while it is.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    public static UCrop.Options createCropOptions() {

        return buildCropOptions();
    }

    public static boolean isContextValid(Context context) {
        // Activity is checked first because every Activity is also a ContextWrapper. Only one
        // level of wrapping is unwrapped, and any other context, such as the application, counts
        // as valid.
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = ((ContextWrapper) context);
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityDestroyed((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers treat it as unusable.
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * 压缩图片
     */
    public static class ImageCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener callback) {
            // ignoreBy(100) sets Luban's size threshold; files below it are not compressed.
            Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {

                            if (callback != null) {
                                // The result is keyed by its source, so the selector can match
                                // each compressed path to its original.
                                callback.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (callback != null) {
                                // A failed file still reports back, with a null path, so the
                                // caller hears about every source.
                                callback.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }
}
