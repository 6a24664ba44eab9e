package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import cn.telrilix.view.camera.RotateImageView;

import f8.b_2;
import f8.c_2;

/**
 * Holds the views of activity_rotate, plus a nested RotateToolbarBinding for the included toolbar.
 * bind guarantees that every field is non-null.
 */
public final class ActivityRotateBinding implements b_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout llRefresh;

  @NonNull
  public final LinearLayout llRotate;

  @NonNull
  public final LinearLayout llSure;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RotateImageView rotatePanel;

  @NonNull
  public final RotateToolbarBinding toolbar;

  public ActivityRotateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview,
      @NonNull LinearLayout llRefresh, @NonNull LinearLayout llRotate,
      @NonNull LinearLayout llSure, @NonNull ConstraintLayout main,
      @NonNull RotateImageView rotatePanel, @NonNull RotateToolbarBinding toolbar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.llRefresh = llRefresh;
    this.llRotate = llRotate;
    this.llSure = llSure;
    this.main = main;
    this.rotatePanel = rotatePanel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value for bind. Parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_rotate, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRotateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = c_2.a(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = c_2.a(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = c_2.a(rootView, id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_sure;
      LinearLayout llSure = c_2.a(rootView, id);
      if (llSure == null) {
        break missingId;
      }

      // main is the root itself rather than a looked-up child, so main and rootView are the same
      // object. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // four earlier lookups have passed.
      ConstraintLayout mainPanel = (ConstraintLayout) rootView;

      id = R.id.rotate_panel;
      RotateImageView rotatePanel = c_2.a(rootView, id);
      if (rotatePanel == null) {
        break missingId;
      }

      // Only the included toolbar's root is checked here. Its children are resolved by
      // RotateToolbarBinding.bind, and whatever that call throws propagates unchanged.
      id = R.id.toolbar;
      View toolbar = c_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      RotateToolbarBinding binding_toolbar = RotateToolbarBinding.bind(toolbar);

      return new ActivityRotateBinding((ConstraintLayout) rootView, ivPreview, llRefresh, llRotate,
          llSure, mainPanel, rotatePanel, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
