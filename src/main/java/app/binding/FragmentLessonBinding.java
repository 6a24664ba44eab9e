/*
 * Binds the fragment_lesson layout to typed fields: a top bar with two image views, a
 * SmartRefreshLayout, two RecyclerViews and a plain View. inflate loads the layout without
 * attaching it, adds it to the parent only when asked, and passes it to bind. bind checks the
 * seven child IDs in order and then builds the binding. No field aliases the root; only root
 * refers to the ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLessonBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivExchange;

  @NonNull
  public final ImageView ivRili;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvWeek;

  /**
   * Typed as View because bind looks it up without narrowing the type; only its presence is
   * required.
   */
  @NonNull
  public final View top;

  public FragmentLessonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull ImageView ivExchange, @NonNull ImageView ivRili,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvWeek, @NonNull View top) {
    this.root = rootView;
    this.clTop = clTop;
    this.ivExchange = ivExchange;
    this.ivRili = ivRili;
    this.refresh = refresh;
    this.rvList = rvList;
    this.rvWeek = rvWeek;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the result is the layout root; manual attaching
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a break leaves this block id names the first
    // child that was missing, and later lookups are skipped.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      ImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      id = R.id.iv_rili;
      ImageView ivRili = ViewBindings.findChildViewById(rootView, id);
      if (ivRili == null) {
        break missingId;
      }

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

      id = R.id.rv_week;
      RecyclerView rvWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvWeek == null) {
        break missingId;
      }

      // top is matched by ID only, so a View of any subclass under that ID is accepted.
      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root cast happens last, after every child was found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than with the missing-ID error.
      return new FragmentLessonBinding((ConstraintLayout) rootView, clTop, ivExchange, ivRili,
          refresh, rvList, rvWeek, top);
    }
    // Example: if rv_week is absent, id holds R.id.rv_week and the message ends with its
    // package:id/rv_week name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
