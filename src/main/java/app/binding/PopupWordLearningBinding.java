/*
 * Holds the switch image views of popup_word_learning and its confirm view. bind hands the root to
 * the constructor, which fills each field with findViewById on that root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import cn.telrilix.R;

/**
 * Holds the views of the popup_word_learning layout: the switches of the learning steps and the
 * confirm button.
 */
public final class PopupWordLearningBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView chaiFenSwitch;
  @NonNull public final ImageView nextSwitch;
  @NonNull public final ImageView xueSwitch;
  @NonNull public final ImageView duSwitch;
  @NonNull public final ImageView lianSwitch;
  @NonNull public final ImageView pingSwitch;
  @NonNull public final ImageView xieSwitch;
  @NonNull public final View confirm;

  /**
   * No result here is checked and nothing is thrown, so binding any root succeeds; each field is
   * whatever findViewById returns for its id.
   */
  private PopupWordLearningBinding(@NonNull View root) {
    rootView = root;
    chaiFenSwitch = root.findViewById(R.id.chai_fen_switch);
    nextSwitch = root.findViewById(R.id.next_switch);
    xueSwitch = root.findViewById(R.id.xue_switch);
    duSwitch = root.findViewById(R.id.du_switch);
    lianSwitch = root.findViewById(R.id.lian_switch);
    pingSwitch = root.findViewById(R.id.ping_switch);
    xieSwitch = root.findViewById(R.id.xie_switch);
    // confirm is typed as View, so it offers callers only View methods.
    confirm = root.findViewById(R.id.confirm);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Performs no inflation; the caller must supply the root of popup_word_learning.
   */
  @NonNull
  public static PopupWordLearningBinding bind(@NonNull View rootView) {
    return new PopupWordLearningBinding(rootView);
  }
}
