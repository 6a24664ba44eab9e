/*
 * Binds the item_notification layout, a LinearLayout root with three ImageViews and one TextView.
 * The inflate overloads create the layout and defer to bind, which looks up each child by id in a
 * fixed order. It then either builds the binding with all four children or throws, naming the
 * first absent id. getRoot returns the same LinearLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView idClosePlay;

  @NonNull
  public final TextView idContent;

  @NonNull
  public final ImageView idNotificationIcon;

  @NonNull
  public final ImageView idPlayBtn;

  public NotificationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView idClosePlay,
      @NonNull TextView idContent, @NonNull ImageView idNotificationIcon,
      @NonNull ImageView idPlayBtn) {
    this.rootView = rootView;
    this.idClosePlay = idClosePlay;
    this.idContent = idContent;
    this.idNotificationIcon = idNotificationIcon;
    this.idPlayBtn = idPlayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater, so a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order decides which id is reported: if both id_content and id_play_btn are
    // absent, the exception names id_content.
    missingId: {
      id = R.id.id_close_play;
      // A view with this id that is not an ImageView throws ClassCastException here, before the
      // null check is reached.
      ImageView idClosePlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idClosePlay == null) {
        break missingId;
      }

      id = R.id.id_content;
      TextView idContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (idContent == null) {
        break missingId;
      }

      id = R.id.id_notification_icon;
      ImageView idNotificationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idNotificationIcon == null) {
        break missingId;
      }

      id = R.id.id_play_btn;
      ImageView idPlayBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idPlayBtn == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of the wrong class
      // surfaces as ClassCastException rather than as the missing-view message.
      return new NotificationItemBinding((LinearLayout) rootView, idClosePlay, idContent,
          idNotificationIcon, idPlayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
