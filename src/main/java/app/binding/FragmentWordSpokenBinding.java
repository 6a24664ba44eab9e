/*
 * Binds fragment_word_spoken, exposing the word, a score text and a record control as TextViews.
 * inflate creates the view without attaching it, attaches it to parent if requested, and then
 * calls bind. bind checks tv_word, tv_score and tv_record in that order and throws naming the
 * first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the fragment_word_spoken layout. All fields are non-null when built by bind.
 */
public final class FragmentWordSpokenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvRecord;

  private FragmentWordSpokenBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWord, @NonNull TextView tvScore, @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.tvWord = tvWord;
    this.tvScore = tvScore;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordSpokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordSpokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. addView then attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_word_spoken, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordSpokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id. A break therefore leaves id pointing at the view that was
      // not found, which the code after the block reports.
      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // At this point all three views were found. A root of any type other than LinearLayout
      // throws at the cast.
      return new FragmentWordSpokenBinding((LinearLayout) rootView, tvWord, tvScore, tvRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
