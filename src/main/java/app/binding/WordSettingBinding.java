/*
 * Holds typed references into the popup_word_setting view tree: bind passes a root to the private
 * constructor, which fills every field with a findViewById lookup.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import cn.telrilix.R;

/**
 * Holds the views of the popup_word_setting layout.
 */
public final class WordSettingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final View btnConfirm;
  @NonNull public final View nonCollectView;
  @NonNull public final TextView tvPronunciationFirst;
  @NonNull public final TextView tvPronunciationSecond;
  @NonNull public final TextView tvSortFirst;
  @NonNull public final TextView tvSortSecond;
  @NonNull public final TextView tvSortThird;
  @NonNull public final TextView tvCategoryFirst;
  @NonNull public final TextView tvCategorySecond;
  @NonNull public final TextView tvCategoryThird;
  @NonNull public final TextView tvCategoryFourth;

  /**
   * findViewById searches root and its descendants. The TextView fields take the found view
   * through generic inference, so a view of another type under one of those IDs throws
   * ClassCastException here. The root must be a ConstraintLayout or the first cast throws.
   */
  private WordSettingBinding(@NonNull View root) {
    rootView = (ConstraintLayout) root;
    btnConfirm = root.findViewById(R.id.btn_confirm);
    nonCollectView = root.findViewById(R.id.non_collect_view);
    tvPronunciationFirst = root.findViewById(R.id.tv_pronunciation_first);
    tvPronunciationSecond = root.findViewById(R.id.tv_pronunciation_second);
    tvSortFirst = root.findViewById(R.id.tv_sort_first);
    tvSortSecond = root.findViewById(R.id.tv_sort_second);
    tvSortThird = root.findViewById(R.id.tv_sort_third);
    tvCategoryFirst = root.findViewById(R.id.tv_category_first);
    tvCategorySecond = root.findViewById(R.id.tv_category_second);
    tvCategoryThird = root.findViewById(R.id.tv_category_third);
    tvCategoryFourth = root.findViewById(R.id.tv_category_fourth);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordSettingBinding bind(@NonNull View rootView) {
    // Does no inflating; the caller supplies an existing root view.
    return new WordSettingBinding(rootView);
  }
}
