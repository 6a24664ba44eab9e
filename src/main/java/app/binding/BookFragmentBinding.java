/*
 * Gives typed access to the fragment_book layout, which has a ConstraintLayout root, eight child
 * views and a nested binding for the included full_activate view. inflate builds the tree and
 * delegates to bind. bind looks up each id in a fixed order and creates the binding only when all
 * of them are present. The included view is passed to PopupActivateBookBinding.bind as soon as it
 * is found, so this binding holds that nested binding rather than a raw View.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BookFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the binding built from the view found under full_activate, not the View itself.
   */
  @NonNull
  public final PopupActivateBookBinding fullActivateView;

  @NonNull
  public final ImageView myBookImage;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Looked up separately from refreshLayout. Because the search covers every descendant of the
   * root, this view is found wherever it sits beneath the root.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addBookText;

  @NonNull
  public final TextView bookNumText;

  @NonNull
  public final TextView labelText;

  public BookFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PopupActivateBookBinding fullActivateView, @NonNull ImageView myBookImage,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView listView,
      @NonNull View topView, @NonNull TextView titleText, @NonNull TextView addBookText,
      @NonNull TextView bookNumText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.fullActivateView = fullActivateView;
    this.myBookImage = myBookImage;
    this.refreshLayout = refreshLayout;
    this.listView = listView;
    this.topView = topView;
    this.titleText = titleText;
    this.addBookText = addBookText;
    this.bookNumText = bookNumText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is never left to the inflater;
    // when it is requested, the addView below does it.
    View root = inflater.inflate(R.layout.fragment_book, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. The first missing id stays in id and breaks to the error path,
    // so each call reports at most one missing view.
    missingId: {
      id = R.id.full_activate;
      View fullActivateView = ViewBindings.findChildViewById(rootView, id);
      if (fullActivateView == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before any later id is searched. Any
      // exception it throws propagates from here, and the ids after full_activate are then never
      // checked.
      PopupActivateBookBinding fullActivateBinding = PopupActivateBookBinding.bind(fullActivateView);

      id = R.id.iv_mybook;
      ImageView myBookImage = ViewBindings.findChildViewById(rootView, id);
      if (myBookImage == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.top;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_add_book;
      TextView addBookText = ViewBindings.findChildViewById(rootView, id);
      if (addBookText == null) {
        break missingId;
      }

      id = R.id.tv_book_num;
      TextView bookNumText = ViewBindings.findChildViewById(rootView, id);
      if (bookNumText == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after every lookup has succeeded.
      return new BookFragmentBinding((ConstraintLayout) rootView, fullActivateBinding, myBookImage,
          refreshLayout, listView, topView, titleText, addBookText, bookNumText, labelText);
    }
    // Reached only through a break, with id holding the first missing view. For example, if
    // tv_book_num were absent, the message would end with that view's full resource name, of the
    // form package:id/tv_book_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
