/*
 * Binds the dialog_select_pic layout, a LinearLayout root with three TextViews. inflate creates
 * the layout and hands its root to bind. bind finds tv_1, tv_2 and tv_cancel in order, and throws
 * on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class SelectPicDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * tv1 comes from R.id.tv_1, tv2 from R.id.tv_2 and tvCancel from R.id.tv_cancel.
   */
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCancel;

  public SelectPicDialogBinding(@NonNull LinearLayout root, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvCancel) {
    this.root = root;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectPicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here, so the dialog's own root is
    // returned; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPicDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Only a break reaches the throw after this block, and each break follows the id assignment
    // for the view that was not found.
    missingId: {
      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // dialog_select_pic must have a LinearLayout as its top element, or this cast fails with
      // ClassCastException.
      return new SelectPicDialogBinding((LinearLayout) rootView, tv1, tv2, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
