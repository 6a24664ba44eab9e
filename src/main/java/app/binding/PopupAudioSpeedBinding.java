/*
 * Binds the audio speed popup layout: a line view, a RecyclerView list and a cancel text under a
 * ConstraintLayout root. inflate loads R.layout.popup_audio_speed and hands the root to bind,
 * which checks the three children in order and builds the binding only when all exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 音频倍速弹窗
 */
public final class PopupAudioSpeedBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCancel;

  public PopupAudioSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull RecyclerView rvList, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.line = line;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root; with attachToParent true, the
    // parent is used for addView and must not be null.
    View root = inflater.inflate(R.layout.popup_audio_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAudioSpeedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new PopupAudioSpeedBinding((ConstraintLayout) rootView, line, rvList, tvCancel);
    }
    // e.g. if line and rv_list are found but tv_cancel is not, id was last set to R.id.tv_cancel
    // and the message ends with id/tv_cancel; an id with no resource name makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
