/*
 * Binds the audio timer popup layout: close and switch icons, a time-setting container, a list and
 * a title, under a ConstraintLayout root. Both inflate overloads load R.layout.popup_audio_time
 * and pass through bind, which resolves five children in order. A missing child ends the lookup
 * and a NullPointerException names it, so a binding returned by bind never holds a null field.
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

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 音频定时弹窗
 */
public final class PopupAudioTimeBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final LinearLayout llTimeSet;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public and unchecked, so a caller building the binding directly bypasses the presence checks
   * in bind; the annotations only mark the expected contract.
   */
  public PopupAudioTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivSwitch, @NonNull LinearLayout llTimeSet, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSwitch = ivSwitch;
    this.llTimeSet = llTimeSet;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, giving a detached root without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_audio_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioTimeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is assigned before every lookup, so the exception after the block can name exactly the
    // view that was absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ll_time_set;
      LinearLayout llTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSet == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupAudioTimeBinding((ConstraintLayout) rootView, ivClose, ivSwitch, llTimeSet,
          rvList, tvTitle);
    }
    // e.g. with iv_close and iv_switch present but ll_time_set absent, the message ends with
    // id/ll_time_set, and the later rv_list and tv_title lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
