/*
 * Binds the activity_h5 layout, exposing its ConstraintLayout root and a FragmentContainerView.
 * The inflate overloads build the layout and pass the root to bind. bind looks up the container by
 * id and throws a NullPointerException naming that id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class H5ActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fcvContent;

  /**
   * Refers to the same view as rootView, taken by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  public H5ActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fcvContent, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fcvContent = fcvContent;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5ActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fcv_content;
      FragmentContainerView fcvContent = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fcvContent == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      return new H5ActivityBinding((ConstraintLayout) rootView, fcvContent, main);
    }
    // Reached only when the container lookup returns null; the resource name of fcv_content then
    // forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
