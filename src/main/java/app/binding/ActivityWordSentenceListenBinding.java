/*
 * Gathers the views of the sentence listening screen under a ConstraintLayout root. inflate builds
 * the view tree and hands it to bind, which finds the included title bar first and wraps it in its
 * own LayoutBaseTitleBinding, then looks up nine more views in order. Any missing view ends bind
 * with a NullPointerException that names the first id not found, so a partly filled binding is
 * never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_sentence_listen layout. All fields are non-null when built by bind.
 */
public final class ActivityWordSentenceListenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding over the included title_bar view rather than a View; the title bar's child
   * views are reached through it.
   */
  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShowMode;

  @NonNull
  public final TextView timerButton;

  @NonNull
  public final TextView showModeButton;

  @NonNull
  public final TextView settingButton;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, in the same
   * order it looked them up.
   */
  private ActivityWordSentenceListenBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull ImageView ivPlay, @NonNull ImageView ivShowMode, @NonNull TextView timerButton, @NonNull TextView showModeButton, @NonNull TextView settingButton, @NonNull TextView tvSentence, @NonNull TextView tvWord, @NonNull TextView tvTimer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivPlay = ivPlay;
    this.ivShowMode = ivShowMode;
    this.timerButton = timerButton;
    this.showModeButton = showModeButton;
    this.settingButton = settingButton;
    this.tvSentence = tvSentence;
    this.tvWord = tvWord;
    this.tvTimer = tvTimer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordSentenceListenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordSentenceListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself; the parent, if any, only shapes
    // its layout params, and attaching happens at most once, in the next step.
    View root = inflater.inflate(R.layout.activity_word_sentence_listen, parent, false);
    // When true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordSentenceListenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      // Fetched as a plain View because only its presence is checked here; its typed children are
      // resolved by LayoutBaseTitleBinding.bind on the next step.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built as soon as title_bar is found, ahead of the other lookups; if a later view is
      // missing, this nested binding is dropped along with the exception.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_show_mode;
      ImageView ivShowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMode == null) {
        break missingId;
      }

      id = R.id.timer_button;
      TextView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.show_mode_button;
      TextView showModeButton = ViewBindings.findChildViewById(rootView, id);
      if (showModeButton == null) {
        break missingId;
      }

      id = R.id.setting_button;
      TextView settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a ConstraintLayout for this cast.
      return new ActivityWordSentenceListenBinding((ConstraintLayout) rootView, binding_titleBar, ivPlay, ivShowMode, timerButton, showModeButton, settingButton, tvSentence, tvWord, tvTimer, recyclerView);
    }
    // Only reached through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
