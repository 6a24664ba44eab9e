/*
 * Wraps the views of the word search screen, under a LinearLayout root, in one object of final
 * fields. Both inflate overloads end in bind, which looks up ten required child views by id in a
 * fixed order. It builds the object only when every one is found; the first missing view stops the
 * search and raises a NullPointerException naming that id. getRoot hands back the root, for
 * example to serve as a content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the views of the activity_word_search layout. All fields are non-null when built by bind.
 */
public final class ActivityWordSearchBinding implements ViewBinding {
  /**
   * The layout root as passed to bind; bind casts it, so a root of any other type fails with
   * ClassCastException before construction.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout layoutHistoryList;

  @NonNull
  public final ImageView ivDeleteHistory;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private ActivityWordSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull LinearLayout layoutHistoryList, @NonNull ImageView ivDeleteHistory, @NonNull TagFlowLayout flowLayout, @NonNull LinearLayout ll, @NonNull TextView tvEmpty, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.layoutHistoryList = layoutHistoryList;
    this.ivDeleteHistory = ivDeleteHistory;
    this.flowLayout = flowLayout;
    this.ll = ll;
    this.tvEmpty = tvEmpty;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself, which bind
    // needs; if attaching is asked for, addView does it afterwards. A non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_word_search, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordSearchBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the missing view, and only
    // a full pass reaches the return inside.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches the root's children and their subtrees, so the root's own id is
      // never matched here.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.layout_history_list;
      LinearLayout layoutHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryList == null) {
        break missingId;
      }

      id = R.id.iv_delete_history;
      ImageView ivDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteHistory == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // All ten views were found; the cast fixes the root type to LinearLayout.
      return new ActivityWordSearchBinding((LinearLayout) rootView, ivBack, etSearch, ivClear, layoutHistoryList, ivDeleteHistory, flowLayout, ll, tvEmpty, refreshLayout, rv);
    }
    // Reached only by a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry, so a missing et_search yields a message ending in id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
