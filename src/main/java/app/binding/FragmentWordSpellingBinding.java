/*
 * Gives typed access to fragment_word_spelling: a question text, an EditText for the answer, an
 * answer text and a confirm control. inflate always creates the tree detached, adds it to parent
 * only when asked, and returns bind's result. bind resolves the four views in declared order. If
 * any is absent, it throws NullPointerException carrying that view's resource name, so no
 * partially filled binding is ever returned.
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
 * Holds the views of the fragment_word_spelling layout. All fields are non-null when built by bind.
 */
public final class FragmentWordSpellingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final EditText etAnswer;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvConfirm;

  private FragmentWordSpellingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestion, @NonNull EditText etAnswer, @NonNull TextView tvAnswer, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.etAnswer = etAnswer;
    this.tvAnswer = tvAnswer;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordSpellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordSpellingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout's root for bind to cast. If attachToParent
    // is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_word_spelling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordSpellingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.et_answer;
      // The looked-up view is assigned to an EditText, so a view with this id of another type
      // would fail with ClassCastException rather than take the missing-id path.
      EditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; the root cast requires a LinearLayout.
      return new FragmentWordSpellingBinding((LinearLayout) rootView, tvQuestion, etAnswer, tvAnswer, tvConfirm);
    }
    // The id holds the last id tried, for example et_answer if tv_question resolved but et_answer
    // did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
