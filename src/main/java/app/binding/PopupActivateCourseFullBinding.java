/*
 * Binds the popup_activate_course_full layout. inflate builds the tree and hands its root to bind,
 * which checks eleven child ids in order and builds the binding from them. The root itself fills
 * two fields, rootView and activateLayout, so both refer to one ConstraintLayout object. Callers
 * reach the code input, submit text, images and five plain views through the final fields. A
 * lookup that finds nothing ends bind with a NullPointerException that names that id.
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

public final class PopupActivateCourseFullBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind sets it from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout activateLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView editBgImage;

  @NonNull
  public final NoPaddingTextView label;

  @NonNull
  public final TextView submitText;

  /**
   * viewTwo through viewSix are untyped Views found by the ids view_2 through view_6. bind neither
   * casts them nor checks their class.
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

  /**
   * Stores the thirteen references as given. bind passes the root for both rootView and
   * activateLayout, but a direct caller is not held to that.
   */
  public PopupActivateCourseFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull EditText codeInput, @NonNull ImageView bgImage, @NonNull ImageView editBgImage,
      @NonNull NoPaddingTextView label, @NonNull TextView submitText, @NonNull View viewTwo,
      @NonNull View viewThree, @NonNull View viewFour, @NonNull View viewFive,
      @NonNull View viewSix) {
    this.rootView = rootView;
    this.activateLayout = activateLayout;
    this.centerLayout = centerLayout;
    this.codeInput = codeInput;
    this.bgImage = bgImage;
    this.editBgImage = editBgImage;
    this.label = label;
    this.submitText = submitText;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.viewFour = viewFour;
    this.viewFive = viewFive;
    this.viewSix = viewSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupActivateCourseFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupActivateCourseFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the popup's own root. When attachment is asked for,
    // it is done by the addView below.
    View root = inflater.inflate(R.layout.popup_activate_course_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupActivateCourseFullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than searched for, because findChildViewById looks only
      // below the root. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout activateLayout = (ConstraintLayout) rootView;

      // From here each lookup sets id first, so the throw below reports the first missing id. For
      // example, if cl_center and et_code exist but iv_bg does not, the message names iv_bg.
      id = R.id.cl_center;
      ConstraintLayout centerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText codeInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_edit_bg;
      ImageView editBgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editBgImage == null) {
        break missingId;
      }

      id = R.id.tv_label;
      NoPaddingTextView label = (NoPaddingTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView submitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.view_2;
      // A plain View lookup with no cast, so only presence is checked.
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.view_3;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.view_4;
      View viewFour = ViewBindings.findChildViewById(rootView, id);
      if (viewFour == null) {
        break missingId;
      }

      id = R.id.view_5;
      View viewFive = ViewBindings.findChildViewById(rootView, id);
      if (viewFive == null) {
        break missingId;
      }

      id = R.id.view_6;
      View viewSix = ViewBindings.findChildViewById(rootView, id);
      if (viewSix == null) {
        break missingId;
      }

      return new PopupActivateCourseFullBinding((ConstraintLayout) rootView, activateLayout,
          centerLayout, codeInput, bgImage, editBgImage, label, submitText, viewTwo, viewThree,
          viewFour, viewFive, viewSix);
    }
    // Reached only by a break. getResourceName gives the full name, such as package:id/view_6 when
    // that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
