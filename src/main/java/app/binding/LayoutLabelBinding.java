/*
 * Binds the layout_label layout, a ConstraintLayout holding one TextView, and exposes that view as
 * label. inflate loads it detached and optionally attaches it. bind then finds the single child,
 * or fails with a NullPointerException naming the ID if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class LayoutLabelBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds the view whose ID is tv; the field name and the ID differ, so look in layouts for tv,
   * not label.
   */
  @NonNull
  public final TextView label;

  public LayoutLabelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv) {
    this.root = rootView;
    this.label = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the ConstraintLayout root; attaching by hand needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the error path below can name it.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root cast comes after the lookup; a root of another type throws ClassCastException.
      return new LayoutLabelBinding((ConstraintLayout) rootView, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
