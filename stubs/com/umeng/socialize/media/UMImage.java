// Stand-in for Umeng share (not served here): an image to share, from a url or path, a resource or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    private String path;
    private int resId;
    private Bitmap bitmap;

    public UMImage(Context context, String urlOrPath) {
        this.path = urlOrPath;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String asUrlImage() {
        return path;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }
}
