/*
 * Binds the fragment_mine layout: a ConstraintLayout root with fourteen required children. inflate
 * builds the view tree and hands it to bind, which looks up each id in a fixed order and builds
 * the binding only if all are found. The first one missing ends bind with a NullPointerException
 * naming it. Unlike the public children, the root is private and reached only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.telrilix.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for fragment_mine: the user header, the function entries and the settings rows.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot, which returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final ImageView ivAboutRed;

  @NonNull
  public final ImageView ivHead;

  /**
   * Typed as plain View, so bind accepts any view class under ll2; the same holds for ll4, ll5 and
   * ll6.
   */
  @NonNull
  public final View ll2;

  @NonNull
  public final View ll4;

  @NonNull
  public final View ll5;

  @NonNull
  public final View ll6;

  @NonNull
  public final LinearLayout llFun1;

  @NonNull
  public final LinearLayout llFun2;

  @NonNull
  public final LinearLayout llFun3;

  @NonNull
  public final LinearLayout llFun4;

  @NonNull
  public final LinearLayout llFun5;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; the parameter order matches bind's lookup order, and bind is the only caller.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clUser,
      @NonNull ImageView ivAboutRed, @NonNull ImageView ivHead, @NonNull View ll2,
      @NonNull View ll4, @NonNull View ll5, @NonNull View ll6, @NonNull LinearLayout llFun1,
      @NonNull LinearLayout llFun2, @NonNull LinearLayout llFun3, @NonNull LinearLayout llFun4,
      @NonNull LinearLayout llFun5, @NonNull TextView tvOrderNum, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clUser = clUser;
    this.ivAboutRed = ivAboutRed;
    this.ivHead = ivHead;
    this.ll2 = ll2;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.llFun1 = llFun1;
    this.llFun2 = llFun2;
    this.llFun3 = llFun3;
    this.llFun4 = llFun4;
    this.llFun5 = llFun5;
    this.tvOrderNum = tvOrderNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root itself, which bind needs; any attaching
    // is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When true, the parent must not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; on a miss it names the view in the exception.
    int id;
    // Labeled block: a break leaves it with id still holding the missing view's id, and only a
    // full pass reaches the return inside.
    missingId: {
      id = R.id.cl_user;
      // findChildViewById looks among the root's children and their subtrees, so the root's own id
      // is not matched.
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.iv_about_red;
      ImageView ivAboutRed = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutRed == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll2;
      // Kept as View, so this lookup checks only presence, not view class.
      View ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll4;
      View ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll5;
      View ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll6;
      View ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll_fun1;
      LinearLayout llFun1 = ViewBindings.findChildViewById(rootView, id);
      if (llFun1 == null) {
        break missingId;
      }

      id = R.id.ll_fun2;
      LinearLayout llFun2 = ViewBindings.findChildViewById(rootView, id);
      if (llFun2 == null) {
        break missingId;
      }

      id = R.id.ll_fun3;
      LinearLayout llFun3 = ViewBindings.findChildViewById(rootView, id);
      if (llFun3 == null) {
        break missingId;
      }

      id = R.id.ll_fun4;
      LinearLayout llFun4 = ViewBindings.findChildViewById(rootView, id);
      if (llFun4 == null) {
        break missingId;
      }

      id = R.id.ll_fun5;
      LinearLayout llFun5 = ViewBindings.findChildViewById(rootView, id);
      if (llFun5 == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All fourteen were found; the cast needs the root to be a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, clUser, ivAboutRed, ivHead, ll2,
          ll4, ll5, ll6, llFun1, llFun2, llFun3, llFun4, llFun5, tvOrderNum, tvUserName);
    }
    // Reached only by a break; getResourceName gives the id's resource name. For example, a
    // missing tv_user_name leaves id at R.id.tv_user_name, and the message ends with that name.
    // The label and this local share a name without clashing, since labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
