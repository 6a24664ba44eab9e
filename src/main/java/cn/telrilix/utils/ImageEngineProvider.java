/*
 * Gives PictureSelector one shared Glide-based ImageEngine. Every load and the pause and resume
 * calls first check the context with ImageLoaderUtils.isContextValid and silently do nothing when
 * it fails. Plain loads keep the source size or cap it at the given bounds. Album covers and grid
 * cells are decoded to fixed squares and center-cropped.
 */
package cn.telrilix.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine PictureSelector draws its album, grid and preview with: Glide. Loads into a
 * finishing or destroyed activity are skipped, as Glide.with would throw there.
 */
public class ImageEngineProvider {
    /**
     * The engine holds no state, so one instance created at class load serves every caller.
     */
    private static final ImageEngine ENGINE = new GlideImageEngine();

    public static ImageEngine createImageEngine() {
        return ENGINE;
    }

    public static class GlideImageEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            if (!ImageLoaderUtils.isContextValid(context)) {
                return;
            }
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            if (!ImageLoaderUtils.isContextValid(context)) {
                return;
            }
            // override limits the decoded size to maxWidth by maxHeight, which saves memory for
            // large photos in preview.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            if (!ImageLoaderUtils.isContextValid(context)) {
                return;
            }
            // asBitmap makes animated images show a single frame. The 180 by 180 square is
            // center-cropped first, then its corners are rounded by 8 pixels.
            Glide.with(context).asBitmap().load(url).override(180, 180)
                    .transform(new CenterCrop(), new RoundedCorners(8)).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            if (!ImageLoaderUtils.isContextValid(context)) {
                return;
            }
            // Grid cells decode at 200 by 200 and fill the cell by center-cropping.
            Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // With an invalid context, the pause is skipped, and the resume at 431 is skipped the
            // same way.
            if (ImageLoaderUtils.isContextValid(context)) {
                Glide.with(context).pauseRequests();
            }
        }

        @Override
        public void resumeRequests(Context context) {
            if (ImageLoaderUtils.isContextValid(context)) {
                Glide.with(context).resumeRequests();
            }
        }
    }
}
