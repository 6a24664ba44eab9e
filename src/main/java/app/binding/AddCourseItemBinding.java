/*
 * Binds the item_add_course layout the same way AddBookItemBinding binds item_add_book, using the
 * same iv, tv and tv_fun IDs looked up inside its own root. inflate creates the layout and
 * delegates to bind. bind either returns all four views or throws, naming the first missing ID.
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

public final class AddCourseItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from R.id.iv; text comes from R.id.tv and funText from R.id.tv_fun.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView funText;

  public AddCourseItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull TextView text, @NonNull TextView funText) {
    this.root = root;
    this.image = image;
    this.text = text;
    this.funText = funText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the item's own root and the
    // attachToParent flag alone decides attachment.
    View root = inflater.inflate(R.layout.item_add_course, parent, false);
    // A null parent with attachToParent set would fail in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCourseItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // The ID lookups are searched within rootView only, so reusing iv, tv and tv_fun across
    // layouts does not mix up views from different items.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_fun;
      TextView tvFun = ViewBindings.findChildViewById(rootView, id);
      if (tvFun == null) {
        break missingId;
      }

      // Needs a ConstraintLayout at the top of item_add_course; any other type raises
      // ClassCastException.
      return new AddCourseItemBinding((ConstraintLayout) rootView, iv, tv, tvFun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
