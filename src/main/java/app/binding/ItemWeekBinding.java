/*
 * Wraps the item_week layout, whose root is itself a RecyclerView. bind does no child lookups and
 * exposes that root twice, as rootView and as dayListView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.telrilix.R;

public final class ItemWeekBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * Same object as rootView, set from the dayRecyclerView constructor argument.
   */
  @NonNull
  public final RecyclerView dayListView;

  public ItemWeekBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView dayRecyclerView) {
    this.rootView = rootView;
    this.dayListView = dayRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView.
    RecyclerView dayListView = (RecyclerView) rootView;

    return new ItemWeekBinding((RecyclerView) rootView, dayListView);
  }
}
