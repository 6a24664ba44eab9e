/*
 * Binds the popup_export_file layout, giving typed access to its two TextViews, tv and tv1, under
 * a ConstraintLayout root. Both inflate overloads end in bind, which finds tv and then tv1, and
 * throws naming the first one it cannot find.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for popup_export_file: the message text and the single action.
 */
public final class PopupExportFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  private PopupExportFileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tv,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.tv = tv;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupExportFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupExportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. When a parent is given, it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.popup_export_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupExportFileBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; on a miss it names the view in the exception.
    int id;
    missingId: {
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new PopupExportFileBinding((ConstraintLayout) rootView, tv, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
