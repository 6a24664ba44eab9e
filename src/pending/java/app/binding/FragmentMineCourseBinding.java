/*
 * Wraps the fragment_mine_course layout with the same shape and ids as
 * FragmentMineBookCourseBinding: a SmartRefreshLayout and a RecyclerView under a ConstraintLayout
 * root. The inflate overloads inflate the layout and delegate to bind. bind either returns a
 * binding with both views found or throws, naming the first missing id.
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
public final class FragmentMineCourseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Stores the three references as given; bind is what ensures they are non-null.
   */
  public FragmentMineCourseBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentMineCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView below does that, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is refresh then rv_list; for example, if only rv_list is absent, id ends as
    // R.id.rv_list and the message names it.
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

      // The root itself is cast to ConstraintLayout, so a different root type fails with
      // ClassCastException.
      return new FragmentMineCourseBinding((ConstraintLayout) rootView, refresh, rvList);
    }
    // Turns the failing id into its full resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
