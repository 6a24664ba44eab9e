/*
 * Binds the registration screen's layout: phone, code and password inputs, the agreement checkbox,
 * back and show-password icons, their containers and text views, all as public final fields.
 * inflate loads R.layout.activity_register and passes the root to bind. bind finds the thirteen
 * required children in a fixed order and builds the instance only when all are present; otherwise
 * it throws, naming the first absent one. getRoot returns the LinearLayout root.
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

/**
 * 注册页面
 */
public final class ActivityRegisterBinding implements ViewBinding {

  /**
   * The layout root; bind only casts it in the final constructor call, so a root that is not a
   * LinearLayout fails with ClassCastException after all thirteen lookups succeed.
   */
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
  public final LinearLayout llCheck;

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

  public ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btRegister,
      @NonNull CheckBox ckbAgree, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull EditText etPwd, @NonNull ImageView imgBack, @NonNull ImageView ivShowPwd,
      @NonNull LinearLayout llCheck, @NonNull LinearLayout llYzm, @NonNull TextView tvCode,
      @NonNull TextView tvLoginAgree, @NonNull TextView tvMm, @NonNull TextView tvPwdNotice) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.ckbAgree = ckbAgree;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.imgBack = imgBack;
    this.ivShowPwd = ivShowPwd;
    this.llCheck = llCheck;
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
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout is inflated without parent layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when the caller asks to attach, because attachToRoot
    // true would make it return parent instead of the inflated root that bind needs; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The ids are checked in field order and id is reassigned before each lookup, so when a break
    // occurs it holds the failing id; e.g. if et_code is missing, bt_register and ckb_agree have
    // been found and id equals R.id.et_code.
    missingId: {
      id = R.id.bt_register;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.ckb_agree;
      CheckBox ckbAgree = ViewBindings.findChildViewById(rootView, id);
      if (ckbAgree == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_show_pwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.ll_yzm;
      LinearLayout llYzm = ViewBindings.findChildViewById(rootView, id);
      if (llYzm == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_login_agree;
      TextView tvLoginAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAgree == null) {
        break missingId;
      }

      id = R.id.tv_mm;
      TextView tvMm = ViewBindings.findChildViewById(rootView, id);
      if (tvMm == null) {
        break missingId;
      }

      id = R.id.tv_pwd_notice;
      TextView tvPwdNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdNotice == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((LinearLayout) rootView, btRegister, ckbAgree, etCode,
          etPhone, etPwd, imgBack, ivShowPwd, llCheck, llYzm, tvCode, tvLoginAgree, tvMm,
          tvPwdNotice);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message, and
    // throws Resources.NotFoundException instead if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
