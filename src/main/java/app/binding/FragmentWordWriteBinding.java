/*
 * Binds fragment_word_write: an explanation text, an EditText for the word, an answer text and a
 * submit control. Both inflate overloads produce a detached tree and hand it to bind. bind looks
 * up tv_explain, et_word, tv_answer and tv_submit in order, and returns a fully populated binding
 * or throws with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.telrilix.R;

/**
 * Holds the views of the fragment_word_write layout. All fields are non-null when built by bind.
 */
public final class FragmentWordWriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final EditText etWord;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvSubmit;

  private FragmentWordWriteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExplain, @NonNull EditText etWord, @NonNull TextView tvAnswer, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.tvExplain = tvExplain;
    this.etWord = etWord;
    this.tvAnswer = tvAnswer;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that root is the layout's own root and not parent. The attach step
    // that follows requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_word_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordWriteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.et_word;
      // The result is assigned to an EditText, so the et_word view must be an EditText or a
      // subclass of it, or a ClassCastException occurs instead of the missing-id error.
      EditText etWord = ViewBindings.findChildViewById(rootView, id);
      if (etWord == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Every lookup succeeded. The root must be a LinearLayout for this cast to pass.
      return new FragmentWordWriteBinding((LinearLayout) rootView, tvExplain, etWord, tvAnswer, tvSubmit);
    }
    // If et_word resolves but tv_answer does not, id holds tv_answer's id, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
