/*
 * Binds the five views of layout_global_floating and uses the container the layout was inflated
 * into as the binding's root. inflateInto inflates directly into a required parent and then binds
 * that parent, so the lookups search the parent's subtree. bind also works on any view that
 * already contains these ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FloatingBinding implements ViewBinding {
  /**
   * Typed as a plain View. After inflateInto it is the parent ViewGroup that was passed in.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout layoutExpanded;

  public FloatingBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHead, @NonNull ImageView ivIcon, @NonNull ImageView ivPlay,
      @NonNull LinearLayout layoutExpanded) {
    this.root = rootView;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.layoutExpanded = layoutExpanded;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FloatingBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This runtime check still runs despite @NonNull, because the annotation does not stop a Java
    // caller from passing null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views under parent, which is why parent, not
    // the inflated view, is bound next.
    inflater.inflate(R.layout.layout_global_floating, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_expanded;
      LinearLayout layoutExpanded = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpanded == null) {
        break missingId;
      }

      // rootView is not cast, so any view type can serve as root as long as all five ids are found
      // under it.
      return new FloatingBinding(rootView, ivClose, ivHead, ivIcon, ivPlay, layoutExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
