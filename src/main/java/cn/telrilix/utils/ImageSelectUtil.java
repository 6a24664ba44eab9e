/*
 * Opens the PictureSelector camera or image gallery and hands the picked media to a
 * FileUrlListener. requestSelect first stores the crop, compress and max-count options in static
 * fields. It then passes a permission list and one of the Open*Action objects to
 * PermissionUtils.requestFromActivity; each action calls back into INSTANCE.openCamera2 or
 * openGallery2, which read those fields when building the picker. Every result handler fills in a
 * missing width or height and defaults the compress path to the real path before reporting the
 * first item and the whole list. PermissionsInterceptor and PermissionDeniedHandler plug into the
 * picker and route its string permission names through convertPermissions to XXPermissions.
 */
package cn.telrilix.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.permission.base.IPermission;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;

import app.permission.PermissionUtils;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.PermissionLists;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * All state is static, so INSTANCE and any other instance share the same options, preselected list
 * and callback. A setter call or a requestSelect call changes the behaviour of every picker opened
 * after it in the process.
 */
public final class ImageSelectUtil {
   public static final int PERMISSION_REQUEST_CODE = 13;
   public static final int REQUEST_CODE_CAMERA = 256;
   public static final int REQUEST_CODE_GALLERY = 257;
   public static Uri cameraUri;
   public static File cameraFile;
   public static ImageSelectUtil.FileUrlListener fileUrlCallback;
   /**
    * Shared instance through which the action classes, PermissionsInterceptor and
    * PermissionDeniedHandler call back into this class.
    */
   public static final ImageSelectUtil INSTANCE = new ImageSelectUtil();
   /**
    * Read by createCropEngine, openGallery2 and openGalleryCropWithCancel at the moment a picker
    * opens. requestSelect overwrites it on every call.
    */
   public static boolean cropEnabled = true;
   /**
    * Read by createCompressEngine; false makes that method return null, so no compress engine is
    * set on the picker.
    */
   public static boolean compressEnabled = true;
   /**
    * Passed to setMaxSelectNum of the gallery builders. It starts at 1 and is replaced by the
    * argument of each requestSelect call.
    */
   public static int maxSelectNum = 1;
   /**
    * Passed to setSelectedData each time a picker opens. The open methods never write to it, so it
    * changes only through setSelectedMedia.
    */
   public static List<LocalMedia> selectedMedia = new ArrayList<>();

   public final void setFileUrlCallback(ImageSelectUtil.FileUrlListener onFileUrlListener) {
      fileUrlCallback = onFileUrlListener;
   }

   public final int getMaxSelectNum() {
      return maxSelectNum;
   }

   /**
    * Takes effect on the next gallery opened, but requestSelect replaces it with its own argument.
    */
   public final void setMaxSelectNum(int maxSelectNum) {
      ImageSelectUtil.maxSelectNum = maxSelectNum;
   }

   /**
    * Returns the stored list itself, so changes made through it reach the next picker.
    */
   public final List<LocalMedia> getSelectedMedia() {
      return selectedMedia;
   }

   /**
    * Stores the reference as given, so later edits to the caller's list also show up in the next
    * picker opened.
    */
   public final void setSelectedMedia(List<LocalMedia> selectedMedia) {
      ImageSelectUtil.selectedMedia = selectedMedia;
   }

   /**
    * Checks only whether the CAMERA name is present in the array, not whether that permission is
    * granted. A null array makes Arrays.asList throw.
    */
   public final boolean hasCameraPermission(String[] permissions) {
      return Arrays.asList(permissions).contains("android.permission.CAMERA");
   }

   /**
    * True when either the write or the read external-storage name appears. convertPermissions uses
    * this to collapse the whole request to a single read permission.
    */
   public final boolean hasStoragePermission(String[] permissions) {
      return Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE") || Arrays.asList(permissions).contains("android.permission.READ_EXTERNAL_STORAGE");
   }

   // Applies the default values for the arguments flagged in mask.
   public static void requestSelect$default(ImageSelectUtil util, int type, Activity act, boolean cropEnabled, boolean compressEnabled, int maxSelectNum, ImageSelectUtil.FileUrlListener fileUrlListener, int mask, Object marker) {
      // Bit 4 covers cropEnabled, bit 8 compressEnabled and bit 16 maxSelectNum. For example, mask
      // 28 sets all three to true, true and 1. The type, the activity and the listener are always
      // taken as passed.
      if ((mask & 4) != 0) {
         cropEnabled = true;
      }

      if ((mask & 8) != 0) {
         compressEnabled = true;
      }

      if ((mask & 16) != 0) {
         maxSelectNum = 1;
      }

      util.requestSelect(type, act, cropEnabled, compressEnabled, maxSelectNum, fileUrlListener);
   }

   /**
    * Stores the three options in static fields before any permission request, because the engine
    * factories and openGallery2 read them later, when the action runs. A type other than 1 or 2
    * stores the options and does nothing else.
    */
   public final void requestSelect(final int type, Activity act, boolean cropEnabled, boolean compressEnabled, int maxSelectNum, ImageSelectUtil.FileUrlListener fileUrlListener) {
      ImageSelectUtil.cropEnabled = cropEnabled;
      ImageSelectUtil.compressEnabled = compressEnabled;
      ImageSelectUtil.maxSelectNum = maxSelectNum;
      List<IPermission> permissions = new ArrayList<>();

      // Mask 4 leaves the third argument of requestFromActivity at its default value.
      switch(type) {
      // Type 1 is the camera path. All three branches pass an action that calls openCamera2; they
      // differ only in the permission list and the action class.
      case 1:
         // SDK_INT above 29 means API 30 or later. Exactly 29 takes the next branch, and 28 or
         // lower also asks for the read-media-images permission.
         if (Build.VERSION.SDK_INT > 29) {
            permissions.add(PermissionLists.getCameraPermission());
            PermissionUtils.INSTANCE.requestFromActivity(act, permissions, null, new OpenCameraAction(act, fileUrlListener));
         } else if (Build.VERSION.SDK_INT > 28) {
            permissions.add(PermissionLists.getCameraPermission());
            PermissionUtils.INSTANCE.requestFromActivity(act, permissions, null, new OpenCameraQAction(act, fileUrlListener));
         } else {
            permissions.add(PermissionLists.getCameraPermission());
            permissions.add(PermissionLists.getReadMediaImagesPermission());
            PermissionUtils.INSTANCE.requestFromActivity(act, permissions, null, new OpenCameraLegacyAction(act, fileUrlListener));
         }
         break;
      // Type 2 is the gallery path. It branches on the app's declared target SDK, not on the
      // device's API level.
      case 2:
         if (act.getApplicationInfo().targetSdkVersion >= 33) {
            // The catch covers only exceptions thrown synchronously while building the list or
            // calling requestFromActivity. It then retries with the image and video read
            // permissions and a different action.
            try {
               permissions.add(PermissionLists.getReadExternalStoragePermission());
               PermissionUtils.INSTANCE.requestFromActivity(act, permissions, null, new OpenGalleryTargetSdk33Action(act, fileUrlListener));
            } catch (Exception e) {
               // Clearing first keeps the storage entry that failed out of the retry list.
               permissions.clear();
               permissions.add(PermissionLists.getReadMediaImagesPermission());
               permissions.add(PermissionLists.getReadMediaVideoPermission());
               PermissionUtils.INSTANCE.requestFromActivity(act, permissions, null, new OpenGalleryFallbackAction(act, fileUrlListener));
            }
         } else {
            // Below target 33 this branch requests the same image-and-video pair as the fallback,
            // paired with another action class that also opens openGallery2.
            permissions.add(PermissionLists.getReadMediaImagesPermission());
            permissions.add(PermissionLists.getReadMediaVideoPermission());
            PermissionUtils.INSTANCE.requestFromActivity(act, permissions, null, new OpenGalleryLegacyAction(act, fileUrlListener));
         }
         break;
      }
   }

   /**
    * Opens the camera for images, with crop and compress engines set by the static flags and with
    * the shared preselected list. A cancel is ignored.
    */
   public final void openCamera2(Activity act, final ImageSelectUtil.FileUrlListener fileUrlListener) {
      PictureSelector.create(act).openCamera(SelectMimeType.ofImage()).setCropEngine(createCropEngine()).setCompressEngine(createCompressEngine()).setSelectedData(selectedMedia).forResult(new OnResultCallbackListener<LocalMedia>() {
         @Override
         public void onResult(ArrayList<LocalMedia> result) {
            // Each returned item is changed in place before the listener sees it.
            for (LocalMedia media : result) {
               // A 0 in either dimension triggers a read from the file at getPath. An image mime
               // type uses the image size helper; a video type uses the video size helper with the
               // app context; any other type keeps its zeros. For example, an image reported as
               // 0x1080 gets both values from the file.
               if (media.getWidth() == 0 || media.getHeight() == 0) {
                  if (PictureMimeType.isHasImage(media.getMimeType())) {
                     MediaExtraInfo imageSize = MediaUtils.getImageSize(media.getPath());
                     media.setWidth(imageSize.getWidth());
                     media.setHeight(imageSize.getHeight());
                  } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                     MediaExtraInfo videoSize = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                     media.setWidth(videoSize.getWidth());
                     media.setHeight(videoSize.getHeight());
                  }
               }

               // When no compression ran, the compress path is set to the real path, so callers
               // reading getCompressPath get a file path in either case.
               if (!media.isCompressed()) {
                  media.setCompressPath(media.getRealPath());
               }

               // Debug messages are built but never logged.
               new StringBuilder().append("文件名: ").append(media.getFileName());
               new StringBuilder().append("是否压缩:").append(media.isCompressed());
               new StringBuilder().append("压缩:").append(media.getCompressPath());
               new StringBuilder().append("原图:").append(media.getPath());
               new StringBuilder().append("绝对路径:").append(media.getRealPath());
               new StringBuilder().append("是否裁剪:").append(media.isCut());
               new StringBuilder().append("裁剪:").append(media.getCutPath());
               new StringBuilder().append("是否开启原图:").append(media.isOriginal());
               new StringBuilder().append("原图路径:").append(media.getOriginalPath());
               new StringBuilder().append("Android Q 特有Path:").append(media.getAvailablePath());
               new StringBuilder().append("宽高: ").append(media.getWidth()).append("x").append(media.getHeight());
               new StringBuilder().append("Size: ").append(media.getSize());
               new StringBuilder().append("onResult: ").append(media);
            }

            // The listener gets the first item as the primary file, plus the full list. A null
            // listener means nothing is reported.
            if (fileUrlListener != null) {
               LocalMedia first = result.get(0);
               Objects.requireNonNull(first);
               fileUrlListener.onFileSelected(first, result);
            }
         }

         @Override
         public void onCancel() {
         }
      });
   }

   /**
    * Runs the same flow as openCamera2, except that a cancel is passed on to cancelListener when
    * that listener is not null.
    */
   public final void openCameraWithCancel(Activity act, final ImageSelectUtil.FileUrlListener fileUrlListener, final ImageSelectUtil.CancelListener cancelListener) {
      PictureSelector.create(act).openCamera(SelectMimeType.ofImage()).setCropEngine(createCropEngine()).setCompressEngine(createCompressEngine()).setSelectedData(selectedMedia).forResult(new OnResultCallbackListener<LocalMedia>() {
         @Override
         public void onResult(ArrayList<LocalMedia> result) {
            for (LocalMedia media : result) {
               if (media.getWidth() == 0 || media.getHeight() == 0) {
                  if (PictureMimeType.isHasImage(media.getMimeType())) {
                     MediaExtraInfo imageSize = MediaUtils.getImageSize(media.getPath());
                     media.setWidth(imageSize.getWidth());
                     media.setHeight(imageSize.getHeight());
                  } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                     MediaExtraInfo videoSize = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                     media.setWidth(videoSize.getWidth());
                     media.setHeight(videoSize.getHeight());
                  }
               }

               if (!media.isCompressed()) {
                  media.setCompressPath(media.getRealPath());
               }

               // Debug messages are built but never logged.
               new StringBuilder().append("文件名: ").append(media.getFileName());
               new StringBuilder().append("是否压缩:").append(media.isCompressed());
               new StringBuilder().append("压缩:").append(media.getCompressPath());
               new StringBuilder().append("原图:").append(media.getPath());
               new StringBuilder().append("绝对路径:").append(media.getRealPath());
               new StringBuilder().append("是否裁剪:").append(media.isCut());
               new StringBuilder().append("裁剪:").append(media.getCutPath());
               new StringBuilder().append("是否开启原图:").append(media.isOriginal());
               new StringBuilder().append("原图路径:").append(media.getOriginalPath());
               new StringBuilder().append("Android Q 特有Path:").append(media.getAvailablePath());
               new StringBuilder().append("宽高: ").append(media.getWidth()).append("x").append(media.getHeight());
               new StringBuilder().append("Size: ").append(media.getSize());
               new StringBuilder().append("onResult: ").append(media);
            }

            // A null fileUrlListener skips reporting, but a cancel is still passed on by the
            // handler below.
            if (fileUrlListener != null) {
               LocalMedia first = result.get(0);
               Objects.requireNonNull(first);
               fileUrlListener.onFileSelected(first, result);
            }
         }

         @Override
         public void onCancel() {
            if (cancelListener != null) {
               cancelListener.onCancel();
            }
         }
      });
   }

   /**
    * Unlike openCamera2, this sets no crop or compress engine, whatever the static flags say.
    * Results are handled the same way.
    */
   public final void openCameraSimple(Activity act, final ImageSelectUtil.FileUrlListener fileUrlListener, final ImageSelectUtil.CancelListener onCancelListener) {
      PictureSelector.create(act).openCamera(SelectMimeType.ofImage()).setSelectedData(selectedMedia).forResult(new OnResultCallbackListener<LocalMedia>() {
         @Override
         public void onResult(ArrayList<LocalMedia> result) {
            for (LocalMedia media : result) {
               if (media.getWidth() == 0 || media.getHeight() == 0) {
                  if (PictureMimeType.isHasImage(media.getMimeType())) {
                     MediaExtraInfo imageSize = MediaUtils.getImageSize(media.getPath());
                     media.setWidth(imageSize.getWidth());
                     media.setHeight(imageSize.getHeight());
                  } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                     MediaExtraInfo videoSize = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                     media.setWidth(videoSize.getWidth());
                     media.setHeight(videoSize.getHeight());
                  }
               }

               if (!media.isCompressed()) {
                  media.setCompressPath(media.getRealPath());
               }

               // Debug messages are built but never logged.
               new StringBuilder().append("文件名: ").append(media.getFileName());
               new StringBuilder().append("是否压缩:").append(media.isCompressed());
               new StringBuilder().append("压缩:").append(media.getCompressPath());
               new StringBuilder().append("原图:").append(media.getPath());
               new StringBuilder().append("绝对路径:").append(media.getRealPath());
               new StringBuilder().append("是否裁剪:").append(media.isCut());
               new StringBuilder().append("裁剪:").append(media.getCutPath());
               new StringBuilder().append("是否开启原图:").append(media.isOriginal());
               new StringBuilder().append("原图路径:").append(media.getOriginalPath());
               new StringBuilder().append("Android Q 特有Path:").append(media.getAvailablePath());
               new StringBuilder().append("宽高: ").append(media.getWidth()).append("x").append(media.getHeight());
               new StringBuilder().append("Size: ").append(media.getSize());
               new StringBuilder().append("onResult: ").append(media);
            }

            if (fileUrlListener != null) {
               LocalMedia first = result.get(0);
               Objects.requireNonNull(first);
               fileUrlListener.onFileSelected(first, result);
            }
         }

         @Override
         public void onCancel() {
            // Called without a null check, so a picker opened through this method needs a non-null
            // onCancelListener.
            onCancelListener.onCancel();
         }
      });
   }

   /**
    * Opens the image gallery with no selection mode and no crop or compress engine. It caps the
    * count at maxSelectNum, hides GIF and WebP, previews images but not video, and turns off click
    * sounds.
    */
   public final void openGalleryWithCancel(Activity act, final ImageSelectUtil.FileUrlListener fileUrlListener, final ImageSelectUtil.CancelListener onCancelListener) {
      // setRequestedOrientation(-1) passes ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the
      // picker follows the device orientation.
      PictureSelector.create(act).openGallery(SelectMimeType.ofImage()).setImageEngine(ImageEngineProvider.createImageEngine()).setRecyclerAnimationMode(-1).setRequestedOrientation(-1).isPreviewImage(true).isPreviewVideo(false).setMaxSelectNum(maxSelectNum).isGif(false).isWebp(false).isOpenClickSound(false).setSelectedData(selectedMedia).setQueryFilterListener(new OnQueryFilterListener() {
         @Override
         public boolean onFilter(LocalMedia media) {
            // Returns false for every item, so the query filter removes nothing from the listed
            // media.
            return false;
         }
      }).setPermissionDeniedListener(new ImageSelectUtil.PermissionDeniedHandler()).setPermissionsInterceptListener(new ImageSelectUtil.PermissionsInterceptor()).forResult(new OnResultCallbackListener<LocalMedia>() {
         @Override
         public void onResult(ArrayList<LocalMedia> result) {
            // A null result skips the patching loop. Otherwise each item gets the same size fill
            // and compress-path default as in the camera methods.
            if (result != null) {
               for (LocalMedia media : result) {
                  if (media != null && (media.getWidth() == 0 || media.getHeight() == 0)) {
                     if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageSize = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageSize.getWidth());
                        media.setHeight(imageSize.getHeight());
                     } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoSize = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                        media.setWidth(videoSize.getWidth());
                        media.setHeight(videoSize.getHeight());
                     }
                  }

                  if (!media.isCompressed()) {
                     media.setCompressPath(media.getRealPath());
                  }

                  // Debug messages are built but never logged.
                  new StringBuilder().append("文件名: ").append(media.getFileName());
                  new StringBuilder().append("是否压缩:").append(media.isCompressed());
                  new StringBuilder().append("压缩:").append(media.getCompressPath());
                  new StringBuilder().append("原图:").append(media.getPath());
                  new StringBuilder().append("绝对路径:").append(media.getRealPath());
                  new StringBuilder().append("是否裁剪:").append(media.isCut());
                  new StringBuilder().append("裁剪:").append(media.getCutPath());
                  new StringBuilder().append("是否开启原图:").append(media.isOriginal());
                  new StringBuilder().append("原图路径:").append(media.getOriginalPath());
                  new StringBuilder().append("Android Q 特有Path:").append(media.getAvailablePath());
                  new StringBuilder().append("宽高: ").append(media.getWidth()).append("x").append(media.getHeight());
                  new StringBuilder().append("Size: ").append(media.getSize());
                  new StringBuilder().append("onResult: ").append(media);
               }
            }

            if (fileUrlListener != null) {
               LocalMedia first = result.get(0);
               Objects.requireNonNull(first);
               fileUrlListener.onFileSelected(first, result);
            }
         }

         @Override
         public void onCancel() {
            // Called without a null check, as in openCameraSimple, so the listener must be
            // supplied.
            onCancelListener.onCancel();
         }
      });
   }

   /**
    * Gallery entry used by all three gallery actions. Unlike openGalleryWithCancel, it sets a
    * selection mode and the crop and compress engines; a cancel is ignored.
    */
   public final void openGallery2(Activity act, final ImageSelectUtil.FileUrlListener fileUrlListener) {
      int selectionMode;
      // Crop on gives selection mode 1 and crop off gives 2. The same flag decides whether
      // createCropEngine returns an engine, so the mode and the engine always agree.
      if (cropEnabled) {
         selectionMode = 1;
      } else {
         selectionMode = 2;
      }

      PictureSelector.create(act).openGallery(SelectMimeType.ofImage()).setImageEngine(ImageEngineProvider.createImageEngine()).setSelectionMode(selectionMode).setCropEngine(createCropEngine()).setCompressEngine(createCompressEngine()).setRecyclerAnimationMode(-1).setRequestedOrientation(-1).isPreviewImage(true).isPreviewVideo(false).setMaxSelectNum(maxSelectNum).isGif(false).isWebp(false).isOpenClickSound(false).setSelectedData(selectedMedia).setQueryFilterListener(new OnQueryFilterListener() {
         @Override
         public boolean onFilter(LocalMedia media) {
            return false;
         }
      }).setPermissionDeniedListener(new ImageSelectUtil.PermissionDeniedHandler()).setPermissionsInterceptListener(new ImageSelectUtil.PermissionsInterceptor()).forResult(new OnResultCallbackListener<LocalMedia>() {
         @Override
         public void onCancel() {
         }

         @Override
         public void onResult(ArrayList<LocalMedia> result) {
            if (result != null) {
               for (LocalMedia media : result) {
                  if (media != null && (media.getWidth() == 0 || media.getHeight() == 0)) {
                     if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageSize = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageSize.getWidth());
                        media.setHeight(imageSize.getHeight());
                     } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoSize = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                        media.setWidth(videoSize.getWidth());
                        media.setHeight(videoSize.getHeight());
                     }
                  }

                  if (!media.isCompressed()) {
                     media.setCompressPath(media.getRealPath());
                  }

                  // Debug messages are built but never logged.
                  new StringBuilder().append("文件名: ").append(media.getFileName());
                  new StringBuilder().append("是否压缩:").append(media.isCompressed());
                  new StringBuilder().append("压缩:").append(media.getCompressPath());
                  new StringBuilder().append("原图:").append(media.getPath());
                  new StringBuilder().append("绝对路径:").append(media.getRealPath());
                  new StringBuilder().append("是否裁剪:").append(media.isCut());
                  new StringBuilder().append("裁剪:").append(media.getCutPath());
                  new StringBuilder().append("是否开启原图:").append(media.isOriginal());
                  new StringBuilder().append("原图路径:").append(media.getOriginalPath());
                  new StringBuilder().append("Android Q 特有Path:").append(media.getAvailablePath());
                  new StringBuilder().append("宽高: ").append(media.getWidth()).append("x").append(media.getHeight());
                  new StringBuilder().append("Size: ").append(media.getSize());
                  new StringBuilder().append("onResult: ").append(media);
               }
            }

            // Reporting mirrors the camera methods: first item plus full list, and only when a
            // listener was supplied.
            if (fileUrlListener != null) {
               LocalMedia first = result.get(0);
               Objects.requireNonNull(first);
               fileUrlListener.onFileSelected(first, result);
            }
         }
      });
   }

   /**
    * Builds the same picker as openGallery2 and passes a cancel on to cancelListener when that
    * listener is not null. It reads the static flags as last set by requestSelect or the setters.
    */
   public final void openGalleryCropWithCancel(Activity act, final ImageSelectUtil.FileUrlListener fileUrlListener, final ImageSelectUtil.CancelListener cancelListener) {
      int selectionMode;
      if (cropEnabled) {
         selectionMode = 1;
      } else {
         selectionMode = 2;
      }

      PictureSelector.create(act).openGallery(SelectMimeType.ofImage()).setImageEngine(ImageEngineProvider.createImageEngine()).setSelectionMode(selectionMode).setCropEngine(createCropEngine()).setCompressEngine(createCompressEngine()).setRecyclerAnimationMode(-1).setRequestedOrientation(-1).isPreviewImage(true).isPreviewVideo(false).setMaxSelectNum(maxSelectNum).isGif(false).isWebp(false).isOpenClickSound(false).setSelectedData(selectedMedia).setQueryFilterListener(new OnQueryFilterListener() {
         @Override
         public boolean onFilter(LocalMedia media) {
            return false;
         }
      }).setPermissionDeniedListener(new ImageSelectUtil.PermissionDeniedHandler()).setPermissionsInterceptListener(new ImageSelectUtil.PermissionsInterceptor()).forResult(new OnResultCallbackListener<LocalMedia>() {
         @Override
         public void onCancel() {
            if (cancelListener != null) {
               cancelListener.onCancel();
            }
         }

         @Override
         public void onResult(ArrayList<LocalMedia> result) {
            if (result != null) {
               for (LocalMedia media : result) {
                  if (media != null && (media.getWidth() == 0 || media.getHeight() == 0)) {
                     if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageSize = MediaUtils.getImageSize(media.getPath());
                        media.setWidth(imageSize.getWidth());
                        media.setHeight(imageSize.getHeight());
                     } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                        MediaExtraInfo videoSize = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                        media.setWidth(videoSize.getWidth());
                        media.setHeight(videoSize.getHeight());
                     }
                  }

                  if (!media.isCompressed()) {
                     media.setCompressPath(media.getRealPath());
                  }

                  // Debug messages are built but never logged.
                  new StringBuilder().append("文件名: ").append(media.getFileName());
                  new StringBuilder().append("是否压缩:").append(media.isCompressed());
                  new StringBuilder().append("压缩:").append(media.getCompressPath());
                  new StringBuilder().append("原图:").append(media.getPath());
                  new StringBuilder().append("绝对路径:").append(media.getRealPath());
                  new StringBuilder().append("是否裁剪:").append(media.isCut());
                  new StringBuilder().append("裁剪:").append(media.getCutPath());
                  new StringBuilder().append("是否开启原图:").append(media.isOriginal());
                  new StringBuilder().append("原图路径:").append(media.getOriginalPath());
                  new StringBuilder().append("Android Q 特有Path:").append(media.getAvailablePath());
                  new StringBuilder().append("宽高: ").append(media.getWidth()).append("x").append(media.getHeight());
                  new StringBuilder().append("Size: ").append(media.getSize());
                  new StringBuilder().append("onResult: ").append(media);
               }
            }

            if (fileUrlListener != null) {
               LocalMedia first = result.get(0);
               Objects.requireNonNull(first);
               fileUrlListener.onFileSelected(first, result);
            }
         }
      });
   }

   /**
    * Returns a new crop engine on each call while cropEnabled is true. Otherwise it returns null,
    * so the picker is built without a crop engine.
    */
   public final ImageLoaderUtils.ImageFileCropEngine createCropEngine() {
      return cropEnabled ? new ImageLoaderUtils.ImageFileCropEngine() : null;
   }

   /**
    * Follows the same pattern for compression, keyed on compressEnabled.
    */
   public final ImageLoaderUtils.ImageCompressEngine createCompressEngine() {
      return compressEnabled ? new ImageLoaderUtils.ImageCompressEngine() : null;
   }

   /**
    * Maps the picker's string permission names to XXPermissions permission objects. If any
    * external-storage name is present, the result is read external storage alone; for example,
    * CAMERA plus READ_EXTERNAL_STORAGE yields one entry and CAMERA is dropped. That list comes
    * from Arrays.asList, so it has a fixed size and cannot be added to.
    */
   public final List<IPermission> convertPermissions(String[] permissions) {
      if (this.hasStoragePermission(permissions)) {
         return Arrays.asList(new IPermission[]{PermissionLists.getReadExternalStoragePermission()});
      } else {
         List<IPermission> permissionList = new ArrayList<>();

         // Each name takes the first of the four candidates for which XXPermissions.equalsPermission is true. Names with no
         // match are skipped, and repeated names add repeated entries in input order.
         for (String permission : permissions) {
            if (XXPermissions.equalsPermission(PermissionLists.getCameraPermission(), permission)) {
               permissionList.add(PermissionLists.getCameraPermission());
            } else if (XXPermissions.equalsPermission(PermissionLists.getReadMediaImagesPermission(), permission)) {
               permissionList.add(PermissionLists.getReadMediaImagesPermission());
            } else if (XXPermissions.equalsPermission(PermissionLists.getReadExternalStoragePermission(), permission)) {
               permissionList.add(PermissionLists.getReadExternalStoragePermission());
            } else if (XXPermissions.equalsPermission(PermissionLists.getReadMediaVideoPermission(), permission)) {
               permissionList.add(PermissionLists.getReadMediaVideoPermission());
            }
         }

         // An input with no recognised names gives an empty list.
         return permissionList;
      }
   }

   /**
    * Invoked from the onCancel handlers of openCameraWithCancel, openCameraSimple,
    * openGalleryWithCancel and openGalleryCropWithCancel.
    */
   public interface CancelListener {
      void onCancel();
   }

   /**
    * Receives the first returned item and the full list, after every item's size and compress path
    * have been filled in.
    */
   public interface FileUrlListener {
      void onFileSelected(LocalMedia media, List<? extends LocalMedia> mediaList);
   }

   /**
    * Lets the picker check and request permissions through XXPermissions, converting its string
    * names with convertPermissions on every call.
    */
   public static final class PermissionsInterceptor implements OnPermissionsInterceptListener {
      @Override
      public boolean hasPermissions(Fragment fragment, String[] permissions) {
         // A null fragment or a null name array counts as not granted.
         if (permissions != null && fragment != null) {
            return XXPermissions.isGrantedPermissions(fragment.requireContext(), ImageSelectUtil.INSTANCE.convertPermissions(permissions));
         } else {
            return false;
         }
      }

      @Override
      public void requestPermission(Fragment fragment, final String[] permissions, final OnRequestPermissionListener listener) {
         // With a null fragment, null names or a fragment that has no context, the listener is
         // never called.
         if (permissions != null && fragment != null) {
            if (fragment.getContext() == null) {
               return;
            }

            Context context = fragment.requireContext();
            // When XXPermissions.isGrantedPermissions is already true for the converted list, the listener gets true at once
            // and no request is made.
            if (XXPermissions.isGrantedPermissions(context, ImageSelectUtil.INSTANCE.convertPermissions(permissions))) {
               if (listener != null) {
                  listener.onCall(permissions, true);
               }
               return;
            }

            // The request runs through the fragment's activity. The listener receives the original
            // string array, not the converted list.
            XXPermissions.with(fragment.requireActivity()).permissions(ImageSelectUtil.INSTANCE.convertPermissions(permissions)).request(new OnPermissionCallback() {
               @Override
               public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                  // Any denied entry reports false, even if others were granted; only an empty
                  // denied list reports true.
                  if (!deniedList.isEmpty()) {
                     if (listener != null) {
                        listener.onCall(permissions, false);
                     }
                     return;
                  }

                  if (listener != null) {
                     listener.onCall(permissions, true);
                  }
               }
            });
         }
      }
   }

   /**
    * Handles the picker's permission-denied event by passing the converted list to XXPermissions.startPermissionActivity. It
    * reports true only when nothing comes back denied.
    */
   public static final class PermissionDeniedHandler implements OnPermissionDeniedListener {
      /**
       * If the fragment, the names or the fragment's context is missing, nothing is started and
       * the listener is never called.
       */
      @Override
      public void onDenied(Fragment fragment, String[] permissions, int requestCode, final OnCallbackListener<Boolean> listener) {
         if (fragment != null && permissions != null && fragment.getContext() != null) {
            XXPermissions.startPermissionActivity(fragment, ImageSelectUtil.INSTANCE.convertPermissions(permissions), new OnPermissionCallback() {
               @Override
               public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                  if (!deniedList.isEmpty()) {
                     if (listener != null) {
                        listener.onCall(false);
                     }
                  } else {
                     if (listener != null) {
                        listener.onCall(true);
                     }
                  }
               }
            });
         }
      }
   }
}
