package cn.telrilix.utils;

import android.app.Activity;

import as.n0_2;

import br.r2_2;

import zr.a_2;

/**
 * Action used when the app targets below SDK 33. When invoked, it opens openGallery2 with the
 * activity and listener captured here.
 */
public final class OpenGalleryLegacyAction extends n0_2 implements a_2 {
   public OpenGalleryLegacyAction(Activity activity, ImageSelectUtil.FileUrlListener fileUrlListener) {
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
