/*
 * Binds the item_course layout, which holds a title, state views, a label, two counters, a time, a
 * nested RecyclerView and two divider views. inflate builds the view tree for a parent and hands
 * it to bind. bind looks up each of the twelve required children in turn and returns a binding
 * only when all of them are present. An absent id stops the lookup at that point and is reported
 * by resource name in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final NoPaddingTextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final NoPaddingTextView tvTitle;

  @NonNull
  public final TextView tvTotalNum;

  @NonNull
  public final TextView tvUpdateNum;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  public ItemCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivState,
      @NonNull LinearLayout llState, @NonNull RecyclerView rvList, @NonNull TextView tvLabel,
      @NonNull NoPaddingTextView tvState, @NonNull TextView tvTime,
      @NonNull NoPaddingTextView tvTitle, @NonNull TextView tvTotalNum,
      @NonNull TextView tvUpdateNum, @NonNull View dividerTop, @NonNull View dividerBottom) {
    this.root = rootView;
    this.clBottom = clBottom;
    this.ivState = ivState;
    this.llState = llState;
    this.rvList = rvList;
    this.tvLabel = tvLabel;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTotalNum = tvTotalNum;
    this.tvUpdateNum = tvUpdateNum;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root;
    // attachToParent true adds the view immediately and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the error names the earliest absent id: with cl_bottom present
   * and iv_state absent, the message ends with the resource name of iv_state and nothing after it
   * is searched.
   */
  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.rv_list;
      // rvList is only referenced; no adapter or layout manager is set on it here.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_state;
      // tvState and tvTitle are NoPaddingTextView; a plain TextView under these ids throws
      // ClassCastException here instead of the missing-view error.
      NoPaddingTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NoPaddingTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.tv_update_num;
      TextView tvUpdateNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNum == null) {
        break missingId;
      }

      // The divider fields come from view_1 and view_2, ids whose names do not match the fields,
      // so layout edits must keep those ids rather than follow the field names.
      id = R.id.view_1;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.view_2;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child is found, so a wrong
      // root type surfaces as ClassCastException instead of the missing-view message.
      return new ItemCourseBinding((ConstraintLayout) rootView, clBottom, ivState, llState, rvList,
          tvLabel, tvState, tvTime, tvTitle, tvTotalNum, tvUpdateNum, dividerTop, dividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
