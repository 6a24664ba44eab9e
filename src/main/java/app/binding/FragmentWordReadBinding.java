/*
 * Binds fragment_word_read, exposing three text views: the word, a sentence, and a read control.
 * inflate creates the layout detached, optionally adds it to parent, and passes it to bind. bind
 * looks up tv_word, tv_sentence and tv_read in that order and throws, naming the missing id, on
 * the first failure.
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
 * Holds the views of the fragment_word_read layout. All fields are non-null when built by bind.
 */
public final class FragmentWordReadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvRead;

  private FragmentWordReadBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWord, @NonNull TextView tvSentence, @NonNull TextView tvRead) {
    this.rootView = rootView;
    this.tvWord = tvWord;
    this.tvSentence = tvSentence;
    this.tvRead = tvRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the layout root as the return value. The addView call needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_word_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordReadBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before each lookup, so after a break it identifies exactly
    // the view that was not found.
    missingId: {
      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      // This line is reached only after all three lookups return non-null. A root that is not a
      // LinearLayout raises ClassCastException.
      return new FragmentWordReadBinding((LinearLayout) rootView, tvWord, tvSentence, tvRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
