/*
 * Gives typed access to the popup_video_setting layout, which has a ConstraintLayout root with
 * three ImageViews, five LinearLayouts and two TextViews beneath it. inflate builds the tree and
 * delegates to bind. bind resolves the ten ids in a fixed order and creates the binding only when
 * every one is found. Callers that already hold the popup's inflated view can call bind directly
 * instead of inflating again.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class VideoSettingPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoStateImage;

  @NonNull
  public final ImageView backStateImage;

  @NonNull
  public final ImageView picStateImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout autoLayout;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout downLayout;

  @NonNull
  public final LinearLayout picLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView downStateText;

  /**
   * Stores the views without checking them. Only bind guarantees that all ten were found under
   * this root.
   */
  public VideoSettingPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoStateImage, @NonNull ImageView backStateImage,
      @NonNull ImageView picStateImage, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout autoLayout, @NonNull LinearLayout backLayout,
      @NonNull LinearLayout downLayout, @NonNull LinearLayout picLayout,
      @NonNull TextView firstText, @NonNull TextView downStateText) {
    this.rootView = rootView;
    this.autoStateImage = autoStateImage;
    this.backStateImage = backStateImage;
    this.picStateImage = picStateImage;
    this.firstLayout = firstLayout;
    this.autoLayout = autoLayout;
    this.backLayout = backLayout;
    this.downLayout = downLayout;
    this.picLayout = picLayout;
    this.firstText = firstText;
    this.downStateText = downStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSettingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens separately below, so binding is
    // identical whether or not the view is attached.
    View root = inflater.inflate(R.layout.popup_video_setting, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, and a null result breaks out at once. Example: if
    // ll_back is missing, the three images, ll_1 and ll_auto are found, id stays at R.id.ll_back,
    // and ll_down, ll_pic, tv_1 and tv_down_state are never searched.
    missingId: {
      id = R.id.iv_auto_state;
      // The generic result is cast to ImageView at assignment. A view under this id of another
      // class throws ClassCastException rather than taking the missing-id path.
      ImageView autoStateImage = ViewBindings.findChildViewById(rootView, id);
      if (autoStateImage == null) {
        break missingId;
      }

      id = R.id.iv_back_state;
      ImageView backStateImage = ViewBindings.findChildViewById(rootView, id);
      if (backStateImage == null) {
        break missingId;
      }

      id = R.id.iv_pic_state;
      ImageView picStateImage = ViewBindings.findChildViewById(rootView, id);
      if (picStateImage == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.ll_auto;
      LinearLayout autoLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLayout == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.ll_down;
      LinearLayout downLayout = ViewBindings.findChildViewById(rootView, id);
      if (downLayout == null) {
        break missingId;
      }

      id = R.id.ll_pic;
      LinearLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_down_state;
      TextView downStateText = ViewBindings.findChildViewById(rootView, id);
      if (downStateText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all ten lookups have
      // succeeded.
      return new VideoSettingPopupBinding((ConstraintLayout) rootView, autoStateImage,
          backStateImage, picStateImage, firstLayout, autoLayout, backLayout, downLayout, picLayout,
          firstText, downStateText);
    }
    // Reached only through a break. getResourceName gives the full name of the missing id, of the
    // form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
