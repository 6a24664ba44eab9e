/*
 * Binds the popup_test_finish layout, exposing a title, success and fail counts, a duration with
 * its title, a confirm button and a RecyclerView under a ConstraintLayout root. Both inflate
 * overloads produce a root and pass it to bind. bind looks up the seven children one by one in
 * declaration order and builds the binding only if every lookup succeeds. Otherwise the first
 * missing id ends the block and is reported by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the popup_test_finish layout. All fields are non-null when built by bind.
 */
public final class PopupTestFinishBinding implements ViewBinding {
  /**
   * Public here, so callers may read the root directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDurationTitle;

  @NonNull
  public final TextView tvSuccessCount;

  @NonNull
  public final TextView tvFailCount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  private PopupTestFinishBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDurationTitle, @NonNull TextView tvSuccessCount, @NonNull TextView tvFailCount, @NonNull TextView tvDuration, @NonNull Button btnConfirm, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDurationTitle = tvDurationTitle;
    this.tvSuccessCount = tvSuccessCount;
    this.tvFailCount = tvFailCount;
    this.tvDuration = tvDuration;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTestFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTestFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_test_finish, parent, false);
    // Attaching is done by hand after inflating so that the returned binding wraps the inflated
    // root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTestFinishBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break carries the failing id out of the block.
    // If tv_title through tv_duration exist but btn_confirm does not, id is btn_confirm and
    // recycler_view is never searched.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration_title;
      TextView tvDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_success_count;
      TextView tvSuccessCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessCount == null) {
        break missingId;
      }

      id = R.id.tv_fail_count;
      TextView tvFailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFailCount == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups, so a root of the wrong type fails with
      // ClassCastException rather than the missing-id message.
      return new PopupTestFinishBinding((ConstraintLayout) rootView, tvTitle, tvDurationTitle, tvSuccessCount, tvFailCount, tvDuration, btnConfirm, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
