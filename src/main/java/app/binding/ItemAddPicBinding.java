/*
 * Binds the item_add_pic layout, a ConstraintLayout root with one required ImageView. inflate
 * inflates the layout and calls bind. bind finds the image under the id iv_content and throws if
 * it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class ItemAddPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name differs from its id: bind fills it from iv_content, so renaming that id in the
   * layout must be matched in bind.
   */
  @NonNull
  public final ImageView contentImage;

  public ItemAddPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImage) {
    this.rootView = rootView;
    this.contentImage = contentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPicBinding bind(@NonNull View rootView) {
    // A missing child is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_content;
      ImageView contentImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message.
      return new ItemAddPicBinding((ConstraintLayout) rootView, contentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
