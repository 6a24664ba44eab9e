/*
 * Builds typed references to the views of the exchange-center activity layout, a ConstraintLayout
 * holding a tab RecyclerView, an included title bar and a ViewPager2. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each child by id and either
 * returns a binding that holds them all or throws a NullPointerException naming the first id it
 * could not find. The nested title bar is wrapped in its own LayoutBaseTitleBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;

public final class ActivityExchangeCenterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root, because bind fills both from the one rootView.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final ViewPager2 pager;

  public ActivityExchangeCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView tabList,
      @NonNull LayoutBaseTitleBinding toolbar, @NonNull ViewPager2 pager) {
    this.root = rootView;
    this.mainLayout = mainLayout;
    this.tabList = tabList;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for that
    // parent without adding the view. Attaching is done below, so bind always receives the
    // layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exchange_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeCenterBinding bind(@NonNull View rootView) {
    // Finds each required child in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.rv_tab;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include gets its own binding. Views missing inside it are reported by
      // LayoutBaseTitleBinding.bind, not by the label below.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityExchangeCenterBinding((ConstraintLayout) rootView, mainLayout, tabList,
          binding_toolbar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
