/*
 * Holds the views of the activity_word_xiao_xiao_le screen under a ConstraintLayout root: five
 * text views, a ProgressBar and a RecyclerView. Both inflate overloads end in bind, which checks
 * seven ids in a fixed order. It either returns a fully filled binding or throws a
 * NullPointerException for the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_xiao_xiao_le layout. All fields are non-null when built by bind.
 */
public final class ActivityWordXiaoXiaoLeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvNormalMode;

  @NonNull
  public final TextView tvCoverMode;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvMatchedCount;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOptions;

  /**
   * Private; the parameters follow bind's lookup order, and bind is the only caller.
   */
  private ActivityWordXiaoXiaoLeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTotal, @NonNull TextView tvNormalMode, @NonNull TextView tvCoverMode, @NonNull TextView tvTime, @NonNull TextView tvMatchedCount, @NonNull ProgressBar progressBar, @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.tvTotal = tvTotal;
    this.tvNormalMode = tvNormalMode;
    this.tvCoverMode = tvCoverMode;
    this.tvTime = tvTime;
    this.tvMatchedCount = tvMatchedCount;
    this.progressBar = progressBar;
    this.rvOptions = rvOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordXiaoXiaoLeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root stays standalone and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordXiaoXiaoLeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root itself, which bind needs; when
    // attaching is asked for, addView does it afterwards.
    View root = inflater.inflate(R.layout.activity_word_xiao_xiao_le, parent, false);
    // When true, the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordXiaoXiaoLeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id naming the missing view.
    missingId: {
      id = R.id.tv_total;
      // findChildViewById searches beneath the root, so a view with this id on the root itself
      // would not count.
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_normal_mode;
      TextView tvNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalMode == null) {
        break missingId;
      }

      id = R.id.tv_cover_mode;
      TextView tvCoverMode = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverMode == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_matched_count;
      TextView tvMatchedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchedCount == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      // All seven were found; the cast requires a ConstraintLayout root.
      return new ActivityWordXiaoXiaoLeBinding((ConstraintLayout) rootView, tvTotal, tvNormalMode, tvCoverMode, tvTime, tvMatchedCount, progressBar, rvOptions);
    }
    // Turns the id into its resource name for the message; for example, a missing rv_options
    // leaves id at R.id.rv_options, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
