/*
 * Binds the layout_caralog_level_3_new layout, exposing nineteen views: three containers, six
 * icons, a try container, nine text views and a divider. inflate creates the tree and passes it to
 * bind. bind resolves the children one by one and gives up at the first absent id with a
 * NullPointerException naming it. clItem is not searched for, because it is the root view itself.
 * A binding returned by bind therefore has all nineteen fields and root filled, with root and
 * clItem pointing at the same object.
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

public final class LayoutCatalogLevel3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clFun;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivLook;

  @NonNull
  public final ImageView ivShowCurrent;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final LinearLayout llTry;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final NoPaddingTextView tvLast;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final NoPaddingTextView tvLookNum;

  @NonNull
  public final NoPaddingTextView tvNum;

  @NonNull
  public final NoPaddingTextView tvStateText;

  @NonNull
  public final NoPaddingTextView tvTime;

  @NonNull
  public final NoPaddingTextView tvTitle;

  @NonNull
  public final View divider;

  public LayoutCatalogLevel3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFun, @NonNull ConstraintLayout clItem,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivDown, @NonNull ImageView ivLock,
      @NonNull ImageView ivLook, @NonNull ImageView ivShowCurrent, @NonNull ImageView ivState,
      @NonNull ImageView ivTime, @NonNull LinearLayout llTry, @NonNull TextView tvDown,
      @NonNull NoPaddingTextView tvLast, @NonNull TextView tvLiveTime,
      @NonNull NoPaddingTextView tvLookNum, @NonNull NoPaddingTextView tvNum,
      @NonNull NoPaddingTextView tvStateText, @NonNull NoPaddingTextView tvTime,
      @NonNull NoPaddingTextView tvTitle, @NonNull View divider) {
    this.root = rootView;
    this.clFun = clFun;
    this.clItem = clItem;
    this.clTitle = clTitle;
    this.ivDown = ivDown;
    this.ivLock = ivLock;
    this.ivLook = ivLook;
    this.ivShowCurrent = ivShowCurrent;
    this.ivState = ivState;
    this.ivTime = ivTime;
    this.llTry = llTry;
    this.tvDown = tvDown;
    this.tvLast = tvLast;
    this.tvLiveTime = tvLiveTime;
    this.tvLookNum = tvLookNum;
    this.tvNum = tvNum;
    this.tvStateText = tvStateText;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCatalogLevel3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCatalogLevel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; attaching is done through addView when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_caralog_level_3_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCatalogLevel3Binding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // clFun is checked before the root cast below, so an absent cl_fun is reported even when the
      // root is not a ConstraintLayout.
      id = R.id.cl_fun;
      ConstraintLayout clFun = ViewBindings.findChildViewById(rootView, id);
      if (clFun == null) {
        break missingId;
      }

      // clItem is the root cast, the same object as root; any other root type throws
      // ClassCastException, which escapes the missingId block rather than producing the
      // missing-view message.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_look;
      ImageView ivLook = ViewBindings.findChildViewById(rootView, id);
      if (ivLook == null) {
        break missingId;
      }

      // Each image view is required, so a layout edit that removes any one of them makes every
      // bind on this layout throw.
      id = R.id.iv_show_current;
      ImageView ivShowCurrent = ViewBindings.findChildViewById(rootView, id);
      if (ivShowCurrent == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ll_try;
      LinearLayout llTry = ViewBindings.findChildViewById(rootView, id);
      if (llTry == null) {
        break missingId;
      }

      id = R.id.tv_down;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      // The text views mix NoPaddingTextView and plain TextView; each id must hold the exact
      // declared type, since the generic lookup casts on assignment and a mismatch throws
      // ClassCastException.
      id = R.id.tv_last;
      NoPaddingTextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_look_num;
      NoPaddingTextView tvLookNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLookNum == null) {
        break missingId;
      }

      id = R.id.tv_num;
      NoPaddingTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_state_text;
      NoPaddingTextView tvStateText = ViewBindings.findChildViewById(rootView, id);
      if (tvStateText == null) {
        break missingId;
      }

      // Trace: if every earlier id exists and tv_time is absent, id holds tv_time when the block
      // is left, so the message ends with its resource name and tv_title and view_4 are never
      // searched.
      id = R.id.tv_time;
      NoPaddingTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NoPaddingTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // divider comes from view_4, an id whose name does not follow the field name.
      id = R.id.view_4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast again here for the root field; it is the same instance already stored in
      // clItem.
      return new LayoutCatalogLevel3Binding((ConstraintLayout) rootView, clFun, clItem, clTitle,
          ivDown, ivLock, ivLook, ivShowCurrent, ivState, ivTime, llTry, tvDown, tvLast, tvLiveTime,
          tvLookNum, tvNum, tvStateText, tvTime, tvTitle, divider);
    }
    // getResourceName turns the saved id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
