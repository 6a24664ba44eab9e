/*
 * Holds typed references into the activity_word_learning view tree. bind, and inflate through it,
 * hand the root to the private constructor. The constructor fetches every field with findViewById,
 * including a nested TitleBar that does its own lookups inside the title_bar view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import cn.telrilix.R;
import cn.telrilix.view.CircleLineLayout;

/**
 * Holds the views of the activity_word_learning layout; the title bar holds its title and the
 * settings button.
 */
public final class WordLearningBinding implements ViewBinding {
  /**
   * Searches only within the view it is given, not the whole layout, so an iv_setting outside
   * title_bar is not picked up here.
   */
  public static final class TitleBar {
    @NonNull public final TextView tvTitle;
    @NonNull public final ImageView ivSetting;

    TitleBar(@NonNull View root) {
      tvTitle = root.findViewById(R.id.tv_title);
      ivSetting = root.findViewById(R.id.iv_setting);
    }
  }

  @NonNull public final ConstraintLayout rootView;
  @NonNull public final TitleBar titleBar;
  @NonNull public final View bottomInsetView;
  @NonNull public final ImageView ivCollect;
  @NonNull public final ImageView ivDetail;
  @NonNull public final ImageView ivMaster;
  @NonNull public final RecyclerView rvWords;
  @NonNull public final CircleLineLayout tabLayout;
  @NonNull public final TextView tvCollect;
  @NonNull public final TextView tvDetail;
  @NonNull public final TextView tvMaster;
  @NonNull public final TextView tvNext;
  @NonNull public final ViewPager2 viewPager;

  /**
   * findViewById searches root and all its descendants and returns the first match. The title_bar
   * view must exist because TitleBar calls findViewById on it at once. The root cast throws
   * ClassCastException for any root other than a ConstraintLayout.
   */
  private WordLearningBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    titleBar = new TitleBar(root.findViewById(R.id.title_bar));
    bottomInsetView = root.findViewById(R.id.bottom_inset_view);
    ivCollect = root.findViewById(R.id.iv_collect);
    ivDetail = root.findViewById(R.id.iv_detail);
    ivMaster = root.findViewById(R.id.iv_master);
    rvWords = root.findViewById(R.id.rv_words);
    tabLayout = root.findViewById(R.id.tab_layout);
    tvCollect = root.findViewById(R.id.tv_collect);
    tvDetail = root.findViewById(R.id.tv_detail);
    tvMaster = root.findViewById(R.id.tv_master);
    tvNext = root.findViewById(R.id.tv_next);
    viewPager = root.findViewById(R.id.view_pager);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordLearningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout params from a container and is not
    // attached.
    return bind(inflater.inflate(R.layout.activity_word_learning, null, false));
  }

  @NonNull
  public static WordLearningBinding bind(@NonNull View rootView) {
    return new WordLearningBinding(rootView);
  }
}
