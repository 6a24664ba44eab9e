/*
 * Binds the fragment_common_course layout, a ConstraintLayout root holding a SmartRefreshLayout
 * and a RecyclerView. inflate passes the inflated root to bind. bind finds refresh first and then
 * rv_list, so a layout missing both reports refresh, and any returned instance holds both
 * children.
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

import cn.telrilix.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCommonCourseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  public FragmentCommonCourseBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCommonCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws NullPointerException after the
    // layout has already been inflated.
    View root = inflater.inflate(R.layout.fragment_common_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonCourseBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so any other root type fails here with
      // ClassCastException.
      return new FragmentCommonCourseBinding((ConstraintLayout) rootView, refresh, rvList);
    }
    // With refresh present but rv_list absent, id holds R.id.rv_list here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
