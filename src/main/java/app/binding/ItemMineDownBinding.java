/*
 * Gives typed access to the views of the item_mine_down layout, whose root is a ConstraintLayout.
 * Both inflate overloads build the tree from that resource and hand its root to bind. bind finds
 * nine required children in a fixed order and only then calls the constructor, so an instance
 * never holds a null field. bind also accepts a tree inflated elsewhere, as long as the root is a
 * ConstraintLayout and every id is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;
import cn.telrilix.view.NoPaddingTextView;

public final class ItemMineDownBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout; getRoot returns it, so this is the view
   * a caller adds to a container.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final SeekBar pb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final NoPaddingTextView tvTitle;

  /**
   * Stores each view as given without checking it; only bind guarantees that all ten are non-null
   * and come from one hierarchy.
   */
  public ItemMineDownBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cv,
      @NonNull ImageView iv, @NonNull ImageView ivCheck, @NonNull ImageView ivPic,
      @NonNull SeekBar pb, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvTime, @NonNull NoPaddingTextView tvTitle) {
    this.rootView = rootView;
    this.cv = cv;
    this.iv = iv;
    this.ivCheck = ivCheck;
    this.ivPic = ivPic;
    this.pb = pb;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams, and the tree comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attaching is
    // left to addView below, so root is always the layout's own top view.
    View root = inflater.inflate(R.layout.item_mine_down, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineDownBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.pb;
      SeekBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      NoPaddingTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast comes last, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new ItemMineDownBinding((ConstraintLayout) rootView, cv, iv, ivCheck, ivPic, pb, tvName,
          tvNum, tvTime, tvTitle);
    }
    // Turns the numeric id into its full resource name. For example, if tv_num is absent, the six
    // earlier lookups pass, id stays R.id.tv_num, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
