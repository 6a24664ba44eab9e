/*
 * Holds typed references to the ten child views of popup_exchange and to its ConstraintLayout
 * root. The inflate overloads create the layout and pass its root to bind. bind looks up each view
 * by id in order and throws a NullPointerException naming the first id it cannot find. Several
 * field names differ from the ids they come from, so bind is the only place that maps ids to
 * fields.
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

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupExchangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Read from the id iv.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * Read from the id ll_1.
   */
  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llNotice;

  /**
   * tvFirst through tvSixth come from the ids tv, tv_1, tv_2, tv_3, tv_4 and tv_5, in that order.
   * So each field's position is one more than its id's number: for example, tvThird is tv_2.
   */
  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvFifth;

  @NonNull
  public final TextView tvSixth;

  @NonNull
  public final NoPaddingTextView tvNotice;

  public PopupExchangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llFirst, @NonNull LinearLayout llNotice, @NonNull TextView tvFirst,
      @NonNull TextView tvSecond, @NonNull TextView tvThird, @NonNull TextView tvFourth,
      @NonNull TextView tvFifth, @NonNull TextView tvSixth, @NonNull NoPaddingTextView tvNotice) {
    this.root = rootView;
    this.ivIcon = ivIcon;
    this.llFirst = llFirst;
    this.llNotice = llNotice;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
    this.tvSixth = tvSixth;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopupExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the popup's own root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.popup_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupExchangeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.iv;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tvFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvFourth == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tvFifth = ViewBindings.findChildViewById(rootView, id);
      if (tvFifth == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tvSixth = ViewBindings.findChildViewById(rootView, id);
      if (tvSixth == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      NoPaddingTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after all ten lookups
      // have succeeded.
      return new PopupExchangeBinding((ConstraintLayout) rootView, ivIcon, llFirst, llNotice,
          tvFirst, tvSecond, tvThird, tvFourth, tvFifth, tvSixth, tvNotice);
    }
    // For example, if tv_3 is missing, the message names tv_3, which is the id behind tvFourth,
    // not an id with "fourth" in it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
