/*
 * Binds the popup_course_exit_play layout: a ConstraintLayout root with a close icon and three
 * text views. inflate builds the tree and hands it to bind. bind resolves the four children in
 * order and throws NullPointerException with the resource name of the first absent id. The binding
 * holds references only; setting text and handling clicks are left to the caller.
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

public final class PopupCourseExitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public PopupCourseExitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvSecond, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.ivClose = ivClose;
    this.tvSecond = tvSecond;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupCourseExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCourseExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout params; with attachToParent
    // true it is added through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_course_exit_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCourseExitBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // tvSecond is read from tv_2; the field name and the id differ, so layout changes must keep
      // tv_2.
      id = R.id.tv_2;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a root that is not a
      // ConstraintLayout gives ClassCastException rather than the missing-view error.
      return new PopupCourseExitBinding((ConstraintLayout) rootView, ivClose, tvSecond, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
