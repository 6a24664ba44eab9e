/*
 * Builds a typed handle on the nickname editing screen. The inflate overloads create the view tree
 * and then delegate to bind, which finds et_name, iv_delete and toolbar under the given root and
 * wraps toolbar in a LayoutBaseTitleBinding. bind can also be called on an already inflated tree,
 * and it throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_edit_nick_name: the nickname input, its clear button and the included
 * title bar (layout_base_title).
 */
public final class ActivityEditNickNameBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  private ActivityEditNickNameBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etName,
      @NonNull ImageView ivDelete, @NonNull LayoutBaseTitleBinding toolbar) {
    this.rootView = rootView;
    this.etName = etName;
    this.ivDelete = ivDelete;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent is used only to produce fitting layout params,
    // and attachment happens below.
    View root = inflater.inflate(R.layout.activity_edit_nick_name, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNickNameBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; on a miss it names the view in the exception.
    int id;
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The include is bound only after all three lookups have succeeded, just before the binding
      // is built.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityEditNickNameBinding((ConstraintLayout) rootView, etName, ivDelete,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
