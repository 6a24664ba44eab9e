/*
 * Binds the popup_notification_msg layout. inflate creates it and optionally attaches it, then
 * bind collects six required children plus the ConstraintLayout root, which is also stored as
 * notification. Lookups stop at the first absent id, which is turned into a resource name and
 * thrown as a NullPointerException.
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

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class PopupNotificationMsgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView; only cl is a separate ConstraintLayout, looked up among the children.
   */
  @NonNull
  public final ConstraintLayout notification;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the views unchecked; bind is the path that makes sure none is null.
   */
  public PopupNotificationMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull ImageView iv, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout notification, @NonNull TextView tvContent,
      @NonNull TextView tvLook, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cl = cl;
    this.iv = iv;
    this.ivClose = ivClose;
    this.notification = notification;
    this.tvContent = tvContent;
    this.tvLook = tvLook;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNotificationMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNotificationMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so it returns the inflated root, not parent. The manual
    // addView that follows needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_notification_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNotificationMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Order matters for the error: if cl and tv_title are both absent, cl is the one reported.
      id = R.id.cl;
      ConstraintLayout cl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root cast sits between the iv_close and tv_content lookups. A root of the wrong type
      // therefore fails with ClassCastException only after cl, iv and iv_close have been found.
      ConstraintLayout notification = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView tvLook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupNotificationMsgBinding((ConstraintLayout) rootView, cl, iv, ivClose,
          notification, tvContent, tvLook, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
