/*
 * Binds the item_audio_speed layout. inflate builds the tree, and bind checks for two children,
 * the plain View with id line and the TextView tv_speed, before wrapping them with the
 * ConstraintLayout root. A missing child stops binding with a NullPointerException that names its
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

public final class ItemAudioSpeedBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so bind does no cast for it and accepts a view of any type with id line.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView speedText;

  public ItemAudioSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull View lineView,
      @NonNull TextView speedText) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.speedText = speedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, together with the addView below, keeps the returned view as the item
    // root even when it is attached.
    View root = inflater.inflate(R.layout.item_audio_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSpeedBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share this block. The first null breaks out with id still naming it, so if both
    // views are missing only line is reported.
    missingId: {
      id = R.id.line;
      View lineView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView speedText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      return new ItemAudioSpeedBinding((ConstraintLayout) rootView, lineView, speedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
