/*
 * Binds a tab item layout: a ConstraintLayout that is both the root and the tab container, a plain
 * view and a NoPaddingTextView label. inflate loads R.layout.item_common_tab_1, and bind finds the
 * two children, throwing with the missing id's name if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 公用选项卡条目
 */
public final class ItemCommonTabBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind casts the root instead of searching, since the child lookup
   * does not match the root view.
   */
  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final View tabView;

  @NonNull
  public final NoPaddingTextView tvTab;

  public ItemCommonTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTab, @NonNull View tabView,
      @NonNull NoPaddingTextView tvTab) {
    this.rootView = rootView;
    this.clTab = clTab;
    this.tabView = tabView;
    this.tvTab = tvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_tab_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonTabBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // This cast runs first, so a root of another type throws ClassCastException before any child
      // is checked.
      ConstraintLayout clTab = (ConstraintLayout) rootView;

      id = R.id.tab_view;
      View tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      NoPaddingTextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      return new ItemCommonTabBinding((ConstraintLayout) rootView, clTab, tabView, tvTab);
    }
    // e.g. if tab_view exists but tv_tab does not, id was last set to R.id.tv_tab and the message
    // ends with id/tv_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
