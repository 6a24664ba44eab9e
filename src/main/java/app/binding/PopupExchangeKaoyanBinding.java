/*
 * Binds the popup_exchange_kaoyan layout, a ConstraintLayout holding two images, three
 * LinearLayouts, three TextViews and a NoPaddingTextView, to typed fields. inflate loads the
 * layout detached, attaches it to a parent only when asked, and hands it to bind. bind resolves
 * nine child IDs in a fixed order and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class PopupExchangeKaoyanBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivLingqu;

  /**
   * Bound from ID ll_1, while llSecond comes from ll_2, so field names and IDs do not match one to
   * one.
   */
  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final TextView tv;

  /**
   * tv3 and tv4 come from the IDs tv_3 and tv_4.
   */
  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final NoPaddingTextView tvNotice;

  /**
   * Only stores references; bind is what makes sure all nine views exist before this runs.
   */
  public PopupExchangeKaoyanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContent, @NonNull ImageView ivLingqu, @NonNull LinearLayout llFirst,
      @NonNull LinearLayout llSecond, @NonNull LinearLayout llNotice, @NonNull TextView tv,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull NoPaddingTextView tvNotice) {
    this.root = rootView;
    this.ivContent = ivContent;
    this.ivLingqu = ivLingqu;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llNotice = llNotice;
    this.tv = tv;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupExchangeKaoyanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExchangeKaoyanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's own root for bind; a true attachToParent then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_exchange_kaoyan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupExchangeKaoyanBinding bind(@NonNull View rootView) {
    int id;
    // Example: if ll_2 is missing, the three earlier lookups succeed, id is left at R.id.ll_2, and
    // the remaining five lookups are never tried.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_lingqu;
      ImageView ivLingqu = ViewBindings.findChildViewById(rootView, id);
      if (ivLingqu == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      // findChildViewById is generic, so the declared type sets the cast; a view with this ID but
      // another class throws ClassCastException here, not the missing-ID error.
      NoPaddingTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so no field of the result is null; the root
      // cast can still throw if the root is not a ConstraintLayout.
      return new PopupExchangeKaoyanBinding((ConstraintLayout) rootView, ivContent, ivLingqu,
          llFirst, llSecond, llNotice, tv, tv3, tv4, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
