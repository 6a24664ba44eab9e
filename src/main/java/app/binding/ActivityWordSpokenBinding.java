/*
 * Holds the views of the spoken word screen. The only entry point is inflate, which passes the new
 * tree to the private constructor for lookup by findViewById. The title bar is read through the
 * small nested TitleBar instead of a separate binding class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cn.telrilix.R;

/** Holds the views of the activity_word_spoken layout; the title bar holds the title. */
public final class ActivityWordSpokenBinding implements ViewBinding {
  /**
   * Holds only tv_title, searched inside the title_bar view rather than across the whole screen.
   */
  public static final class TitleBar {
    @NonNull public final TextView title;

    TitleBar(@NonNull View root) {
      title = root.findViewById(R.id.tv_title);
    }
  }

  @NonNull public final ConstraintLayout rootView;
  @NonNull public final TitleBar titleBar;
  @NonNull public final View bottomSpace;
  @NonNull public final TextView nextButton;
  @NonNull public final TextView prevButton;
  @NonNull public final RecyclerView rvTab;

  private ActivityWordSpokenBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    titleBar = new TitleBar(root.findViewById(R.id.title_bar));
    bottomSpace = root.findViewById(R.id.bottom_space);
    nextButton = root.findViewById(R.id.next_button);
    prevButton = root.findViewById(R.id.prev_button);
    rvTab = root.findViewById(R.id.rv_tab);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSpokenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left unattached and without container layout params; the
    // constructor casts it to ConstraintLayout.
    return new ActivityWordSpokenBinding(inflater.inflate(R.layout.activity_word_spoken, null, false));
  }
}
