/*
 * Gathers the views of the activity_word_review layout into typed final fields: a wrapped title
 * bar, two RecyclerViews, several text views, and two LinearLayout containers, each holding text.
 * The inflate overloads inflate the layout and pass its root to bind. bind finds thirteen child
 * ids in a fixed order, wraps the title bar view through LayoutBaseTitleBinding.bind, and calls
 * the private constructor. The first id that cannot be found ends bind with a NullPointerException
 * naming it, so a returned instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_review layout. All fields are non-null when built by bind.
 */
public final class ActivityWordReviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final TextView wordCountText;

  @NonNull
  public final TextView tvTranslation;

  @NonNull
  public final TextView tvTranslation2;

  @NonNull
  public final TextView tvSpelling;

  /**
   * emptyView and completeView must be LinearLayouts, not just any View, or bind fails with
   * ClassCastException at their assignment.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final LinearLayout completeView;

  @NonNull
  public final TextView completeTitle;

  @NonNull
  public final TextView completeTime;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only source of instances; the fourteen arguments are stored without
   * further checks.
   */
  private ActivityWordReviewBinding(@NonNull LinearLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull RecyclerView rvDate, @NonNull TextView wordCountText, @NonNull TextView tvTranslation, @NonNull TextView tvTranslation2, @NonNull TextView tvSpelling, @NonNull LinearLayout emptyView, @NonNull TextView emptyText, @NonNull TextView hintView, @NonNull LinearLayout completeView, @NonNull TextView completeTitle, @NonNull TextView completeTime, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rvDate = rvDate;
    this.wordCountText = wordCountText;
    this.tvTranslation = tvTranslation;
    this.tvTranslation2 = tvTranslation2;
    this.tvSpelling = tvSpelling;
    this.emptyView = emptyView;
    this.emptyText = emptyText;
    this.hintView = hintView;
    this.completeView = completeView;
    this.completeTitle = completeTitle;
    this.completeTime = completeTime;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityWordReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout params for the root and does not attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only provides layout params, and adding to parent happens
    // by hand below.
    View root = inflater.inflate(R.layout.activity_word_review, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The root is added before bind, so it
      // remains in parent if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordReviewBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so that its last value, the id that failed, is available
    // after the break.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is wrapped right after it is found, before the next twelve ids are looked
      // up.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.rv_date;
      // The generic lookup casts at this assignment, so a view under rv_date that is not a
      // RecyclerView throws ClassCastException rather than breaking.
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.word_count_text;
      TextView wordCountText = ViewBindings.findChildViewById(rootView, id);
      if (wordCountText == null) {
        break missingId;
      }

      id = R.id.tv_translation;
      TextView tvTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation == null) {
        break missingId;
      }

      id = R.id.tv_translation2;
      TextView tvTranslation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslation2 == null) {
        break missingId;
      }

      id = R.id.tv_spelling;
      TextView tvSpelling = ViewBindings.findChildViewById(rootView, id);
      if (tvSpelling == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.hint_view;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.complete_view;
      LinearLayout completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.complete_title;
      TextView completeTitle = ViewBindings.findChildViewById(rootView, id);
      if (completeTitle == null) {
        break missingId;
      }

      id = R.id.complete_time;
      TextView completeTime = ViewBindings.findChildViewById(rootView, id);
      if (completeTime == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root must be a LinearLayout, or this
      // cast throws.
      return new ActivityWordReviewBinding((LinearLayout) rootView, binding_titleBar, rvDate, wordCountText, tvTranslation, tvTranslation2, tvSpelling, emptyView, emptyText, hintView, completeView, completeTitle, completeTime, recyclerView);
    }
    // For example, if title_bar through empty_view are present but empty_text is not, id holds
    // R.id.empty_text and the message ends with id/empty_text. Only the first missing id in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
