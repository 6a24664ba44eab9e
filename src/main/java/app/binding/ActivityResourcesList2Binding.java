/*
 * Gives typed access to the activity_resources_list2 screen. Both inflate overloads end in bind,
 * which locates list, name_text and toolbar beneath the supplied root and wraps toolbar in a
 * LayoutBaseTitleBinding. bind accepts any already inflated tree of this layout, and the first
 * child it fails to find ends it with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_resources_list2: the included title bar (layout_base_title), the name
 * line and the resource list.
 */
public final class ActivityResourcesList2Binding implements ViewBinding {
  /**
   * Private; exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LayoutBaseTitleBinding toolbar;

  private ActivityResourcesList2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull TextView nameText,
      @NonNull LayoutBaseTitleBinding toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.nameText = nameText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResourcesList2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResourcesList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately right after.
    View root = inflater.inflate(R.layout.activity_resources_list2, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResourcesList2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up; on a miss it names the view in the exception.
    int id;
    missingId: {
      // Lookups run list, name_text, toolbar; if list and toolbar are both missing, the message
      // names list.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutBaseTitleBinding binding_toolbar = LayoutBaseTitleBinding.bind(toolbar);

      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityResourcesList2Binding((ConstraintLayout) rootView, list, nameText,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
