/*
 * Binds the item_add_book layout's ConstraintLayout root and three children to final fields,
 * either inflating the layout first or binding a view the caller supplies. bind looks up iv, tv
 * and tv_fun in that order, and throws naming the first one it cannot find.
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

public final class AddBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * image comes from R.id.iv, text from R.id.tv and funText from R.id.tv_fun.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView funText;

  public AddBookItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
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
  public static AddBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the next step, if at
    // all, so the method still returns the item's root.
    View root = inflater.inflate(R.layout.item_add_book, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBookItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Breaking out of this block is the only way to reach the throw below, and id then names the
    // lookup that returned null.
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

      // The cast needs the layout's top element to be a ConstraintLayout.
      return new AddBookItemBinding((ConstraintLayout) rootView, iv, tv, tvFun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
