/*
 * Binds the label item layout, a LinearLayout root holding one TextView. inflate builds the view
 * from item_kefu_label, and bind checks for the TextView, returning a binding or throwing a
 * NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class ItemKefuLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Same object as root, typed as the LinearLayout that bind casts rootView to.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView label;

  public ItemKefuLabelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem,
      @NonNull TextView tv) {
    this.root = rootView;
    this.itemLayout = llItem;
    this.label = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemKefuLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKefuLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_kefu_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKefuLabelBinding bind(@NonNull View rootView) {
    // This cast runs before the lookup, so a root of another type throws ClassCastException
    // instead of the missing-view exception.
    LinearLayout llItem = (LinearLayout) rootView;

    // Only one child is required, so this method throws directly instead of breaking out of a
    // labeled block. The message names e.g. "cn.telrilix:id/tv".
    int id = R.id.tv;
    TextView tv = ViewBindings.findChildViewById(rootView, id);
    if (tv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemKefuLabelBinding((LinearLayout) rootView, llItem, tv);
  }
}
