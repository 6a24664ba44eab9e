/*
 * Runs the password reset flow, where the user enters a phone number, an SMS code and a new
 * password. Three text watchers copy the trimmed inputs into `phone`, `code` and `password`, and
 * recompute whether the submit and code buttons are enabled. `code()` opens a modal
 * `SafeCodePopup`, and when it reports success, a 60-second countdown runs on the code button.
 * That countdown is held in `disposable` and disposed in `onDestroy`. `register()` checks the
 * password pattern, sends all three values to `changePass`, and on success shows a toast and
 * closes the screen.
 */
package cn.telrilix.ui.register

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ActivityForgetPwdBinding
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.view.SafeCodePopup
import com.blankj.utilcode.util.RegexUtils
import com.lxj.xpopup.XPopup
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
class ForgetPwdActivity : BaseActivity<ActivityForgetPwdBinding>() {
    /**
     * Set to true when a send starts and reset when the popup's first callback runs or the
     * countdown completes or is disposed; the phone watcher reads it so editing the number
     * mid-countdown does not re-enable the code button.
     */
    private var countingDown = false
    /**
     * Holds the current countdown subscription; each successful send overwrites it.
     */
    var disposable: Disposable? = null
    /**
     * These three fields mirror the trimmed inputs, are kept current by the watchers in
     * initListener, and stay empty until the user types.
     */
    private var phone = ""
    private var password: String = ""
    private var code = ""
    override fun initData() {
        enableEdgeToEdge()
        // Pads the root by the system bar insets so content is not drawn beneath them once
        // edge-to-edge is on; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun initView() {
    }

    /**
     * A selected view means the password is shown as plain text. The trimmed length never exceeds
     * the field's length, so the cursor index stays in range.
     */
    fun pwdShow(v: View) {
        v.setSelected(!v.isSelected())
        binding.etPwd.setTransformationMethod(if (!v.isSelected()) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance())
        binding.etPwd.setSelection(password.length)
    }

    @SuppressLint("AutoDispose")
    fun register(v: View) {
        if (!RegexUtils.isMatch(AppUrls.PWD_REGEX, binding.etPwd.getText().toString())) {
            ToastUtils.show(getString(R.string.pwd_notice))
            return
        }
        var map = HashMap<String, String>()
        map.put("phone", phone)
        map.put("code", code)
        map.put("password", binding.etPwd.getText().toString())
        ApiClient.create(ServerApi::class.java).changePass(phone, code, binding.etPwd.getText().toString())
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver<String>(this, { onPasswordChanged() }) { })
    }

    /**
     * Runs only from the success callback of the changePass request.
     */
    fun onPasswordChanged() {
        ToastUtils.show("修改密码成功")
        finish()
    }

    @SuppressLint("AutoDispose")
    fun code(v: View) {
        val textView = v as TextView
        if (RegexUtils.isMobileSimple(phone)) {
            textView.setEnabled(false)
            countingDown = true
            XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(SafeCodePopup(this, phone, "6",
                    {
                        textView.setEnabled(true)
                        textView.setText("获取验证码")
                        countingDown = false
                    },
                    {
                        ToastUtils.show("发送验证码成功")
                        // counts down from 60 to 0, one step per second
                        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { t: Long -> 60 - t }
                            .take(61)
                            .doOnComplete {
                                textView.setEnabled(true)
                                textView.setText("获取验证码")
                                countingDown = false
                            }
                            .doOnDispose {
                                textView.setEnabled(true)
                                textView.setText("获取验证码")
                                countingDown = false
                            }
                            .subscribe { aLong: Long ->
                                textView.setText("${aLong}s")
                            }
                    })).show()
        } else {
            ToastUtils.show(getString(R.string.true_phone_notice))
        }
    }

    override fun initListener() {
        // Each watcher stores its trimmed text and recomputes submit: a valid phone, a password of
        // at least 8 trimmed characters, and a code of exactly 6. For example, a valid phone with
        // "abcdefg" (7 characters) keeps submit disabled.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phone = s.toString().trim()
                binding.btRegister.setEnabled(
                    RegexUtils.isMobileSimple(phone) && password.length >= 8
                            && code.length == 6
                )
                // Only the phone watcher updates the code button, so it is enabled only when the
                // number is valid and no countdown is running.
                binding.tvCode.setEnabled(
                    RegexUtils.isMobileSimple(phone) && !countingDown
                )
                // The toast fires on every edit that leaves exactly 11 characters failing the
                // mobile check, not only once.
                if (phone.length == 11 && !RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show(getString(R.string.true_phone_notice))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                password = s.toString().trim()
                binding.btRegister.setEnabled(
                    RegexUtils.isMobileSimple(phone) && password.length >= 8
                            && code.length == 6
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                code = s.toString().trim()
                binding.btRegister.setEnabled(
                    RegexUtils.isMobileSimple(phone) && password.length >= 8
                            && code.length == 6
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun setAgreementText() {
        // 创建并设置 SpannableStringBuilder 与 ForegroundColorSpan
        val builder = SpannableStringBuilder()
        val str = "我已阅读并同意《隐私协议》《服务协议》"
        builder.append(str)
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@ForgetPwdActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }

            override fun onClick(v: View) {
            }
        }
        val serviceSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@ForgetPwdActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }

            override fun onClick(v: View) {
            }
        }
        builder.setSpan(privacySpan, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(serviceSpan, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#EF7C4B")),
            7,
            13,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#EF7C4B")),
            13,
            19,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.tvLoginAgree.setText(builder)
        binding.tvLoginAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }


    override fun onDestroy() {
        // Stops the countdown so its callbacks do not touch views after destruction; null if no
        // code was ever sent.
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Supplies the view binding that BaseActivity exposes as `binding`.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityForgetPwdBinding? {
        return ActivityForgetPwdBinding.inflate(layoutInflater)
    }
}
