/*
 * Binds the item_resources_list_2 layout: a ConstraintLayout root holding two ImageViews and a
 * TextView. Views come either from inflate, which creates the layout first, or from bind on an
 * existing view. bind checks iv_label, iv_right and tv_content in that order and throws, naming
 * the first one that is absent.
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

public final class ResourcesListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * label is an ImageView filled from R.id.iv_label.
   */
  @NonNull
  public final ImageView label;

  /**
   * Filled from R.id.iv_right.
   */
  @NonNull
  public final ImageView arrow;

  /**
   * Filled from R.id.tv_content.
   */
  @NonNull
  public final TextView content;

  public ResourcesListItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView label,
      @NonNull ImageView arrow, @NonNull TextView content) {
    this.root = root;
    this.label = label;
    this.arrow = arrow;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResourcesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachToRoot stays false so the item's root is what
    // gets bound and returned.
    View root = inflater.inflate(R.layout.item_resources_list_2, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesListItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // If iv_label is present but iv_right is not, the break leaves id at R.id.iv_right, and the
    // error names that ID.
    missingId: {
      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ResourcesListItemBinding((ConstraintLayout) rootView, ivLabel, ivRight, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
