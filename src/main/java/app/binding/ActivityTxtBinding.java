/*
 * Gives typed access to the views of the text activity layout: a ConstraintLayout root, an
 * included title bar and one TextView. inflate creates the layout and passes it to bind. bind
 * finds the title bar and the TextView under the root, wraps the title bar in a
 * LayoutBaseTitleBinding, and throws a NullPointerException naming the first missing id.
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

public final class ActivityTxtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  /**
   * Bound from the id tv_txt, which the constructor receives as tvTxt.
   */
  @NonNull
  public final TextView text;

  public ActivityTxtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull LayoutBaseTitleBinding toolbar,
      @NonNull TextView tvTxt) {
    this.root = rootView;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.text = tvTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater, so the returned root is
    // always the inflated layout. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTxtBinding bind(@NonNull View rootView) {
    // Finds each required child in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // The title bar is looked up and bound before tv_txt. A view missing inside the title bar is
      // therefore reported first, even when tv_txt is also absent.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Failures inside the included toolbar come from LayoutBaseTitleBinding.bind rather than from this
      // method's missing-id path.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.tv_txt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      return new ActivityTxtBinding((ConstraintLayout) rootView, mainLayout, binding_toolbar,
          tvTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
