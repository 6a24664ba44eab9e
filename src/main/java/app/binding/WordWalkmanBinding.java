/*
 * Turns an inflated activity_word_walkman view tree into nineteen typed view fields plus a nested
 * title-bar binding. The inflate overloads create the tree from the layout resource and forward
 * the root to bind. bind checks twenty required IDs one after another, builds the
 * LayoutBaseTitleBinding as soon as title_bar is found, and passes all results to the private
 * constructor. Lookups stop at the first missing ID, which is reported by resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of the activity_word_walkman layout. All fields are non-null when built by bind.
 */
public final class WordWalkmanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Wraps the title_bar view in its own binding instead of exposing the raw view.
   */
  @NonNull
  public final LayoutBaseTitleBinding titleBar;

  @NonNull
  public final TextView bookTitleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playButton;

  /**
   * Typed as Lottie's LottieAnimationView, so the view under audio_animation must be that class. A
   * view of another class there fails in bind with ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final LottieAnimationView audioAnimation;

  @NonNull
  public final ImageView toggleIcon;

  /**
   * listButton, toggleButton, previousButton and pronounceButton are TextViews, so bind needs
   * TextView-derived views under those four IDs.
   */
  @NonNull
  public final TextView listButton;

  @NonNull
  public final TextView toggleButton;

  @NonNull
  public final TextView previousButton;

  @NonNull
  public final TextView pronounceButton;

  @NonNull
  public final TextView toggleText;

  @NonNull
  public final TextView wordText;

  @NonNull
  public final TextView phoneticText;

  @NonNull
  public final TextView explainText;

  @NonNull
  public final TextView sentenceText;

  @NonNull
  public final TextView sentenceExplainText;

  /**
   * Although named as a button, it is typed as a FrameLayout, the class bind expects under
   * next_button.
   */
  @NonNull
  public final FrameLayout nextButton;

  @NonNull
  public final LinearLayout explainLayout;

  @NonNull
  public final LinearLayout hiddenLayout;

  @NonNull
  public final LinearLayout sentenceLayout;

  /**
   * Stores its arguments unchecked. Being private, it is reached only from bind, which has already
   * found each view.
   */
  private WordWalkmanBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBaseTitleBinding titleBar, @NonNull TextView bookTitleText, @NonNull ImageView coverImage, @NonNull ImageView playButton, @NonNull LottieAnimationView audioAnimation, @NonNull ImageView toggleIcon, @NonNull TextView listButton, @NonNull TextView toggleButton, @NonNull TextView previousButton, @NonNull TextView pronounceButton, @NonNull TextView toggleText, @NonNull TextView wordText, @NonNull TextView phoneticText, @NonNull TextView explainText, @NonNull TextView sentenceText, @NonNull TextView sentenceExplainText, @NonNull FrameLayout nextButton, @NonNull LinearLayout explainLayout, @NonNull LinearLayout hiddenLayout, @NonNull LinearLayout sentenceLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.bookTitleText = bookTitleText;
    this.coverImage = coverImage;
    this.playButton = playButton;
    this.audioAnimation = audioAnimation;
    this.toggleIcon = toggleIcon;
    this.listButton = listButton;
    this.toggleButton = toggleButton;
    this.previousButton = previousButton;
    this.pronounceButton = pronounceButton;
    this.toggleText = toggleText;
    this.wordText = wordText;
    this.phoneticText = phoneticText;
    this.explainText = explainText;
    this.sentenceText = sentenceText;
    this.sentenceExplainText = sentenceExplainText;
    this.nextButton = nextButton;
    this.explainLayout = explainLayout;
    this.hiddenLayout = hiddenLayout;
    this.sentenceLayout = sentenceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordWalkmanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordWalkmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout's own root rather than the parent,
    // and the parent only supplies layout params. Because attaching is done by the explicit
    // addView, a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_word_walkman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordWalkmanBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break id is the first ID with no view. For example, with
    // every view present except explain_text, thirteen lookups succeed, the fourteenth breaks with
    // id equal to R.id.explain_text, and the six after it are skipped.
    int id;
    missingId: {
      // The labeled block lets every failed lookup jump to the single throw below instead of
      // repeating it twenty times.
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built immediately, so the nested bind runs even when a later ID in this layout turns out
      // to be missing.
      LayoutBaseTitleBinding binding_titleBar = LayoutBaseTitleBinding.bind(titleBar);

      id = R.id.book_title_text;
      TextView bookTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bookTitleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.audio_animation;
      LottieAnimationView audioAnimation = ViewBindings.findChildViewById(rootView, id);
      if (audioAnimation == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      ImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.list_button;
      TextView listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      TextView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      TextView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.pronounce_button;
      TextView pronounceButton = ViewBindings.findChildViewById(rootView, id);
      if (pronounceButton == null) {
        break missingId;
      }

      id = R.id.toggle_text;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      id = R.id.word_text;
      TextView wordText = ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      id = R.id.phonetic_text;
      TextView phoneticText = ViewBindings.findChildViewById(rootView, id);
      if (phoneticText == null) {
        break missingId;
      }

      id = R.id.explain_text;
      TextView explainText = ViewBindings.findChildViewById(rootView, id);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.sentence_text;
      TextView sentenceText = ViewBindings.findChildViewById(rootView, id);
      if (sentenceText == null) {
        break missingId;
      }

      id = R.id.sentence_explain_text;
      TextView sentenceExplainText = ViewBindings.findChildViewById(rootView, id);
      if (sentenceExplainText == null) {
        break missingId;
      }

      id = R.id.next_button;
      FrameLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.explain_layout;
      LinearLayout explainLayout = ViewBindings.findChildViewById(rootView, id);
      if (explainLayout == null) {
        break missingId;
      }

      id = R.id.hidden_layout;
      LinearLayout hiddenLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLayout == null) {
        break missingId;
      }

      id = R.id.sentence_layout;
      LinearLayout sentenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sentenceLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the inflated root to be
      // a ConstraintLayout. Argument order must match the constructor's parameter list, since many
      // parameters share the TextView type and a swap would still compile.
      return new WordWalkmanBinding((ConstraintLayout) rootView, binding_titleBar, bookTitleText, coverImage, playButton, audioAnimation, toggleIcon, listButton, toggleButton, previousButton, pronounceButton, toggleText, wordText, phoneticText, explainText, sentenceText, sentenceExplainText, nextButton, explainLayout, hiddenLayout, sentenceLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
