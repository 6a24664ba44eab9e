/*
 * Wraps the fragment_mine_book_course layout, exposing a SmartRefreshLayout and a RecyclerView
 * under a ConstraintLayout root. inflate inflates the layout and hands it to bind. bind requires
 * both views and throws, naming the first id it cannot find. Fields are final references set once
 * by the constructor.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class FragmentMineBookCourseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  public FragmentMineBookCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBookCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBookCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_mine_book_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBookCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // refresh is checked before rv_list, so when both are absent the message names refresh.
    missingId: {
      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentMineBookCourseBinding((ConstraintLayout) rootView, refresh, rvList);
    }
    // The id left from the failed lookup is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
