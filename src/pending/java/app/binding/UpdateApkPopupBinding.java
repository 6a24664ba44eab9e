/*
 * Gives typed access to the popup_update_apk tree: a ConstraintLayout root with an image view at
 * ivTop and four text views. inflate creates the tree and passes it to bind. bind looks up the
 * five children by id in a fixed order and builds the binding only when all are present, otherwise
 * throwing with the first missing id's name.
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

import cn.telrilix.R;
import cn.telrilix.R.id;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
public final class UpdateApkPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Four of the arguments are TextViews, so only their position tells tv1, tv2, tvContent and
   * tvTitle apart. bind must pass them in the same order as this list.
   */
  public UpdateApkPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTop,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateApkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateApkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only contributes layout params. The root is added by
    // hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_update_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateApkPopupBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run iv_top, tv_1, tv_2, tv_content, tv_title, and the first miss exits the block.
    // For example, a layout lacking tv_2 and tv_title reports tv_2.
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The search covers only rootView's subtree. The same id can therefore be bound to a
      // different view class elsewhere without interfering with this lookup.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the popup layout's root to be a ConstraintLayout.
      return new UpdateApkPopupBinding((ConstraintLayout) rootView, ivTop, tv1, tv2, tvContent,
          tvTitle);
    }
    // getResourceName turns the int id into a package-qualified name so the message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
