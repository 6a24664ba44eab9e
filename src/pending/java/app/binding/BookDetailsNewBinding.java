/*
 * Gives typed access to the fragment_book_details_new tree: a LinearLayout root and six required
 * descendants, among them a RecyclerView, a ViewPager2 and two NoPaddingTextViews. inflate builds
 * the tree, optionally adds it to a parent and delegates to bind. bind checks the six ids in a
 * fixed order and either returns a binding whose fields are all set or throws on the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.telrilix.R;
import cn.telrilix.R.id;
import cn.telrilix.view.NoPaddingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class BookDetailsNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLook;

  @NonNull
  public final ImageView ivLook;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final NoPaddingTextView tvLook;

  @NonNull
  public final NoPaddingTextView tvLook1;

  @NonNull
  public final ViewPager2 vpCourse;

  /**
   * The constructor only stores its arguments and checks nothing. The non-null guarantee on these
   * fields therefore comes from bind, and code that calls the constructor directly must pass views
   * that really exist.
   */
  public BookDetailsNewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clLook,
      @NonNull ImageView ivLook, @NonNull RecyclerView rvCard, @NonNull NoPaddingTextView tvLook,
      @NonNull NoPaddingTextView tvLook1, @NonNull ViewPager2 vpCourse) {
    this.rootView = rootView;
    this.clLook = clLook;
    this.ivLook = ivLook;
    this.rvCard = rvCard;
    this.tvLook = tvLook;
    this.tvLook1 = tvLook1;
    this.vpCourse = vpCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent is used only to build layout
    // params. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_book_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailsNewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order cl_look, iv_look, rv_card, tv_look, tv_look_1, vp_course, and the
    // first miss ends the search. For example, if both rv_card and vp_course are absent, the
    // exception names rv_card and vp_course is never checked.
    missingId: {
      id = R.id.cl_look;
      ConstraintLayout clLook = ViewBindings.findChildViewById(rootView, id);
      if (clLook == null) {
        break missingId;
      }

      id = R.id.iv_look;
      // Each assignment casts to the declared type. A view that has the right id but a different
      // class therefore fails with ClassCastException rather than being reported as missing.
      ImageView ivLook = ViewBindings.findChildViewById(rootView, id);
      if (ivLook == null) {
        break missingId;
      }

      id = R.id.rv_card;
      RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
      if (rvCard == null) {
        break missingId;
      }

      id = R.id.tv_look;
      NoPaddingTextView tvLook = ViewBindings.findChildViewById(rootView, id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_look_1;
      NoPaddingTextView tvLook1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLook1 == null) {
        break missingId;
      }

      id = R.id.vp_course;
      ViewPager2 vpCourse = ViewBindings.findChildViewById(rootView, id);
      if (vpCourse == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The argument order has to match
      // the constructor, where the two NoPaddingTextViews are interchangeable by type, so a swap
      // would still compile.
      return new BookDetailsNewBinding((LinearLayout) rootView, clLook, ivLook, rvCard, tvLook,
          tvLook1, vpCourse);
    }
    // getResourceName returns the package-qualified name, so the message shows which resource was
    // not found rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
