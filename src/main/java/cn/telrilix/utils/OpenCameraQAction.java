package cn.telrilix.utils;

import android.app.Activity;

import as.n0_2;

import br.r2_2;

import zr.a_2;

/**
 * Action created by requestSelect for SDK 29. When invoked, it opens the camera through
 * openCamera2 with the captured activity and listener.
 */
public final class OpenCameraQAction extends n0_2 implements a_2 {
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
      return r2_2.a;
   }

   public final Activity activity;
   public final ImageSelectUtil.FileUrlListener fileUrlListener;
}
