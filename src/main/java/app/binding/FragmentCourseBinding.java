/*
 * Binds the course page layout, exposing a refreshable list, header views, a book count and label,
 * and a nested binding for the included activation popup. bind resolves the eight children in
 * order, and the included popup is wrapped through PopupActivateCourseFullBinding.bind as soon as
 * it is found, before the remaining lookups run. Any absent child ends the search and produces a
 * NullPointerException naming its resource id, so bind never returns a partly filled instance.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 课程页面
 */
public final class FragmentCourseBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Built from the child found under R.id.full_activate, so the popup's own views are reached
   * through this object's fields rather than through a view.
   */
  @NonNull
  public final PopupActivateCourseFullBinding fullActivate;

  @NonNull
  public final ImageView ivMybook;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View top;

  @NonNull
  public final TextView tvAddBook;

  @NonNull
  public final TextView tvBookNum;

  @NonNull
  public final TextView tvLabel;

  public FragmentCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull PopupActivateCourseFullBinding fullActivate, @NonNull ImageView ivMybook,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList, @NonNull View top,
      @NonNull TextView tvAddBook, @NonNull TextView tvBookNum, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.fullActivate = fullActivate;
    this.ivMybook = ivMybook;
    this.refresh = refresh;
    this.rvList = rvList;
    this.top = top;
    this.tvAddBook = tvAddBook;
    this.tvBookNum = tvBookNum;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated layout root rather than parent because attachToRoot is false; the
    // addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.full_activate;
      View fullActivate = ViewBindings.findChildViewById(rootView, id);
      if (fullActivate == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, ahead of the checks on the views
      // looked up after it.
      PopupActivateCourseFullBinding fullActivateBinding = PopupActivateCourseFullBinding.bind(fullActivate);

      id = R.id.iv_mybook;
      ImageView ivMybook = ViewBindings.findChildViewById(rootView, id);
      if (ivMybook == null) {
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

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_add_book;
      TextView tvAddBook = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBook == null) {
        break missingId;
      }

      id = R.id.tv_book_num;
      TextView tvBookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNum == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new FragmentCourseBinding((ConstraintLayout) rootView, fullActivateBinding, ivMybook,
          refresh, rvList, top, tvAddBook, tvBookNum, tvLabel);
    }
    // Reached only through a break; e.g. if refresh is missing, id was last set to R.id.refresh
    // and the message ends with id/refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
