/*
 * Holds typed references to the twelve child views of the item_course_card layout and to its
 * ConstraintLayout root, so callers reach them without repeated id lookups. The inflate overloads
 * build the layout and pass its root to bind, and bind can also be called on a root that already
 * exists. bind looks up every child by id in a fixed order and throws on the first one it cannot
 * find. The constructor only stores the views that bind found, in final fields.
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

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CourseCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clCheck;

  @NonNull
  public final ConstraintLayout clNormal;

  @NonNull
  public final ImageView ivImg;

  /**
   * Fields ending in 2 come from ids with a _2 suffix (ivImg2 from iv_img_2, tvAlias2 from
   * tv_alias_2); the fields without the suffix come from the plain ids.
   */
  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivLabel2;

  @NonNull
  public final NoPaddingTextView tvAlias;

  @NonNull
  public final NoPaddingTextView tvAlias2;

  @NonNull
  public final NoPaddingTextView tvLabel;

  @NonNull
  public final NoPaddingTextView tvLabel2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  public CourseCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCheck, @NonNull ConstraintLayout clNormal,
      @NonNull ImageView ivImg, @NonNull ImageView ivImg2, @NonNull ImageView ivLabel,
      @NonNull ImageView ivLabel2, @NonNull NoPaddingTextView tvAlias,
      @NonNull NoPaddingTextView tvAlias2, @NonNull NoPaddingTextView tvLabel,
      @NonNull NoPaddingTextView tvLabel2, @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
    this.root = rootView;
    this.clCheck = clCheck;
    this.clNormal = clNormal;
    this.ivImg = ivImg;
    this.ivImg2 = ivImg2;
    this.ivLabel = ivLabel;
    this.ivLabel2 = ivLabel2;
    this.tvAlias = tvAlias;
    this.tvAlias2 = tvAlias2;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to the constructor as rootView, which after inflate is the layout's
    // own root.
    return root;
  }

  @NonNull
  public static CourseCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching, so the inflated root gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root rather than parent, while a non-null
    // parent still supplies layout params. Attaching is done by hand below, so when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_course_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and the message below can name it.
    int id;
    // A null from any lookup breaks out of this block to the exception, so the return at the end
    // runs only when all twelve lookups succeed.
    missingId: {
      id = R.id.cl_check;
      ConstraintLayout clCheck = ViewBindings.findChildViewById(rootView, id);
      if (clCheck == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      ConstraintLayout clNormal = ViewBindings.findChildViewById(rootView, id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_img_2;
      ImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_label_2;
      ImageView ivLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      NoPaddingTextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_alias_2;
      NoPaddingTextView tvAlias2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias2 == null) {
        break missingId;
      }

      id = R.id.tv_label;
      NoPaddingTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      NoPaddingTextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new CourseCardBinding((ConstraintLayout) rootView, clCheck, clNormal, ivImg, ivImg2,
          ivLabel, ivLabel2, tvAlias, tvAlias2, tvLabel, tvLabel2, tvTitle, tvTitle2);
    }
    // For example, if iv_img_2 is absent, id still holds R.id.iv_img_2, so its resource name ends
    // in id/iv_img_2 and is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
