/*
 * Binds the dialog_user_yindao layout: a ConstraintLayout root with six TextViews and one plain
 * View. inflate creates the layout and passes its root to bind. bind resolves tv_1, tv_2,
 * tv_content, tv_content_1, tv_content_2, tv_title and v_1 in that order. Either all seven are
 * found, or it throws naming the first one that is absent.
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

public final class UserGuideDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * text1 and text2 come from R.id.tv_1 and R.id.tv_2. These are the same ID names
   * SelectPicDialogBinding uses, but each bind searches only inside its own root.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * content, content1 and content2 are filled from R.id.tv_content, R.id.tv_content_1 and
   * R.id.tv_content_2.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  /**
   * Filled from R.id.tv_title.
   */
  @NonNull
  public final TextView title;

  /**
   * A plain View filled from R.id.v_1.
   */
  @NonNull
  public final View view;

  public UserGuideDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView content, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull TextView title, @NonNull View view) {
    this.root = root;
    this.text1 = text1;
    this.text2 = text2;
    this.content = content;
    this.content1 = content1;
    this.content2 = content2;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UserGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the dialog's root is returned even when a parent is given;
    // attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_yindao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGuideDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order of the fields. With tv_1 through tv_content_2 present but tv_title
    // absent, the break leaves id at R.id.tv_title, and the error names it.
    missingId: {
      id = R.id.tv_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_1;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only once all seven views are found; the root must also be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new UserGuideDialogBinding((ConstraintLayout) rootView, text1, text2, content,
          content1, content2, title, view);
    }
    // getResourceName turns the stored int into the package:type/entry name, so the exception text
    // names the layout ID rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
