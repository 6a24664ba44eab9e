/*
 * Holds an activity and a listener and, when invoked, opens the gallery through openGallery2 and
 * returns Unit. requestSelect tries it first for apps targeting SDK 33 or higher, paired with read
 * external storage.
 */
package cn.telrilix.utils;

import android.app.Activity;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
public final class OpenGalleryTargetSdk33Action extends Lambda implements Function0 {
   public OpenGalleryTargetSdk33Action(Activity activity, ImageSelectUtil.FileUrlListener fileUrlListener) {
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
      return Unit.INSTANCE;
   }

   public final Activity activity;
   public final ImageSelectUtil.FileUrlListener fileUrlListener;
}
