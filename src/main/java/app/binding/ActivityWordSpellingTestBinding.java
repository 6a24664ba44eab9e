/*
 * Holds the views of the spelling test screen, all looked up with findViewById in the private
 * constructor. inflate and bind both lead to that constructor, and no lookup in this class raises
 * an error of its own when an id is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import cn.telrilix.R;
import cn.telrilix.view.CircleLineLayout;

/**
 * Holds the views of the activity_word_spelling_test layout.
 */
public final class ActivityWordSpellingTestBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final LayoutBaseTitleBinding titleBar;
  @NonNull public final View bottomSpace;
  @NonNull public final CircleLineLayout pageTabs;
  @NonNull public final RecyclerView rvTab;
  @NonNull public final TextView tvNext;
  @NonNull public final TextView tvPrevious;
  @NonNull public final ViewPager2 viewPager;

  /**
   * All lookups run once, here; the title bar is wrapped through LayoutBaseTitleBinding.bind
   * rather than stored as a View.
   */
  private ActivityWordSpellingTestBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    titleBar = LayoutBaseTitleBinding.bind(root.findViewById(R.id.title_bar));
    bottomSpace = root.findViewById(R.id.bottom_space);
    pageTabs = root.findViewById(R.id.page_tabs);
    rvTab = root.findViewById(R.id.rv_tab);
    tvNext = root.findViewById(R.id.tv_next);
    tvPrevious = root.findViewById(R.id.tv_previous);
    viewPager = root.findViewById(R.id.view_pager);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSpellingTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no container layout params and is never attached
    // here; the cast in the constructor needs a ConstraintLayout root.
    return bind(inflater.inflate(R.layout.activity_word_spelling_test, null, false));
  }

  @NonNull
  public static ActivityWordSpellingTestBinding bind(@NonNull View rootView) {
    return new ActivityWordSpellingTestBinding(rootView);
  }
}
