/*
 * Binds the activity_word_fast layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. The inflate overloads create the view tree and pass its root to bind, which
 * looks up eighteen required children one after another. It wraps title_bar in a
 * LayoutBaseTitleBinding as soon as it is found and passes everything to the private constructor.
 * The first absent child stops bind with a NullPointerException naming its id, and a view of the
 * wrong class stops it with a ClassCastException from the typed assignment.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the activity_word_fast layout. All fields are non-null when built by bind.
 */
public final class ActivityWordFastBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns a LinearLayout and bind requires the root to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final LinearLayout layoutWord;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvPhonetic;

  @NonNull
  public final LinearLayout layoutPlay;

  /**
   * A LottieAnimationView from the Lottie library; the lottie_play child must be of that class.
   */
  @NonNull
  public final LottieAnimationView lottiePlay;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvShowExplain;

  @NonNull
  public final LinearLayout layoutStudy;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvStudy;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView tvDetail;

  /**
   * Typed as TextView, so the btn_next child must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnNext;

  /**
   * Held as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View viewBottomInset;

  /**
   * Arguments are positional and many share the TextView or LinearLayout type, so reordering here
   * and in bind still compiles but swaps fields.
   */
  private ActivityWordFastBinding(@NonNull LinearLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull RecyclerView rvTab, @NonNull LinearLayout layoutWord, @NonNull TextView tvWord, @NonNull TextView tvPhonetic, @NonNull LinearLayout layoutPlay, @NonNull LottieAnimationView lottiePlay, @NonNull TextView tvExplain, @NonNull TextView tvShowExplain, @NonNull LinearLayout layoutStudy, @NonNull ImageView ivCollect, @NonNull TextView tvCollect, @NonNull TextView tvStudy, @NonNull TextView tvNext, @NonNull LinearLayout layoutDetail, @NonNull TextView tvDetail, @NonNull TextView btnNext, @NonNull View viewBottomInset) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.rvTab = rvTab;
    this.layoutWord = layoutWord;
    this.tvWord = tvWord;
    this.tvPhonetic = tvPhonetic;
    this.layoutPlay = layoutPlay;
    this.lottiePlay = lottiePlay;
    this.tvExplain = tvExplain;
    this.tvShowExplain = tvShowExplain;
    this.layoutStudy = layoutStudy;
    this.ivCollect = ivCollect;
    this.tvCollect = tvCollect;
    this.tvStudy = tvStudy;
    this.tvNext = tvNext;
    this.layoutDetail = layoutDetail;
    this.tvDetail = tvDetail;
    this.btnNext = btnNext;
    this.viewBottomInset = viewBottomInset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordFastBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent with no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the inflater returns the LinearLayout root itself.
    View root = inflater.inflate(R.layout.activity_word_fast, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordFastBinding bind(@NonNull View rootView) {
    // Updated before each lookup; on a break it names the child that came back null.
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built right away, before the other seventeen lookups, so it is created even if a later one
      // fails.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.layout_word;
      LinearLayout layoutWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutWord == null) {
        break missingId;
      }

      id = R.id.tv_word;
      // The generic lookup is assigned to TextView, which is where a tv_word child of the wrong
      // class would throw.
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_phonetic;
      TextView tvPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonetic == null) {
        break missingId;
      }

      id = R.id.layout_play;
      LinearLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = R.id.lottie_play;
      LottieAnimationView lottiePlay = ViewBindings.findChildViewById(rootView, id);
      if (lottiePlay == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_show_explain;
      TextView tvShowExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvShowExplain == null) {
        break missingId;
      }

      id = R.id.layout_study;
      LinearLayout layoutStudy = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudy == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_study;
      TextView tvStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvStudy == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so with tv_next and btn_next both absent the message
      // names tv_next, which is checked earlier.
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.view_bottom_inset;
      // Last check; passing it guarantees every field below is non-null.
      View viewBottomInset = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomInset == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new ActivityWordFastBinding((LinearLayout) rootView, binding_titleBar, rvTab, layoutWord, tvWord, tvPhonetic, layoutPlay, lottiePlay, tvExplain, tvShowExplain, layoutStudy, ivCollect, tvCollect, tvStudy, tvNext, layoutDetail, tvDetail, btnNext, viewBottomInset);
    }
    // The resource name, of the form package:id/name, is appended to a fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
