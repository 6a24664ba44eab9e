/*
 * Binds the popup_word_notice layout. bind takes the root as both rootView and layout, then finds
 * two ImageViews and two plain Views by id and builds the binding. inflate is the usual entry
 * point: it builds the tree and passes its root to bind. The first missing child ends binding with
 * a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupWordNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the root itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  public PopupWordNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView bgImage, @NonNull ImageView closeImage,
      @NonNull View viewOne, @NonNull View viewTwo) {
    this.rootView = rootView;
    this.layout = layout;
    this.bgImage = bgImage;
    this.closeImage = closeImage;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWordNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWordNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_word_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWordNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root by cast. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.iv_bg;
      ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // view1 and view2 are read as untyped Views, so only their presence is checked.
      id = R.id.view1;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view2;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      return new PopupWordNoticeBinding((ConstraintLayout) rootView, layout, bgImage, closeImage,
          viewOne, viewTwo);
    }
    // id holds the last attempted id; for example, it is view2 if the first three lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
