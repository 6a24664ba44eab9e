/*
 * Binds the popup_right_fun layout. inflate builds the tree and passes its root to bind, which
 * requires children under R.id.cl_down, R.id.iv and R.id.tv and returns them with the root in one
 * holder whose fields are set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class PopupRightFunBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDown;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final NoPaddingTextView tv;

  public PopupRightFunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDown, @NonNull ImageView iv, @NonNull NoPaddingTextView tv) {
    this.rootView = rootView;
    this.clDown = clDown;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRightFunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRightFunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create LayoutParams for the root while leaving it
    // unattached, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.popup_right_fun, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRightFunBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cl_down;
      ConstraintLayout clDown = ViewBindings.findChildViewById(rootView, id);
      if (clDown == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      NoPaddingTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // clDown is a second ConstraintLayout below the root; the root itself is cast, so a root of
      // another type throws ClassCastException here.
      return new PopupRightFunBinding((ConstraintLayout) rootView, clDown, iv, tv);
    }
    // Only the first failed lookup is reported; ids after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
