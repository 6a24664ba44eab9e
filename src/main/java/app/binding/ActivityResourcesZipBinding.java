/*
 * Binds the activity_resources_zip layout into typed fields: an info container, an icon, a name
 * and a size text view, the root, and the toolbar wrapped in its own binding. inflate builds the
 * tree detached from the parent, optionally attaches it, and then hands it to bind. bind checks
 * the required children in declaration order and throws NullPointerException for the first id that
 * is absent. Once one lookup fails, the later ids are not searched.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class ActivityResourcesZipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  public ActivityResourcesZipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInfo, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout mainLayout, @NonNull LayoutBaseTitleBinding toolbar,
      @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.root = rootView;
    this.clInfo = clInfo;
    this.ivIcon = ivIcon;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityResourcesZipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResourcesZipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout params derived from parent without attaching the view;
    // attachToParent true calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_resources_zip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResourcesZipBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      // ivIcon is read from the iv id, not from an id matching the field name.
      id = R.id.iv;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // mainLayout is rootView cast, the same object as root, so it needs no lookup and cannot be
      // absent; the cast throws ClassCastException for any other root type.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar view is wrapped by its own binding before the name and size views are
      // looked up, so that binding's checks run first.
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ActivityResourcesZipBinding((ConstraintLayout) rootView, clInfo, ivIcon,
          mainLayout, binding_toolbar, tvName, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
