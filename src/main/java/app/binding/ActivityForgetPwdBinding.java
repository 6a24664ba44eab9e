/*
 * Binds the views of the activity_forget_pwd layout. inflate builds the layout, optionally adds it
 * to a parent, and hands the root to bind. bind looks up twelve required children by id and stores
 * them, with the LinearLayout root, in final fields. inflate and bind either yield a binding with
 * every field set or throw; the constructor itself checks nothing.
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
public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final CheckBox ckbAgree;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final LinearLayout llYzm;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvLoginAgree;

  @NonNull
  public final TextView tvMm;

  @NonNull
  public final TextView tvPwdNotice;

  public ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull Button btRegister,
      @NonNull CheckBox ckbAgree, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull EditText etPwd, @NonNull ImageView imgBack, @NonNull ImageView ivShowPwd,
      @NonNull LinearLayout llYzm, @NonNull TextView tvCode, @NonNull TextView tvLoginAgree,
      @NonNull TextView tvMm, @NonNull TextView tvPwdNotice) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.ckbAgree = ckbAgree;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.imgBack = imgBack;
    this.ivShowPwd = ivShowPwd;
    this.llYzm = llYzm;
    this.tvCode = tvCode;
    this.tvLoginAgree = tvLoginAgree;
    this.tvMm = tvMm;
    this.tvPwdNotice = tvPwdNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to read the root's layout_ attributes
    // against, so the returned root carries no layout params from the file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type. Attachment is
    // handed to the inflater as false, so the return value is the inflated root rather than
    // parent. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absent view: if et_code and tv_mm
      // are both missing, only et_code is reported.
      id = R.id.bt_register;
      // A view found under this id but of another class fails this cast with ClassCastException,
      // not with the missing-view error.
      Button btRegister = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.ckb_agree;
      CheckBox ckbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (ckbAgree == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView ivShowPwd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.ll_yzm;
      LinearLayout llYzm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llYzm == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_login_agree;
      TextView tvLoginAgree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAgree == null) {
        break missingId;
      }

      id = R.id.tv_mm;
      TextView tvMm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMm == null) {
        break missingId;
      }

      id = R.id.tv_pwd_notice;
      TextView tvPwdNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwdNotice == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twelve children are found, so a root
      // of another type throws ClassCastException only once every lookup has passed.
      return new ActivityForgetPwdBinding((LinearLayout) rootView, btRegister, ckbAgree, etCode,
          etPhone, etPwd, imgBack, ivShowPwd, llYzm, tvCode, tvLoginAgree, tvMm, tvPwdNotice);
    }
    // Worked case: with bt_register and ckb_agree present but et_code absent, id still holds
    // R.id.et_code, and the message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
