/*
 * Binds a title bar layout rooted in a LinearLayout, with back, menu and right-side icons, a
 * right-side frame, a cancel text, the title text and a vTopLine view. bind looks up seven
 * children in order and also exposes the root a second time as llTitle. The first missing child
 * ends the lookup and is named in a thrown NullPointerException, so callers of bind get either a
 * complete binding or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 公共Title布局
 */
public final class LayoutBaseTitle2Binding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivRight;

  /**
   * The same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvMenuCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View, held without any narrower type.
   */
  @NonNull
  public final View vTopLine;

  public LayoutBaseTitle2Binding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRight,
      @NonNull ImageView ivBack, @NonNull ImageView ivMenu, @NonNull ImageView ivRight,
      @NonNull LinearLayout llTitle, @NonNull TextView tvMenuCancel, @NonNull TextView tvTitle,
      @NonNull View vTopLine) {
    this.rootView = rootView;
    this.flRight = flRight;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.ivRight = ivRight;
    this.llTitle = llTitle;
    this.tvMenuCancel = tvMenuCancel;
    this.tvTitle = tvTitle;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseTitle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseTitle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated LinearLayout instead of parent,
    // which bind requires; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_base_title2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseTitle2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // This cast sits between the lookups, so for a non-LinearLayout root it throws
      // ClassCastException only after fl_right, iv_back, iv_menu and iv_right have been found; a
      // missing one of those is reported first.
      LinearLayout llTitle = (LinearLayout) rootView;

      id = R.id.tv_menu_cancel;
      TextView tvMenuCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      return new LayoutBaseTitle2Binding((LinearLayout) rootView, flRight, ivBack, ivMenu, ivRight,
          llTitle, tvMenuCancel, tvTitle, vTopLine);
    }
    // e.g. if only v_top_line is absent, the six earlier lookups succeed, id equals
    // R.id.v_top_line, and the message ends with id/v_top_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
