/*
 * Binds fragment_course_resources, whose one required child is the RecyclerView list under a
 * ConstraintLayout root. inflate creates the tree and bind checks for list, throwing a
 * NullPointerException that names the id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

/**
 * Binding for fragment_course_resources, the resource tree of a course. Its only required child
 * is list; the root is a ConstraintLayout.
 */
public final class CourseResourcesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Public, so a caller can also build a binding directly from views it already holds, without
   * going through bind's lookup.
   */
  public CourseResourcesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the inflated root itself, which bind expects;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_course_resources, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseResourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      // The cast requires the root to be a ConstraintLayout.
      return new CourseResourcesBinding((ConstraintLayout) rootView, list);
    }
    // Only reached when list is missing, with id still set to R.id.list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
