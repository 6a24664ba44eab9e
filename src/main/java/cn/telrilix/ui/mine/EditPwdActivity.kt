/*
 * Runs the change-password screen, where the user enters a phone number, an SMS code and a new
 * password. Three text watchers copy each input into a field and enable the submit button only
 * when the phone passes the simple mobile check, the password has at least 8 characters and the
 * code has exactly 6. Requesting a code opens a security popup that cannot be dismissed. On
 * success, a 60-second countdown runs on the code button, and the codeSending flag keeps that
 * button disabled meanwhile. Submitting checks the password format, calls changePass and, on
 * success, logs the user out to the login screen.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.ui.login.LoginPwdActivity
import cn.telrilix.view.SafeCodePopup
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import app.common.PreferenceStore
import config.ConfigKeys
import config.AppUrls
import cn.telrilix.api.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.ToastUtils
import app.binding.EditPwdBinding

/**
 * 修改密码页面
 * 1. 输入新密码，保存，成功后退回登录页
 */
class EditPwdActivity : BaseActivity<EditPwdBinding>() {
    /** 验证码倒计时Disposable */
    var timerDisposable: Disposable? = null
    /** 当前手机号 */
    private var phone = ""
    /** 当前密码 */
    private var password = ""
    /** 当前验证码 */
    private var smsCode = ""
    /** 标识验证码是否正在发送（弹窗交互过程中） */
    private var codeSending = false

    override fun inflateBinding(layoutInflater: LayoutInflater) = EditPwdBinding.inflate(layoutInflater)

    /**
     * 清除登录信息并跳转到登录页
     */
    fun logoutToLogin() {
        // Resets the stored login flag, token and phone number before navigating, so the login
        // screen opens in a logged-out state; finish() then removes this screen from the stack.
        PreferenceStore.getInstance().putBoolean(ConfigKeys.IS_LOGIN, false)
        PreferenceStore.getInstance().putString(ConfigKeys.TOKEN, "")
        PreferenceStore.getInstance().setString(ConfigKeys.PHONE_NUMBER, "")
        navigateClearTop(LoginPwdActivity::class.java, true)
        finish()
    }

    /**
     * 获取验证码
     */
    @SuppressLint("AutoDispose")
    fun code(v: View) {
        // The click handler must be attached to a TextView; any other view type makes this cast
        // throw a ClassCastException.
        val textView = v as TextView
        // 验证手机号是否合法
        if (RegexUtils.isMobileSimple(phone)) {
            // The button is disabled and codeSending is set before the popup opens, so the phone
            // watcher cannot re-enable the button while the popup or countdown is active.
            textView.isEnabled = false
            codeSending = true
            // 弹出安全验证弹窗
            XPopup.Builder(this)
                .isViewMode(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(SafeCodePopup(this, phone, "3", {
                    // 恢复获取验证码按钮状态
                    textView.isEnabled = true
                    // This callback restores the button label and clears codeSending, so the phone
                    // watcher may enable the button again.
                    textView.text = "获取验证码"
                    codeSending = false
                }, {
                    // 提示发送成功并开始60秒倒计时
                    ToastUtils.show("发送验证码成功")
                    // interval emits 0, 1, 2 … starting immediately, and map turns them into 60,
                    // 59 … 0. take(61) keeps all 61 values, so the label goes from "60s" to "0s"
                    // and then completes.
                    timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { 60 - it }
                        .take(60 + 1)
                        .doOnComplete {
                            // 倒计时完成，恢复初始状态
                            textView.isEnabled = true
                            // Runs after the "0s" tick and returns the button to its idle state.
                            textView.text = "获取验证码"
                            codeSending = false
                        }.doOnDispose {
                            // 倒计时被取消，恢复初始状态
                            textView.isEnabled = true
                            // Runs when onDestroy disposes the timer, applying the same reset as
                            // completion.
                            textView.text = "获取验证码"
                            codeSending = false
                        }
                        .subscribe {
                            // Each tick shows the remaining seconds, for example "42s".
                            textView.text = "${it}s"
                        }
                })).show()
        } else {
            // An invalid phone number only shows a toast; the button state and codeSending stay
            // unchanged.
            ToastUtils.show(getString(R.string.true_phone_notice))
        }
    }

    override fun initData() {
        binding.toolbar.tvTitle.text = "修改密码"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCustomStatusBar(true)

        // 状态栏单独处理
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .keyboardEnable(true)
            .init()
    }

    override fun initListener() {
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 去除首尾空白
                phone = s.toString().trim()
                // 控制提交按钮可用
                binding.btRegister.isEnabled = RegexUtils.isMobileSimple(phone) && password.length >= 8 && smsCode.length == 6
                // 控制验证码按钮可用
                binding.tvCode.isEnabled = RegexUtils.isMobileSimple(phone) && !codeSending
                // 错误提示
                if (phone.length == 11 && !RegexUtils.isMobileSimple(phone)) {
                    // Only warns once 11 characters are typed, so shorter partial input does not
                    // trigger the toast on every keystroke.
                    ToastUtils.show(getString(R.string.true_phone_notice))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            // The password is trimmed here, so leading or trailing spaces do not count toward the
            // 8-character minimum.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 去除首尾空白
                password = s.toString().trim()
                // 控制提交按钮可用
                binding.btRegister.isEnabled = RegexUtils.isMobileSimple(phone) && password.length >= 8 && smsCode.length == 6
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etCode.addTextChangedListener(object : TextWatcher {
            // The submit button stays disabled until the trimmed code is exactly 6 characters
            // long.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 去除首尾空白
                smsCode = s.toString().trim()
                // 控制提交按钮可用
                binding.btRegister.isEnabled = RegexUtils.isMobileSimple(phone) && password.length >= 8 && smsCode.length == 6
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onDestroy() {
        // Disposing stops the ticks from updating the view after destroy and triggers the
        // doOnDispose reset.
        timerDisposable?.dispose()
        super.onDestroy()
    }

    override fun initView() {
    }

    /**
     * 密码显示切换
     */
    fun pwdShow(v: View) {
        // A selected view means the password is shown; unselected restores masking.
        v.isSelected = !v.isSelected
        binding.etPwd.transformationMethod = if (!v.isSelected) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        // Changing the transformation method moves the cursor, so it is placed back at the length
        // of the trimmed password.
        binding.etPwd.setSelection(password.length)
    }

    /**
     * 修改密码
     */
    @SuppressLint("AutoDispose")
    fun register(v: View) {
        // 密码格式校验
        if (!RegexUtils.isMatch(AppUrls.PASSWORD_FORMAT, binding.etPwd.text.toString())) {
            // The format check uses the raw field text, not the trimmed password, and stops before
            // any request is sent.
            ToastUtils.show(getString(R.string.pwd_notice))
            return
        }
        var map = HashMap<String, String>()
        map["phone"] = phone
        map["code"] = smsCode
        map["password"] = binding.etPwd.text.toString()

        // Sends the phone, code and untrimmed password. LifecycleTransformer binds the request to
        // this activity, and the empty error callback adds no handling of its own here.
        ApiClient.create(ServerApi::class.java)
            .changePass(phone, smsCode, binding.etPwd.text.toString())
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                {
                    // 修改成功，提示并退出登录
                    showToast("修改密码成功")
                    // After a successful change, the user is logged out so they can sign in with
                    // the new password.
                    logoutToLogin()
                },
                { }
            ))
    }
}
