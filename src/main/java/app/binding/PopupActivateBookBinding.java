/*
 * Binds the views of the activation popup inflated from popup_activate_book_full, whose
 * ConstraintLayout root doubles as clActivate. bind looks up eleven descendants in field order,
 * among them an EditText, a NoPaddingTextView and five plain Views. It builds the binding only
 * when all eleven are found. inflate creates the tree and delegates to bind, so both entry points
 * share the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class PopupActivateBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; no lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout clActivate;

  @NonNull
  public final ConstraintLayout clCenter;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEditBg;

  /**
   * bind casts the view under tv_label to NoPaddingTextView, so that element in the layout must be
   * of that class or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  public final NoPaddingTextView tvLabel;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Kept as plain View: bind does no cast for view_2 through view_6, so any view class under those
   * ids is accepted and only presence is checked.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  public PopupActivateBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clActivate, @NonNull ConstraintLayout clCenter,
      @NonNull EditText etCode, @NonNull ImageView ivBg, @NonNull ImageView ivEditBg,
      @NonNull NoPaddingTextView tvLabel, @NonNull TextView tvSubmit, @NonNull View view2,
      @NonNull View view3, @NonNull View view4, @NonNull View view5, @NonNull View view6) {
    this.rootView = rootView;
    this.clActivate = clActivate;
    this.clCenter = clCenter;
    this.etCode = etCode;
    this.ivBg = ivBg;
    this.ivEditBg = ivEditBg;
    this.tvLabel = tvLabel;
    this.tvSubmit = tvSubmit;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupActivateBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupActivateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name; both inflate overloads use
    // popup_activate_book_full.
    View root = inflater.inflate(R.layout.popup_activate_book_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupActivateBookBinding bind(@NonNull View rootView) {
    // Resolve each child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is taken as clActivate directly, since findChildViewById does not match the root
      // itself.
      ConstraintLayout clActivate = (ConstraintLayout) rootView;

      // Checked first. If cl_center is present but et_code is missing, the exception names et_code
      // and the nine later ids go unchecked.
      id = R.id.cl_center;
      ConstraintLayout clCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_edit_bg;
      ImageView ivEditBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEditBg == null) {
        break missingId;
      }

      id = R.id.tv_label;
      NoPaddingTextView tvLabel = (NoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.view_2;
      // No cast is needed here, since findChildViewById already returns a View.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout is reported only after
      // all eleven lookups succeed. In fact the earlier cast for clActivate would already have
      // thrown.
      return new PopupActivateBookBinding((ConstraintLayout) rootView, clActivate, clCenter, etCode,
          ivBg, ivEditBg, tvLabel, tvSubmit, view2, view3, view4, view5, view6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
