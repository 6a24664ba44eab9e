/*
 * Binds the popup_add_kefu_bottom layout: two ImageViews under R.id.iv_close and R.id.iv_code and
 * two TextViews under R.id.tv_gowx and R.id.tv_title, inside a ConstraintLayout root. inflate
 * passes the new root to bind. bind looks up the four children in that order and throws a
 * NullPointerException naming the first absent id, so a returned binding holds all four views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class PopupAddKefuBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TextView tvGowx;

  @NonNull
  public final TextView tvTitle;

  public PopupAddKefuBottomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCode, @NonNull TextView tvGowx, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCode = ivCode;
    this.tvGowx = tvGowx;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddKefuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddKefuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater so that bind gets the layout root. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_add_kefu_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and it is cast only once all four lookups succeed.
   */
  @NonNull
  public static PopupAddKefuBottomBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.tv_gowx;
      TextView tvGowx = ViewBindings.findChildViewById(rootView, id);
      if (tvGowx == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupAddKefuBottomBinding((ConstraintLayout) rootView, ivClose, ivCode, tvGowx,
          tvTitle);
    }
    // For example, with iv_close and iv_code present but tv_gowx absent, id holds R.id.tv_gowx,
    // whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
