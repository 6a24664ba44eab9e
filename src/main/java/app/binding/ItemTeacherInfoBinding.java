/*
 * Binds item_teacher_info, a ConstraintLayout root with an ImageView under R.id.iv and a
 * NoPaddingTextView under R.id.tv_name. bind looks up iv and then tv_name, and throws a
 * NullPointerException naming the first one that is absent. inflate feeds bind the freshly
 * inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class ItemTeacherInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final NoPaddingTextView tvName;

  public ItemTeacherInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull NoPaddingTextView tvName) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so bind gets the item root and not parent.
    View root = inflater.inflate(R.layout.item_teacher_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // A view of another class under R.id.tv_name fails this assignment with ClassCastException
      // instead of producing the missing-view message.
      NoPaddingTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTeacherInfoBinding((ConstraintLayout) rootView, iv, tvName);
    }
    // If iv is present and tv_name is absent, id holds R.id.tv_name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
