/*
 * Holds an activity and a listener and, when invoked as a no-argument function, opens the camera
 * through openCamera2 and returns Unit. requestSelect uses it only when SDK_INT is exactly 29, the
 * Android 10 level.
 */
package cn.telrilix.utils;

import android.app.Activity;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
public final class OpenCameraQAction extends Lambda implements Function0 {
   public OpenCameraQAction(Activity activity, ImageSelectUtil.FileUrlListener fileUrlListener) {
      super(0);
      this.activity = activity;
      this.fileUrlListener = fileUrlListener;
   }

   public final void invokeOpenCamera() {
      ImageSelectUtil.INSTANCE.openCamera2(this.activity, this.fileUrlListener);
   }

   @Override
   public Object invoke() {
      this.invokeOpenCamera();
      return Unit.INSTANCE;
   }

   public final Activity activity;
   public final ImageSelectUtil.FileUrlListener fileUrlListener;
}
