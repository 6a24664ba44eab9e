/*
 * Wraps the inflated popup_download_video layout, a ConstraintLayout root holding a close icon, a
 * SeekBar and three text views, in one object. inflate and bind follow the same path as the other
 * bindings: inflate, optionally attach, then resolve each id in order and throw naming the first
 * absent one. Unlike those, this layout has no main alias and no nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class PopupDownloadVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A SeekBar rather than a plain ProgressBar; setProgress and getProgress come from its
   * ProgressBar superclass.
   */
  @NonNull
  public final SeekBar pb;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  public PopupDownloadVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull SeekBar pb, @NonNull TextView tv1, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pb = pb;
    this.tv1 = tv1;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDownloadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so LayoutParams are built from parent. Attaching happens only
    // when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_download_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDownloadVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Five lookups run in field order; the first null leaves the block with id naming that view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pb;
      SeekBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. Here
      // it runs only after all five views are found.
      return new PopupDownloadVideoBinding((ConstraintLayout) rootView, ivClose, pb, tv1,
          tvProgress, tvTitle);
    }
    // getResourceName gives the full resource name, which the thrown NullPointerException carries
    // in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
