/*
 * When a bitmap finishes loading, stores it in the shared ImageHolder, then calls
 * MediaNotificationService.b with that holder and MediaNotificationService.c, in that order.
 */
package app.cast.request;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

import image.BitmapCallback;

public final class NotificationImageCallback implements BitmapCallback {
   public final ImageHolder holder;
   public final MediaNotificationService service;

   public NotificationImageCallback(MediaNotificationService service, ImageHolder holder) {
      this.service = service;
      this.holder = holder;
   }

   @Override
   public final void onBitmapLoaded(Bitmap bitmap) {
      ImageHolder holder = this.holder;
      // The bitmap is written before b is called, so b receives a holder that already contains it.
      holder.bitmap = bitmap;
      MediaNotificationService.b(this.service, holder);
      MediaNotificationService.c(this.service);
   }
}
