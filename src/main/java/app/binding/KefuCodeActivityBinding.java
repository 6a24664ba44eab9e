/*
 * Binds the activity_kefu_code screen, exposing an image, a RecyclerView, two TextViews and a
 * nested title-bar binding. inflate creates the layout, optionally attaches it, and passes the
 * root to bind. bind looks up iv_code, rv_label, toolbar, tv_gowx and tv_name in that order,
 * stopping at the first absent one. The toolbar child is handed on to LayoutBaseTitleBinding.bind,
 * so this class depends on that binding's own checks as well.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * Holds R.layout.activity_kefu_code. main and root are the same ConstraintLayout, and toolbar is a
 * nested LayoutBaseTitleBinding rather than a View.
 */
public final class KefuCodeActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * code is filled from R.id.iv_code, labels from R.id.rv_label, gowx from R.id.tv_gowx and name
   * from R.id.tv_name.
   */
  @NonNull
  public final ImageView code;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView labels;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final TextView gowx;

  @NonNull
  public final TextView name;

  public KefuCodeActivityBinding(@NonNull ConstraintLayout root, @NonNull ImageView code,
      @NonNull ConstraintLayout main, @NonNull RecyclerView labels, @NonNull LayoutBaseTitleBinding toolbar,
      @NonNull TextView gowx, @NonNull TextView name) {
    this.root = root;
    this.code = code;
    this.main = main;
    this.labels = labels;
    this.toolbar = toolbar;
    this.gowx = gowx;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KefuCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KefuCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; it is attached below only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_kefu_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KefuCodeActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_code;
      ImageView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // No lookup is needed because main is the root itself, so this step cannot cause a
      // missing-view error. It does need the root to be a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_label;
      RecyclerView labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and handed to LayoutBaseTitleBinding.bind. This method reports only its
      // absence; anything thrown inside that call passes straight through.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // toolbar is known to be non-null at this point. Because it is bound before tv_gowx and
      // tv_name are checked, a failure inside the nested bind surfaces ahead of any missing-view
      // error for those two.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.tv_gowx;
      TextView gowx = ViewBindings.findChildViewById(rootView, id);
      if (gowx == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // rootView is passed both as root and, through main, again; both fields end up holding the
      // same object.
      return new KefuCodeActivityBinding((ConstraintLayout) rootView, code, main, labels,
          binding_toolbar, gowx, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
