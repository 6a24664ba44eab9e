/*
 * Binds the popup_activate_word_notice layout to five children of its ConstraintLayout root: two
 * ImageViews and three TextViews. inflate builds the tree and passes its root to bind, which finds
 * each child by id in order and constructs the binding. The first id with no view ends the process
 * with a NullPointerException that names it.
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

public final class PopupActivateWordNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextView gowxText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the six references directly. bind calls this only after all five lookups succeed.
   */
  public PopupActivateWordNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView codeImage, @NonNull TextView gowxText,
      @NonNull TextView noticeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.codeImage = codeImage;
    this.gowxText = gowxText;
    this.noticeText = noticeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupActivateWordNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupActivateWordNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, with parent used only for layout params. The addView below
    // attaches it only on request, and a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.popup_activate_word_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupActivateWordNoticeBinding bind(@NonNull View rootView) {
    // Records the id being looked up; after a break it is the id reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView codeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      id = R.id.tv_gowx;
      TextView gowxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gowxText == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView noticeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // tv_title is the last required child. Once it is found, the block reaches the return and
      // the throw is skipped.
      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PopupActivateWordNoticeBinding((ConstraintLayout) rootView, closeImage, codeImage,
          gowxText, noticeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
