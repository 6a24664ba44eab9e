/*
 * Binds the gucrop_activity_photobox_ocr layout, whose root is a RelativeLayout holding an
 * OcrCameraView and the uCrop library's UCropView among its children. inflate creates the tree and
 * hands its root to bind. bind fetches fifteen children by id in a fixed order, reuses the root
 * itself for ucropPhotobox, and only then constructs the binding. A missing child stops the
 * sequence with a NullPointerException carrying its resource name, so no partly filled binding is
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.camera.OcrCameraView;

import com.yalantis.ucrop.view.UCropView;

public final class PhotoboxOcrBinding implements ViewBinding {
  /**
   * The same object as ucropPhotobox; both fields refer to the root that bind received.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout controlsWrapper;

  @NonNull
  public final ImageView cropSure;

  /**
   * Typed as OcrCameraView; the lookup result is cast to that class on assignment, so the layout
   * must declare it under customCameraView1.
   */
  @NonNull
  public final OcrCameraView customCameraView1;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView ivtj1;

  @NonNull
  public final ImageView ivtj2;

  @NonNull
  public final LinearLayout llCp1;

  @NonNull
  public final LinearLayout llCp2;

  @NonNull
  public final LinearLayout llw1;

  @NonNull
  public final RelativeLayout rl1cv;

  @NonNull
  public final RelativeLayout rl2123;

  @NonNull
  public final RelativeLayout rlfh1;

  /**
   * From the uCrop library. bind requires it like every other child, so a layout variant without
   * it cannot be bound.
   */
  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout ucropFrame;

  /**
   * Not looked up by id: bind fills it with the root cast to RelativeLayout, so it is identical to
   * rootView.
   */
  @NonNull
  public final RelativeLayout ucropPhotobox;

  /**
   * Declared as plain View, so any widget class under R.id.v2554 passes; only its presence is
   * checked.
   */
  @NonNull
  public final View v2554;

  /**
   * Does not check that ucropPhotobox and rootView are the same object; that relation holds only
   * for instances made by bind.
   */
  public PhotoboxOcrBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout controlsWrapper, @NonNull ImageView cropSure,
      @NonNull OcrCameraView customCameraView1, @NonNull ImageView imageViewLogo,
      @NonNull ImageView ivtj1, @NonNull ImageView ivtj2, @NonNull LinearLayout llCp1,
      @NonNull LinearLayout llCp2, @NonNull LinearLayout llw1, @NonNull RelativeLayout rl1cv,
      @NonNull RelativeLayout rl2123, @NonNull RelativeLayout rlfh1, @NonNull UCropView ucrop,
      @NonNull FrameLayout ucropFrame, @NonNull RelativeLayout ucropPhotobox,
      @NonNull View v2554) {
    this.rootView = rootView;
    this.controlsWrapper = controlsWrapper;
    this.cropSure = cropSure;
    this.customCameraView1 = customCameraView1;
    this.imageViewLogo = imageViewLogo;
    this.ivtj1 = ivtj1;
    this.ivtj2 = ivtj2;
    this.llCp1 = llCp1;
    this.llCp2 = llCp2;
    this.llw1 = llw1;
    this.rl1cv = rl1cv;
    this.rl2123 = rl2123;
    this.rlfh1 = rlfh1;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
    this.ucropPhotobox = ucropPhotobox;
    this.v2554 = v2554;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoboxOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; attaching is done separately below.
    View root = inflater.inflate(R.layout.gucrop_activity_photobox_ocr, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoboxOcrBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.controls_wrapper;
      FrameLayout controlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.crop_sure;
      ImageView cropSure = ViewBindings.findChildViewById(rootView, id);
      if (cropSure == null) {
        break missingId;
      }

      id = R.id.customCameraView1;
      OcrCameraView customCameraView1 = ViewBindings.findChildViewById(rootView, id);
      if (customCameraView1 == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.ivtj1;
      ImageView ivtj1 = ViewBindings.findChildViewById(rootView, id);
      if (ivtj1 == null) {
        break missingId;
      }

      id = R.id.ivtj2;
      ImageView ivtj2 = ViewBindings.findChildViewById(rootView, id);
      if (ivtj2 == null) {
        break missingId;
      }

      id = R.id.ll_cp1;
      LinearLayout llCp1 = ViewBindings.findChildViewById(rootView, id);
      if (llCp1 == null) {
        break missingId;
      }

      id = R.id.ll_cp2;
      LinearLayout llCp2 = ViewBindings.findChildViewById(rootView, id);
      if (llCp2 == null) {
        break missingId;
      }

      id = R.id.llw1;
      LinearLayout llw1 = ViewBindings.findChildViewById(rootView, id);
      if (llw1 == null) {
        break missingId;
      }

      id = R.id.rl1cv;
      RelativeLayout rl1cv = ViewBindings.findChildViewById(rootView, id);
      if (rl1cv == null) {
        break missingId;
      }

      id = R.id.rl2123;
      RelativeLayout rl2123 = ViewBindings.findChildViewById(rootView, id);
      if (rl2123 == null) {
        break missingId;
      }

      id = R.id.rlfh1;
      RelativeLayout rlfh1 = ViewBindings.findChildViewById(rootView, id);
      if (rlfh1 == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // Taken from the root, not from a child lookup, so id is not updated and a missing-view
      // error never names it. A root that is not a RelativeLayout throws ClassCastException here,
      // before v2554 is searched.
      RelativeLayout ucropPhotobox = (RelativeLayout) rootView;

      id = R.id.v2554;
      View v2554 = ViewBindings.findChildViewById(rootView, id);
      if (v2554 == null) {
        break missingId;
      }

      // rootView is cast again, and that same object is passed twice, once as rootView and once as
      // ucropPhotobox.
      return new PhotoboxOcrBinding((RelativeLayout) rootView, controlsWrapper, cropSure,
          customCameraView1, imageViewLogo, ivtj1, ivtj2, llCp1, llCp2, llw1, rl1cv, rl2123, rlfh1,
          ucrop, ucropFrame, ucropPhotobox, v2554);
    }
    // For example, if rl2123 is absent, the ten lookups before it pass, id is left at R.id.rl2123,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
