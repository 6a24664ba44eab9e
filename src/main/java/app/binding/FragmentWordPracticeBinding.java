/*
 * Gives typed access to the word text and the option RecyclerView of fragment_word_practice.
 * inflate builds the tree without attaching it, adds it to parent only on request, then calls
 * bind. bind resolves tv_word and then rv_option, and stops at the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the fragment_word_practice layout. All fields are non-null when built by bind.
 */
public final class FragmentWordPracticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final RecyclerView rvOption;

  private FragmentWordPracticeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWord, @NonNull RecyclerView rvOption) {
    this.rootView = rootView;
    this.tvWord = tvWord;
    this.rvOption = rvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false, so the result is the layout root that bind expects.
    // Adding it to parent afterwards gives the same attached result.
    View root = inflater.inflate(R.layout.fragment_word_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordPracticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so when both views are missing only tv_word is reported,
      // because the block is left at the first null.
      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.rv_option;
      RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
      if (rvOption == null) {
        break missingId;
      }

      // All lookups succeeded at this point, so every field is non-null; the root must be a
      // LinearLayout or the cast throws.
      return new FragmentWordPracticeBinding((LinearLayout) rootView, tvWord, rvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
