/*
 * Wraps the popup_activate_book layout so callers reach its twelve named child views through final
 * fields instead of repeated lookups. There are two ways in: inflate builds the layout and passes
 * its root to bind, or bind is called directly on a view tree the caller already has. bind
 * resolves each child ID in a fixed order and builds the object only when all of them are present.
 * Otherwise it throws, naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class ActivateBookPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from R.id.cl_center. This is a child of the layout, separate from the root field.
   */
  @NonNull
  public final ConstraintLayout center;

  @NonNull
  public final EditText code;

  /**
   * background comes from R.id.iv_bg and editBackground from R.id.iv_edit_bg.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView editBackground;

  /**
   * bind assigns the lookup result to this NoPaddingTextView type, so the tv_label element must be
   * that class or a subclass, or a ClassCastException is thrown.
   */
  @NonNull
  public final NoPaddingTextView label;

  @NonNull
  public final TextView submit;

  /**
   * viewTwo through viewSix are filled from R.id.view_2 through R.id.view_6, checked in that
   * order.
   */
  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewFive;

  @NonNull
  public final View viewSix;

  public ActivateBookPopupBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout center, @NonNull EditText code, @NonNull ImageView background,
      @NonNull ImageView close, @NonNull ImageView editBackground, @NonNull NoPaddingTextView label,
      @NonNull TextView submit, @NonNull View viewTwo, @NonNull View viewThree,
      @NonNull View viewFour, @NonNull View viewFive, @NonNull View viewSix) {
    this.root = root;
    this.center = center;
    this.code = code;
    this.background = background;
    this.close = close;
    this.editBackground = editBackground;
    this.label = label;
    this.submit = submit;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.viewFour = viewFour;
    this.viewFive = viewFive;
    this.viewSix = viewSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivateBookPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateBookPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params. Attaching by
    // hand below keeps the return value as the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.popup_activate_book, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateBookPopupBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Each lookup assigns id before its null check, so on any break id holds the ID that failed.
    // This is also what lets id, left uninitialised above, be read after the block. New lookups
    // must keep that order.
    missingId: {
      id = R.id.cl_center;
      ConstraintLayout clCenter = ViewBindings.findChildViewById(rootView, id);
      if (clCenter == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_edit_bg;
      ImageView ivEditBg = ViewBindings.findChildViewById(rootView, id);
      if (ivEditBg == null) {
        break missingId;
      }

      id = R.id.tv_label;
      NoPaddingTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.view_2;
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

      // Reached only when all twelve lookups succeed. The top element must be a ConstraintLayout;
      // if it is not, a ClassCastException is thrown here instead of the missing-view error.
      return new ActivateBookPopupBinding((ConstraintLayout) rootView, clCenter, code, ivBg, ivClose,
          ivEditBg, tvLabel, tvSubmit, view2, view3, view4, view5, view6);
    }
    // For example, if cl_center is found but et_code is not, id still equals R.id.et_code. The
    // message then ends with that ID's full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
