/*
 * Binds the empty_layout views: a ConstraintLayout root that holds one ImageView and two
 * TextViews. inflate creates the tree and passes its root to bind. bind looks up the three
 * children by id and throws with the resource name of the first one that is absent.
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
public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both from the passed root.
   */
  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvFun;

  public EmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull ImageView iv, @NonNull TextView tv,
      @NonNull TextView tvFun) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.iv = iv;
    this.tv = tv;
    this.tvFun = tvFun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to parent in the next step, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Resolve each child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is used as emptyView without a lookup, because findChildViewById searches only
      // below the root and would not match the root's own id.
      ConstraintLayout emptyView = (ConstraintLayout) rootView;

      // Lookups run iv, then tv, then tv_fun. If iv exists but tv does not, the message names tv
      // and tv_fun is never checked.
      id = R.id.iv;
      ImageView iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_fun;
      TextView tvFun = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFun == null) {
        break missingId;
      }

      return new EmptyLayoutBinding((ConstraintLayout) rootView, emptyView, iv, tv, tvFun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
