/*
 * The inflate overloads create the view tree and pass its root to bind. bind looks up nine
 * required descendants in a fixed order, wraps the title_bar view in its own
 * LayoutBaseTitleBinding, and hands everything to the private constructor. The first ID that finds
 * no view leaves the labeled block, and the method throws a NullPointerException naming that
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the activity_word_book_read layout. All fields are non-null when built by bind.
 */
public final class WordBookReadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShowMode;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout llShowMode;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final RecyclerView rvSentence;

  private WordBookReadBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull ImageView ivSetting, @NonNull ImageView ivPlay, @NonNull ImageView ivShowMode, @NonNull TextView tvTimer, @NonNull LinearLayout llTimer, @NonNull LinearLayout llShowMode, @NonNull RecyclerView rvTab, @NonNull RecyclerView rvSentence) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivSetting = ivSetting;
    this.ivPlay = ivPlay;
    this.ivShowMode = ivShowMode;
    this.tvTimer = tvTimer;
    this.llTimer = llTimer;
    this.llShowMode = llShowMode;
    this.rvTab = rvTab;
    this.rvSentence = rvSentence;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordBookReadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordBookReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below. So parent must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_word_book_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordBookReadBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was missing. For
    // example, if iv_play is absent, the title_bar and iv_setting lookups have succeeded, id
    // equals R.id.iv_play, and iv_show_mode onward are never searched.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as title_bar is found, before the remaining IDs are
      // checked.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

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

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.ll_timer;
      LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.ll_show_mode;
      LinearLayout llShowMode = ViewBindings.findChildViewById(rootView, id);
      if (llShowMode == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.rv_sentence;
      RecyclerView rvSentence = ViewBindings.findChildViewById(rootView, id);
      if (rvSentence == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new WordBookReadBinding((ConstraintLayout) rootView, binding_titleBar, ivSetting, ivPlay, ivShowMode, tvTimer, llTimer, llShowMode, rvTab, rvSentence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
