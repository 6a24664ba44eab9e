/*
 * Registration screen that collects a phone number, an SMS verification code and a password, then
 * submits them to the server. Three text watchers copy the trimmed input into fields, and the
 * register button is enabled only while the phone passes the mobile check, the password has at
 * least 8 characters and the code has exactly 6. Tapping the code button opens a non-dismissable
 * popup and, on its success callback, runs a 60-second countdown on that button. Registration also
 * checks a password regex and the agreement checkbox, and onDestroy disposes of any running
 * countdown.
 */
package cn.telrilix.ui.register

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import config.AppUrls
import app.binding.ActivityRegisterBinding
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.ToastUtils
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.ui.web.WebActivity
import cn.telrilix.view.SafeCodePopup

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Screen backed by ActivityRegisterBinding; code, pwdShow and register each take the tapped view
 * as their only argument.
 */
class RegisterActivity : BaseActivity<ActivityRegisterBinding>() {

    /**
     * phone, verifyCode and password hold trimmed copies of the inputs, written only by the text
     * watchers; register sends phone and verifyCode from here but reads the password from the raw
     * field text.
     */
    private var phone = ""
    private var verifyCode = ""
    private var password=""

    /**
     * Holds the running countdown so onDestroy can stop it; it stays null until a code has been
     * sent successfully.
     */
    var countdownDisposable: Disposable? = null
    /**
     * True from the code tap until the popup's first callback, the countdown's end or its
     * disposal; it stops the phone watcher from re-enabling tvCode during that time.
     */
    private var sendingCode = false

    override fun initView() {
        // Posting defers the call until after layout, because getHitRect returns an empty rect
        // before the checkbox has been measured.
        binding.llCheck.post { enlargeCheckTouchArea() }
    }

    override fun initData() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            applyInsets(v, insets)
        }
        initAgreementText()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityRegisterBinding? {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    override fun initListener() {

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phone = s.toString().trim()
                // The same enable rule is repeated in all three watchers, and each watcher reads
                // the other two cached fields, so typing in any field re-evaluates the whole rule.
                binding.btRegister.isEnabled =
                    RegexUtils.isMobileSimple(phone) && password.length>=8 && verifyCode.length == 6
                binding.tvCode.isEnabled = RegexUtils.isMobileSimple(phone) && !sendingCode
                // The toast fires only at exactly 11 characters that fail the check, so numbers
                // that are still being typed stay silent.
                if (phone.length == 11 && !RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show(getString(R.string.true_phone_notice))
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                password= s.toString().trim()
                binding.btRegister.isEnabled =
                    RegexUtils.isMobileSimple(phone) && password.length>=8 && verifyCode.length == 6
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verifyCode = s.toString().trim()
                binding.btRegister.isEnabled =
                    RegexUtils.isMobileSimple(phone) && password.length>=8 && verifyCode.length == 6
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun enlargeCheckTouchArea() {
        val rect = Rect()
        binding.ckbAgree.getHitRect(rect)
        // Grows the checkbox hit area by 20dp on each side. getHitRect gives bounds in the
        // parent's coordinates, which is what a TouchDelegate set on llCheck expects when llCheck
        // is that parent.
        rect.left -= SizeUtils.dp2px(20f)
        rect.top -= SizeUtils.dp2px(20f)
        rect.bottom += SizeUtils.dp2px(20f)
        rect.right += SizeUtils.dp2px(20f)
        binding.llCheck.touchDelegate = TouchDelegate(rect, binding.ckbAgree)
    }

    private fun applyInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Pads the root by the system bar sizes so content stays clear of the status and
        // navigation bars under edge-to-edge. The insets are returned unconsumed.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    @SuppressLint("AutoDispose")
    fun code(v: android.view.View) {
                val tv = v as TextView

                if (RegexUtils.isMobileSimple(phone)) {

                    // The button is disabled and the flag set before the popup opens, so repeated
                    // taps cannot start a second request.
                    tv.isEnabled = false
                    sendingCode = true

                    // Outside touches, the back key and auto-dismiss are all turned off, so the
                    // popup closes only through its own logic.
                    XPopup.Builder(this@RegisterActivity)
                        .isViewMode(true)
                        .autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .asCustom(
                            SafeCodePopup(
                                this,
                                phone,
                                "2",
                                {
                                    // The first callback restores the button text and enabled
                                    // state and clears the flag without starting a countdown.
                                    tv.isEnabled = true
                                    tv.text = "获取验证码"
                                    sendingCode = false
                                },
                                {
                                    // Worked count: interval emits 0, 1, 2 and so on, starting
                                    // immediately; map turns these into 60, 59 and so on; take(61)
                                    // stops after the value 0. The button therefore shows "60s"
                                    // down to "0s" and then completes.
                                    ToastUtils.show("发送验证码成功")
                                    // 60-second countdown shown on the code button
                                    countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .map { 60 - it }
                                        .take(61)
                                        .doOnComplete {
                                            // Runs after "0s" and hands the button back for
                                            // another request.
                                            tv.isEnabled = true
                                            tv.text = "获取验证码"
                                            sendingCode = false
                                        }
                                        .doOnDispose {
                                            // Runs when onDestroy disposes of the countdown while
                                            // it is still ticking, leaving the button in the same
                                            // reset state.
                                            tv.isEnabled = true
                                            tv.text = "获取验证码"
                                            sendingCode = false
                                        }
                                        .subscribe { time -> tv.text = "$time" + "s" }
                                }
                            )
                        ).show()
                }
                else ToastUtils.show(getString(R.string.true_phone_notice))
    }

    fun pwdShow(v: android.view.View) {
        // The selected state doubles as the visibility toggle: selected shows plain text and
        // unselected masks it.
        v.isSelected = !v.isSelected
        binding.etPwd.transformationMethod = if (!v.isSelected)
            PasswordTransformationMethod.getInstance()
        else HideReturnsTransformationMethod.getInstance()
        // Changing the transformation method resets the cursor. The cached password is trimmed, so
        // its length never exceeds the raw text and the selection stays in range.
        binding.etPwd.setSelection(password.length)
    }

    @SuppressLint("AutoDispose")
    fun register(v: android.view.View) {
        // This regex check is separate from, and can be stricter than, the length of at least 8
        // that the button rule uses.
        if(!RegexUtils.isMatch(AppUrls.PASSWORD_REGEX,binding.etPwd.text.toString())){
            ToastUtils.show(getString(R.string.pwd_notice))
            return
        }
        // The consent check happens only here, not in the button-enable rule, so the button can be
        // enabled while the box is unchecked.
        if (!binding.ckbAgree.isChecked) {
            ToastUtils.show("请同意《隐私协议》《服务协议》")
            return
        }

        // The result is routed through ResultObserver to onRegisterSuccess or onRegisterError.
        ApiClient.create(ServerApi::class.java).registered(phone, verifyCode,binding.etPwd.text.toString())
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    {
                        onRegisterSuccess(it)
                    },
                    {
                        onRegisterError(it)
                    }
                )
            )
    }

    private fun onRegisterSuccess(any: Any?) {
        // The response body is ignored; any success simply closes the screen.
        finishWithSuccess()
    }

    private fun onRegisterError(throwable: Throwable) {
    }

    fun finishWithSuccess() {
        ToastUtils.show("注册成功")
        finish()
    }

    override fun onDestroy() {
        // Disposing also fires doOnDispose. A countdown that has already completed or never
        // started is unaffected.
        countdownDisposable?.dispose()
        super.onDestroy()
    }

    private fun initAgreementText() {
        val ssb = SpannableStringBuilder()
        ssb.append("我已阅读并同意《隐私协议》《服务协议》")

        val service = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "服务协议")
                bundle.putString("url", AppUrls.SERVICE_AGREEMENT_URL)
                navigateWithBundle(WebActivity::class.java,bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }
        }

        val privacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "隐私协议")
                bundle.putString("url", AppUrls.PRIVACY_AGREEMENT_URL)
                navigateWithBundle(WebActivity::class.java,bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }
        }

        // Index trace: the first seven characters of the sentence precede the spans, each
        // bracketed agreement title is six characters long, so privacy covers 7–13 and service
        // covers 13–19, out of 19 characters.
        ssb.setSpan(privacy, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(service, 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // These foreground colour spans repeat the colour set in updateDrawState over the same
        // ranges.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#EF7C4B")), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#EF7C4B")), 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tvLoginAgree.text = ssb
        // Without LinkMovementMethod the TextView does not deliver taps to ClickableSpan, so
        // neither agreement would open.
        binding.tvLoginAgree.movementMethod = LinkMovementMethod.getInstance()
    }
}
