/*
 * Binds the look-video notice popup layout, a ConstraintLayout root with a background image, a
 * close image, a title and two text lines. inflate builds it from popup_look_video_notice and
 * passes it to bind. bind looks up the five children in the order iv_bg, iv_close, tv_1, tv_2,
 * tv_title. It returns a binding holding them or throws a NullPointerException naming the first
 * missing id.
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

public final class PopupLookVideoNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeImage;

  /**
   * Bound from tv_1; secondText comes from tv_2 and titleText from tv_title.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  public PopupLookVideoNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.bgImage = ivBg;
    this.closeImage = ivClose;
    this.firstText = tv1;
    this.secondText = tv2;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupLookVideoNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLookVideoNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. The view is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_look_video_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLookVideoNoticeBinding bind(@NonNull View rootView) {
    // Finds each required child in order; the first missing one breaks out with its id.
    int id;
    missingId: {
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

      // If both tv_1 and tv_title are missing, only tv_1 is reported, because the block is left at
      // the first failed check.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new PopupLookVideoNoticeBinding((ConstraintLayout) rootView, ivBg, ivClose, tv1, tv2,
          tvTitle);
    }
    // Yields a full name such as "cn.telrilix:id/iv_close", so the message shows the package,
    // type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
