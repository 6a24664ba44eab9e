/*
 * Gives typed access to the item_common_title layout: a ConstraintLayout root holding the two text
 * views referenced by tvMore and tvTitle. Either inflate overload builds the tree and hands it to
 * bind. bind resolves each child by id and stops at the first one it cannot find, throwing with
 * that id's resource name. bind can also be called on a tree that was inflated some other way.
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
import cn.telrilix.R.id;
import cn.telrilix.view.NoPaddingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class CommonTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final NoPaddingTextView tvTitle;

  public CommonTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMore,
      @NonNull NoPaddingTextView tvTitle) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attach set to false, so it only supplies layout params. The root is
   * added to it afterwards only when attachToParent is true, and that case needs a non-null
   * parent.
   */
  @NonNull
  public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first child not
    // found. For example, if tv_more is present but tv_title is not, the message names tv_title.
    missingId: {
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NoPaddingTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout.
      return new CommonTitleBinding((ConstraintLayout) rootView, tvMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
