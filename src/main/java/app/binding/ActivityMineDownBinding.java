/*
 * Keeps typed references to the views of the activity_mine_down layout. Either inflate overload
 * inflates the layout and hands the new root to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up each required child by id and wraps the toolbar child in its
 * own LayoutBaseTitleBinding. It throws rather than return a binding with a missing view, so every
 * field of a returned instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class ActivityMineDownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAllCheck;

  @NonNull
  public final LinearLayout llAllCheck;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Nested binding built from the view found under R.id.toolbar, giving access to that title bar's
   * own views.
   */
  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final View view;

  public ActivityMineDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAllCheck, @NonNull LinearLayout llAllCheck,
      @NonNull LinearLayout llBottom, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvList, @NonNull LayoutBaseTitleBinding toolbar, @NonNull TextView tvDelete,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivAllCheck = ivAllCheck;
    this.llAllCheck = llAllCheck;
    this.llBottom = llBottom;
    this.mainLayout = main;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below, so parent only
    // informs the root's layout params here. When attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_mine_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineDownBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_all_check;
      ImageView ivAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAllCheck == null) {
        break missingId;
      }

      id = R.id.ll_all_check;
      LinearLayout llAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (llAllCheck == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException after the first three lookups succeed.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityMineDownBinding((ConstraintLayout) rootView, ivAllCheck, llAllCheck,
          llBottom, mainLayout, rvList, binding_toolbar, tvDelete, view);
    }
    // id still holds the last value assigned before the break. For example, with ll_bottom absent
    // it holds R.id.ll_bottom, and getResourceName turns it into the package:type/entry name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
