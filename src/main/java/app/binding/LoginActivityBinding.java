/*
 * Gives typed access to the activity_login layout, which has a LinearLayout root and thirteen
 * views beneath it: a Button, a CheckBox, two EditTexts, two inner LinearLayouts and seven
 * TextViews. inflate builds the tree and delegates to bind. bind resolves each id in a fixed order
 * and creates the binding only when all thirteen are found. The constructor stores what it is
 * given, so the guarantee that every view exists under one root comes from bind alone.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telrilix.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText yzmPhoneEdit;

  /**
   * A LinearLayout nested under the root, found by id. It is a separate object from rootView,
   * which is the outer LinearLayout.
   */
  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final LinearLayout yzmLayout;

  @NonNull
  public final TextView autoLoginText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView loginAgreeText;

  @NonNull
  public final TextView noSendText;

  @NonNull
  public final TextView pwdText;

  @NonNull
  public final TextView yzmText;

  @NonNull
  public final TextView yzmNoticeText;

  /**
   * Performs no checks of its own. Building a binding here directly skips the missing-view
   * detection that bind provides.
   */
  public LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull CheckBox agreeCheckBox, @NonNull EditText codeEdit, @NonNull EditText yzmPhoneEdit,
      @NonNull LinearLayout checkLayout, @NonNull LinearLayout yzmLayout,
      @NonNull TextView autoLoginText, @NonNull TextView codeText, @NonNull TextView loginAgreeText,
      @NonNull TextView noSendText, @NonNull TextView pwdText, @NonNull TextView yzmText,
      @NonNull TextView yzmNoticeText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.agreeCheckBox = agreeCheckBox;
    this.codeEdit = codeEdit;
    this.yzmPhoneEdit = yzmPhoneEdit;
    this.checkLayout = checkLayout;
    this.yzmLayout = yzmLayout;
    this.autoLoginText = autoLoginText;
    this.codeText = codeText;
    this.loginAgreeText = loginAgreeText;
    this.noSendText = noSendText;
    this.pwdText = pwdText;
    this.yzmText = yzmText;
    this.yzmNoticeText = yzmNoticeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are generated for the root and nothing is
    // attached. Use getRoot to obtain the inflated tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately below, and the tree is
    // bound the same way whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. Example: if et_code is absent, bt_login and
    // ckb_agree are found, id is left at R.id.et_code, and none of the ten views after it are
    // searched.
    missingId: {
      id = R.id.bt_login;
      // The generic lookup result is cast to the declared type at assignment. A view with the
      // right id but an incompatible class therefore throws ClassCastException here instead of
      // taking the missing-id path.
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.ckb_agree;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.et_yzm_phone;
      EditText yzmPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (yzmPhoneEdit == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.ll_yzm;
      LinearLayout yzmLayout = ViewBindings.findChildViewById(rootView, id);
      if (yzmLayout == null) {
        break missingId;
      }

      id = R.id.tv_auto_login;
      TextView autoLoginText = ViewBindings.findChildViewById(rootView, id);
      if (autoLoginText == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tv_login_agree;
      TextView loginAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (loginAgreeText == null) {
        break missingId;
      }

      id = R.id.tv_no_send;
      TextView noSendText = ViewBindings.findChildViewById(rootView, id);
      if (noSendText == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView pwdText = ViewBindings.findChildViewById(rootView, id);
      if (pwdText == null) {
        break missingId;
      }

      id = R.id.tv_yzm;
      TextView yzmText = ViewBindings.findChildViewById(rootView, id);
      if (yzmText == null) {
        break missingId;
      }

      // The id is spelled tv_zym_notice while the field is yzmNoticeText. When tracing this view
      // in the layout, search for the id exactly as written here.
      id = R.id.tv_zym_notice;
      TextView yzmNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (yzmNoticeText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws after every lookup has succeeded.
      return new LoginActivityBinding((LinearLayout) rootView, loginButton, agreeCheckBox,
          codeEdit, yzmPhoneEdit, checkLayout, yzmLayout, autoLoginText, codeText, loginAgreeText,
          noSendText, pwdText, yzmText, yzmNoticeText);
    }
    // Reached only by a break. The message names the full resource of the first id that was not
    // found, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
