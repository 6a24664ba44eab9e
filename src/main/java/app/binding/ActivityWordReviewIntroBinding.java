/*
 * Wraps the activity_word_review_intro layout, whose only bound child is the title bar. The
 * inflate overloads inflate the layout and pass its root to bind, which finds title_bar and wraps
 * it through LayoutBaseTitleBinding.bind. If title_bar is absent, bind throws a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_review_intro layout. All fields are non-null when built by bind.
 */
public final class ActivityWordReviewIntroBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  private ActivityWordReviewIntroBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBaseTitleBinding titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordReviewIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordReviewIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent supplies only layout params, and if attachToParent is
    // true it must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_word_review_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordReviewIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Reached only when title_bar was found.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      // The root passed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new ActivityWordReviewIntroBinding((ConstraintLayout) rootView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
