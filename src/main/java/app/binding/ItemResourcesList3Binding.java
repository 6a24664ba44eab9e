/*
 * Binds the item_resources_list_3 layout: its ConstraintLayout root, which also serves as
 * itemLayout, plus an ImageView and a TextView found below it. inflate inflates the layout and
 * calls bind. bind throws, naming whichever of iv_expand and tv_title it finds absent first.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class ItemResourcesList3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView expandImage;

  @NonNull
  public final TextView titleText;

  public ItemResourcesList3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView expandImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.expandImage = expandImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResourcesList3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResourcesList3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_resources_list_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResourcesList3Binding bind(@NonNull View rootView) {
    // Resolve each child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails at once with ClassCastException.
      // The lookup could not supply it anyway, since it searches only below the root.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // expandImage comes from iv_expand and titleText from tv_title. If only tv_title is missing,
      // id holds R.id.tv_title when the block is left, and the message names it.
      id = R.id.iv_expand;
      ImageView expandImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemResourcesList3Binding((ConstraintLayout) rootView, itemLayout, expandImage,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
