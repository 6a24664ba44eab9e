/*
 * Binds activity_word_evaluation_spelling. inflate creates the tree and calls bind, which casts
 * the root, finds title_bar and fragment_container, wraps title_bar in a LayoutBaseTitleBinding
 * and builds the binding. The main field is the root itself under a second name, so main and
 * rootView always hold the same ConstraintLayout. A missing child ends bind with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_evaluation_spelling layout. All fields are non-null when built by bind.
 */
public final class ActivityWordEvaluationSpellingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityWordEvaluationSpellingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main, @NonNull LayoutBaseTitleBinding titleBar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.main = main;
    this.titleBar = titleBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordEvaluationSpellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordEvaluationSpellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_word_evaluation_spelling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordEvaluationSpellingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before fragment_container is looked up, so it exists even if that lookup breaks out.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityWordEvaluationSpellingBinding((ConstraintLayout) rootView, main, binding_titleBar, fragmentContainer);
    }
    // id holds the failing lookup, either title_bar or fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
