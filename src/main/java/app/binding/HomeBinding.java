/*
 * Keeps typed references to the seven child views of fragment_home together with its
 * ConstraintLayout root. The inflate overloads build the layout and pass its root to bind. bind
 * looks the children up by id one at a time and throws a NullPointerException naming the first id
 * it cannot find. The constructor only stores what bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Kept as a plain View, so only the View API is available through this field without a cast.
   */
  @NonNull
  public final View top;

  @NonNull
  public final NoPaddingTextView tvSearch;

  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivScan,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llTop,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList, @NonNull View top,
      @NonNull NoPaddingTextView tvSearch) {
    this.root = rootView;
    this.ivScan = ivScan;
    this.llSearch = llSearch;
    this.llTop = llTop;
    this.refresh = refresh;
    this.rvList = rvList;
    this.top = top;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than parent. When attachToParent
    // is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivScan is read from the id ivscan, written all in lowercase, while llSearch, llTop, rvList
      // and tvSearch are read from ids with the same spelling as their fields.
      id = R.id.ivscan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.top;
      // Any view type is accepted for top, so this lookup fails only when the id is absent.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      NoPaddingTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after all seven lookups
      // have succeeded.
      return new HomeBinding((ConstraintLayout) rootView, ivScan, llSearch, llTop, refresh, rvList,
          top, tvSearch);
    }
    // For example, a layout without refresh leaves id at R.id.refresh, and the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
