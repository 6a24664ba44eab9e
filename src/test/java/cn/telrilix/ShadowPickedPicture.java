package cn.telrilix;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's MediaStore.Images.Media.getBitmap answers a blank 100x100 picture whatever the
 * URI holds; this one reads the picture behind the URI as the device does, so a picked QR picture
 * has its pixels.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowPickedPicture {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
