/*
 * Gives typed access to the item_resources_tab layout, whose ConstraintLayout root also serves as
 * the tab container, together with one child View and one TextView. inflate builds the tree and
 * delegates to bind, which checks both child ids before creating the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class ResourcesTabItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final View tabView;

  @NonNull
  public final TextView tabText;

  public ResourcesTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tabLayout, @NonNull View tabView, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabView = tabView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcesTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A true attachToParent requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.item_resources_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the tab container.
      ConstraintLayout tabLayout = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root of another type fails with
      // ClassCastException even when tab_view and tv_tab exist.
      id = R.id.tab_view;
      View tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // tabLayout is passed twice, so rootView and tabLayout refer to one ConstraintLayout.
      return new ResourcesTabItemBinding(tabLayout, tabLayout, tabView, tabText);
    }
    // Reached only by a break. id holds the first of the two ids that was not found, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
