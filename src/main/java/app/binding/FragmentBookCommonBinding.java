/*
 * Binds the fragment_book_common layout, whose only required child is the RecyclerView with id
 * rv_list. inflate builds the tree and passes its root to bind, which fetches that list and wraps
 * it together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBookCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  public FragmentBookCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false takes only layout params from parent. The manual addView below
    // then keeps the returned view as the layout root.
    View root = inflater.inflate(R.layout.fragment_book_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookCommonBinding bind(@NonNull View rootView) {
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_list);
    // With a single lookup no label block is needed: a missing rv_list throws at once with the
    // id's resource name.
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new FragmentBookCommonBinding((ConstraintLayout) rootView, list);
  }
}
