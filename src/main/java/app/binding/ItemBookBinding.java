/*
 * Binds the item_book layout, which holds an image view and four text views, one of them a
 * NoPaddingTextView. inflate can attach the new root to a parent such as a list, then passes it to
 * bind. bind resolves the five children in declaration order and throws a NullPointerException
 * naming the first absent id, so a returned binding never has a null view field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class ItemBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBook;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBaseCount;

  @NonNull
  public final TextView tvBookTitle;

  /**
   * Typed as NoPaddingTextView, so the view under R.id.tv_videoCount must be of that class or the
   * lookup assignment throws ClassCastException.
   */
  @NonNull
  public final NoPaddingTextView tvVideoCount;

  public ItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBook,
      @NonNull TextView tvAuthor, @NonNull TextView tvBaseCount, @NonNull TextView tvBookTitle,
      @NonNull NoPaddingTextView tvVideoCount) {
    this.rootView = rootView;
    this.ivBook = ivBook;
    this.tvAuthor = tvAuthor;
    this.tvBaseCount = tvBaseCount;
    this.tvBookTitle = tvBookTitle;
    this.tvVideoCount = tvVideoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build the root's layout
    // params from parent, and bind then receives the item root itself.
    View root = inflater.inflate(R.layout.item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all five ids below it. Any extra children are
   * ignored.
   */
  @NonNull
  public static ItemBookBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_baseCount;
      TextView tvBaseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseCount == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_videoCount;
      NoPaddingTextView tvVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCount == null) {
        break missingId;
      }

      return new ItemBookBinding((ConstraintLayout) rootView, ivBook, tvAuthor, tvBaseCount,
          tvBookTitle, tvVideoCount);
    }
    // For instance, a root that has iv_book but lacks tv_author yields a message naming the
    // tv_author resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
