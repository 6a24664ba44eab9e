/*
 * Wraps the inflated activity_rotate layout in one object. The layout is a root ConstraintLayout
 * holding a preview image, a RotateImageView, three LinearLayouts and an included title bar.
 * inflate inflates the layout, optionally adds it to a parent, then calls bind. bind resolves each
 * id in field order and throws on the first that is absent.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * Holds the views of activity_rotate, plus a nested LayoutBaseTitle2Binding for the included toolbar.
 * bind guarantees that every field is non-null.
 */
public final class ActivityRotateBinding implements ViewBinding {
  /**
   * Same instance as main; bind fills both from the cast root.
   */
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
  public final LayoutBaseTitle2Binding toolbar;

  public ActivityRotateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview,
      @NonNull LinearLayout llRefresh, @NonNull LinearLayout llRotate,
      @NonNull LinearLayout llSure, @NonNull ConstraintLayout main,
      @NonNull RotateImageView rotatePanel, @NonNull LayoutBaseTitle2Binding toolbar) {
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
    // attachToRoot is false so LayoutParams come from parent without attaching. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_rotate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRotateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The toolbar is looked up last, so its nested bind runs only after every other view has been
    // found.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ll_refresh;
      LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.ll_rotate;
      LinearLayout llRotate = ViewBindings.findChildViewById(rootView, id);
      if (llRotate == null) {
        break missingId;
      }

      id = R.id.ll_sure;
      LinearLayout llSure = ViewBindings.findChildViewById(rootView, id);
      if (llSure == null) {
        break missingId;
      }

      // main is taken from the root itself, not by id. A root of another type fails here with
      // ClassCastException, before rotate_panel is looked up.
      ConstraintLayout mainPanel = (ConstraintLayout) rootView;

      id = R.id.rotate_panel;
      RotateImageView rotatePanel = ViewBindings.findChildViewById(rootView, id);
      if (rotatePanel == null) {
        break missingId;
      }

      // Only the included toolbar's root is checked here. Its children are resolved by
      // LayoutBaseTitle2Binding.bind, and whatever that call throws propagates unchanged.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutBaseTitle2Binding binding_toolbar = LayoutBaseTitle2Binding.bind(toolbar);

      // rootView and mainPanel are the same object, passed twice.
      return new ActivityRotateBinding((ConstraintLayout) rootView, ivPreview, llRefresh, llRotate,
          llSure, mainPanel, rotatePanel, binding_toolbar);
    }
    // Uses the id left by the failed lookup to build the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
