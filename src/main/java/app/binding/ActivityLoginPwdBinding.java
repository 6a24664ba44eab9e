/*
 * Inflates the activity_login_pwd layout and binds it to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up twelve child views by id in a fixed order and
 * passes them, with the root, to the constructor. Callers then read the views through these final
 * fields instead of searching the tree again. bind can also be called on a tree inflated
 * elsewhere, and it is the step that checks the layout: the first lookup that finds nothing ends
 * binding with an exception that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telrilix.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLoginPwdBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which getRoot returns. bind casts the passed view to LinearLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText yzmPhoneInput;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView showPwdImage;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final TextView forgetPwdText;

  @NonNull
  public final TextView loginAgreeText;

  @NonNull
  public final TextView mmText;

  @NonNull
  public final TextView registerText;

  /**
   * Stores the views as given without checking them. bind calls this only after every lookup has
   * returned a view, so a direct caller must meet the non-null contract itself.
   */
  public ActivityLoginPwdBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull CheckBox agreeCheckBox, @NonNull EditText passwordInput,
      @NonNull EditText yzmPhoneInput, @NonNull ImageView backImage,
      @NonNull ImageView showPwdImage, @NonNull LinearLayout checkLayout,
      @NonNull LinearLayout codeLayout, @NonNull TextView forgetPwdText,
      @NonNull TextView loginAgreeText, @NonNull TextView mmText, @NonNull TextView registerText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.agreeCheckBox = agreeCheckBox;
    this.passwordInput = passwordInput;
    this.yzmPhoneInput = yzmPhoneInput;
    this.backImage = backImage;
    this.showPwdImage = showPwdImage;
    this.checkLayout = checkLayout;
    this.codeLayout = codeLayout;
    this.forgetPwdText = forgetPwdText;
    this.loginAgreeText = loginAgreeText;
    this.mmText = mmText;
    this.registerText = registerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params and returns the
    // layout's own root rather than the parent. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_login_pwd, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPwdBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor call and reaches
    // the throw below. Lookups run in order, so only the first missing id is reported.
    missingId: {
      id = R.id.bt_login;
      // findChildViewById searches below the root. The cast throws ClassCastException if the id
      // belongs to a view of another type.
      Button loginButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.ckb_agree;
      CheckBox agreeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.et_yzm_phone;
      EditText yzmPhoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (yzmPhoneInput == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView showPwdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showPwdImage == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout checkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.ll_yzm;
      LinearLayout codeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView forgetPwdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdText == null) {
        break missingId;
      }

      id = R.id.tv_login_agree;
      TextView loginAgreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_mm;
      TextView mmText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mmText == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView registerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast fails if the layout's root
      // is not a LinearLayout.
      return new ActivityLoginPwdBinding((LinearLayout) rootView, loginButton, agreeCheckBox,
          passwordInput, yzmPhoneInput, backImage, showPwdImage, checkLayout, codeLayout,
          forgetPwdText, loginAgreeText, mmText, registerText);
    }
    // getResourceName turns the numeric id into its full name. If tv_register is the one missing,
    // for example, the message ends with package:id/tv_register.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
