/*
 * Binds the item_resources_video layout: a ConstraintLayout root holding a CardView, four
 * ImageViews, two TextViews and a NoPaddingTextView. inflate builds the tree and hands its root to
 * bind, which looks up the eight children in a fixed order and passes them to the constructor. The
 * fields then give callers direct access without searching again. The first child not found ends
 * binding with a NullPointerException carrying the missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class ItemResourcesVideoBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView lookImage;

  @NonNull
  public final ImageView picImage;

  @NonNull
  public final ImageView timeImage;

  @NonNull
  public final TextView lookText;

  @NonNull
  public final TextView timeText;

  /**
   * Typed as NoPaddingTextView, so bind casts to that class, and a plain TextView under tv_title
   * would throw ClassCastException.
   */
  @NonNull
  public final NoPaddingTextView titleText;

  /**
   * Assigns the views without checks; the null checks live in bind.
   */
  public ItemResourcesVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView image, @NonNull ImageView lookImage,
      @NonNull ImageView picImage, @NonNull ImageView timeImage, @NonNull TextView lookText,
      @NonNull TextView timeText, @NonNull NoPaddingTextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.image = image;
    this.lookImage = lookImage;
    this.picImage = picImage;
    this.timeImage = timeImage;
    this.lookText = lookText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResourcesVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResourcesVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params while keeping it
    // detached. Attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.item_resources_video, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResourcesVideoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the shared throw after the block reports which of the eight
    // views broke the chain. For example, if every lookup before tv_time succeeds but tv_time
    // fails, the message names tv_time.
    missingId: {
      id = R.id.cv;
      CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_look;
      ImageView lookImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lookImage == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView picImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (picImage == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView timeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeImage == null) {
        break missingId;
      }

      id = R.id.tv_look;
      TextView lookText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lookText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NoPaddingTextView titleText = (NoPaddingTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root cast requires a
      // ConstraintLayout.
      return new ItemResourcesVideoBinding((ConstraintLayout) rootView, cardView, image, lookImage,
          picImage, timeImage, lookText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
