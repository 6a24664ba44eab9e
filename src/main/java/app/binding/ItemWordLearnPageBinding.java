/*
 * Wraps item_word_learn_page, whose root view is the whole binding. bind performs no lookups; it
 * only casts the given view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.telrilix.R;

/**
 * Binding for item_word_learn_page, whose root is its only view: a TextView.
 */
public final class ItemWordLearnPageBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private ItemWordLearnPageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordLearnPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the result is the item's own TextView, even when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_word_learn_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordLearnPageBinding bind(@NonNull View rootView) {
    // No child lookups take place, so the view passed in must itself be a TextView or the cast
    // throws ClassCastException.
    return new ItemWordLearnPageBinding((TextView) rootView);
  }
}
