package cn.telrilix.utils;

import android.app.Activity;

import as.n0_2;

import br.r2_2;

import zr.a_2;

/**
 * Action used when the SDK 33 path threw. When invoked, it opens the same openGallery2 flow with
 * the captured activity and listener.
 */
public final class OpenGalleryFallbackAction extends n0_2 implements a_2 {
   public OpenGalleryFallbackAction(Activity activity, ImageSelectUtil.FileUrlListener fileUrlListener) {
      super(0);
      this.activity = activity;
      this.fileUrlListener = fileUrlListener;
   }

   public final void invokeOpenGallery() {
      ImageSelectUtil.INSTANCE.openGallery2(this.activity, this.fileUrlListener);
   }

   @Override
   public Object invoke() {
      this.invokeOpenGallery();
      return r2_2.a;
   }

   public final Activity activity;
   public final ImageSelectUtil.FileUrlListener fileUrlListener;
}
