/*
 * Pairs an image's Uri with a bitmap that is filled in later, by NotificationImageCallback once
 * loading finishes. A null WebImage gives a null uri.
 */
package app.cast.request;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.common.images.WebImage;

public final class ImageHolder {
   public Bitmap bitmap;
   @Nullable
   public final Uri uri;

   public ImageHolder(@Nullable WebImage image) {
      Uri uri;
      if (image == null) {
         uri = null;
      } else {
         uri = image.P();
      }

      this.uri = uri;
   }
}
