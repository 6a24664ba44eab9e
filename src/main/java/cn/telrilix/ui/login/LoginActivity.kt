/*
 * Drives a phone sign-in screen with SMS-code login, one-click carrier login and a link to
 * password login. Text watchers copy the two inputs into phone and verifyCode and enable the send
 * and login buttons. code() opens a verification popup whose callbacks either reset the send
 * button or start a countdown tracked in countdownDisposable. Both login paths send a request tied
 * to this activity's lifecycle and on success meet in onLoginSuccess, which stores the session and
 * opens MainActivity, while onDestroy disposes any running countdown.
 */
package cn.telrilix.ui.login

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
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

import app.binding.LoginActivityBinding
import app.common.ClickThrottle
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver

import config.AppUrls
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.UserDataBean
import cn.telrilix.ui.main.MainActivity
import cn.telrilix.ui.web.WebActivity
import cn.telrilix.utils.CommonUtils
import cn.telrilix.utils.OneKeyLoginHelper
import cn.telrilix.utils.UdeskChatHelper
import cn.telrilix.view.SafeCodePopup
import cn.jiguang.verifysdk.api.JVerificationInterface

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.umeng.analytics.MobclickAgent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

import config.ConfigKeys

import cn.telrilix.api.ApiClient
import app.common.ToastUtils
class LoginActivity : BaseActivity<LoginActivityBinding>() {
    /**
     * Set when code() opens the popup and cleared by ResetCodeAction or when the countdown
     * completes or is disposed; while it is true the phone watcher keeps the send button disabled.
     */
    private var codeSending: Boolean = false
    /**
     * Each new countdown overwrites this, and onDestroy disposes whatever it holds.
     */
    var countdownDisposable: Disposable? = null
    var agreed = false
    /**
     * Trimmed contents of codeEdit, refreshed on every keystroke by the watcher in initListener.
     */
    private var phone: String = ""
    /**
     * Trimmed contents of yzmPhoneEdit; login() only requires it to be non-empty, but the login
     * button enables only at exactly 6 characters.
     */
    private var verifyCode: String = ""
    /**
     * Read from the launch intent on first access and false when the extra is absent.
     */
    val isNoShow by lazy {
        intent.getBooleanExtra("isNoShow", false)
    }

    override fun inflateBinding(inflater: LayoutInflater) = LoginActivityBinding.inflate(inflater)

    /**
     * Disposing the countdown fires its doOnDispose handler, which resets the send button before
     * the base teardown runs.
     */
    override fun onDestroy() {
        countdownDisposable?.dispose()
        super.onDestroy()
    }

    fun setupAgreementText() {
        // The span offsets index into the string below: the first 7 characters are the lead-in,
        // 《隐私协议》 covers 7 to 13 and 《服务协议》 covers 13 to 19, brackets included. Changing the text
        // means recomputing these ranges.
        val spannable = SpannableStringBuilder()
        spannable.append("我已阅读并同意《隐私协议》《服务协议》")
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: android.view.View) {
                val bundle = Bundle().apply {
                    putString("title", "隐私协议")
                    putString("url", AppUrls.PRIVACY_AGREEMENT_URL)
                }
                navigateWithBundle(WebActivity::class.java, bundle)
            }
            override fun updateDrawState(ds: TextPaint) {
                // Overriding draw state sets the link color and removes the underline that
                // ClickableSpan would otherwise paint.
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: android.view.View) {
                val bundle = Bundle().apply {
                    putString("title", "服务协议")
                    putString("url", AppUrls.SERVICE_AGREEMENT_URL)
                }
                navigateWithBundle(WebActivity::class.java, bundle)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }
        }, 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Foreground spans over the same two ranges set the link color again, separately from the
        // clickable spans' draw state.
        spannable.setSpan(ForegroundColorSpan(android.graphics.Color.parseColor("#EF7C4B")), 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(android.graphics.Color.parseColor("#EF7C4B")), 13, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.loginAgreeText.text = spannable
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.loginAgreeText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun onLoginSuccess(bean: UserDataBean) {
        // Privacy consent is stored and the third-party SDKs are initialized before any session
        // data is written.
        PreferenceStore.getInstance().putBoolean(ConfigKeys.PRIVACY_AGREED, true)
        App.getInstance().initThirdPartySdks()
        // The session is stored under "token", "refreshToken", IS_LOGIN and CUSTOMER_ID, and the
        // same customer ID is passed to the analytics sign-in.
        PreferenceStore.getInstance().putString("token", bean.token)
        PreferenceStore.getInstance().putString("refreshToken", bean.refreshToken)
        PreferenceStore.getInstance().putBoolean(ConfigKeys.IS_LOGIN, true)
        PreferenceStore.getInstance().putString(ConfigKeys.CUSTOMER_ID, bean.customerId)
        MobclickAgent.onProfileSignIn(bean.customerId)

        // Opens MainActivity with the back stack cleared and finishes this screen, so Back does
        // not return to login.
        navigateClearTop(MainActivity::class.java, true)
        finish()
    }

    @SuppressLint("AutoDispose")
    fun oneClickLogin2(loginToken: String) {
        // Exchanges the carrier token for a session; LifecycleTransformer binds the request to
        // this activity and ResultObserver routes the result to onOneClickSuccess or the empty
        // error handler.
        ApiClient.create(ServerApi::class.java).oneClickLogin(loginToken)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                { bean -> onOneClickSuccess(bean) },
                { error -> onOneClickError(error) }
            ))
    }

    private fun onOneClickSuccess(bean: UserDataBean) {
        onLoginSuccess(bean)
    }

    private fun onOneClickError(error: Throwable) {
    }

    private fun onSmsLoginSuccess(bean: UserDataBean) {
        onLoginSuccess(bean)
    }

    private fun onSmsLoginError(error: Throwable) {
    }

    @SuppressLint("AutoDispose")
    fun code(v: android.view.View) {
        val tvCode = v as TextView
        // Only a phone that passes RegexUtils.isMobileSimple opens the popup; any other input
        // shows a toast instead.
        if (RegexUtils.isMobileSimple(phone)) {
            // The button is disabled and codeSending set before the popup shows, so phone edits
            // cannot re-enable it while the popup is open.
            tvCode.isEnabled = false
            codeSending = true
            // Outside taps and Back cannot dismiss the popup; it receives ResetCodeAction and
            // CountdownAction to decide how the send button is restored.
            XPopup.Builder(this)
                .isViewMode(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    SafeCodePopup(
                        this,
                        phone,
                        "1",
                        ResetCodeAction(v, this),
                        CountdownAction(v)
                    )
                )
                .show()
        } else {
            ToastUtils.show(getString(R.string.true_phone_notice))
        }
    }

    /**
     * Restores the send button's idle label and enabled state and clears codeSending; as a nested,
     * non-inner class it takes the activity as a parameter.
     */
    private class ResetCodeAction(private val v: android.view.View, private val activity: LoginActivity) : () -> Unit {
        override fun invoke() {
            val tvCode = v as TextView
            tvCode.isEnabled = true
            tvCode.text = "获取验证码"
            activity.codeSending = false
        }
    }

    /**
     * Inner, so it can assign countdownDisposable on the enclosing activity.
     */
    private inner class CountdownAction(private val v: android.view.View) : () -> Unit {
        override fun invoke() {
            // take(61) keeps ticks 0 through 60, which CountdownMapper turns into 60 down to 0, so
            // the last label shown is 0s before completion resets the button.
            ToastUtils.show("发送验证码成功")
            // Counts down from 60 to 0, one tick per second
            val countdownObservable: Observable<Long> = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CountdownMapper)
                .take(61)
                .doOnComplete { resetOnComplete(v, this@LoginActivity) }
                .doOnDispose { resetOnDispose(v, this@LoginActivity) }
            // observeOn runs the label updates and resets on the main thread; storing the
            // subscription lets onDestroy stop an unfinished countdown.
            countdownDisposable = countdownObservable.subscribe(CountdownConsumer(v))
        }
        
        /**
         * Completion after the final tick restores the same idle state as ResetCodeAction.
         */
        private fun resetOnComplete(v: android.view.View, activity: LoginActivity) {
            val tvCode = v as TextView
            tvCode.isEnabled = true
            tvCode.text = "获取验证码"
            activity.codeSending = false
        }
        
        /**
         * Runs when the countdown is disposed before finishing, such as from onDestroy, leaving
         * the button idle.
         */
        private fun resetOnDispose(v: android.view.View, activity: LoginActivity) {
            val tvCode = v as TextView
            tvCode.isEnabled = true
            tvCode.text = "获取验证码"
            activity.codeSending = false
        }
    }

    private object CountdownMapper : Function<Long, Long> {
        /**
         * Turns elapsed ticks into remaining seconds: tick 0 gives 60 and tick 60 gives 0.
         */
        override fun apply(t: Long): Long = 60 - t
    }

    private class CountdownConsumer(private val v: android.view.View) : Consumer<Long> {
        override fun accept(sec: Long) {
            val tvCode = v as TextView
            // Shows the remaining seconds, for example "45s".
            tvCode.text = "${sec}s"
        }
    }

    /**
     * Given to OneKeyLoginHelper; forwards the token it receives to oneClickLogin2.
     */
    private inner class TokenCallback : (String) -> Unit {
        override fun invoke(token: String) {
            oneClickLogin2(token)
        }
    }

    fun onOneClickLoginClick(view: android.view.View) {
        // Does nothing when the verification SDK reports one-click login as unavailable.
        if (JVerificationInterface.checkVerifyEnable(this)) {
            OneKeyLoginHelper.INSTANCE.requestOneKeyLogin(this, TokenCallback(), true)
        }
    }

    fun onPwdLoginClick(view: android.view.View) {
        navigateTo(LoginPwdActivity::class.java)
    }

    fun onNoCodeClick(v: android.view.View) {
        // Repeated taps that ClickThrottle flags as rapid are ignored, so only one support chat is
        // opened.
        if (ClickThrottle.isRapidCall()) return
        UdeskChatHelper.startSupportChatWithUser(this, "", "收不到验证码")
    }

    private fun applyInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // With edge-to-edge drawing, the root is padded by the system bar insets; the insets are
        // returned unconsumed so child views still receive them.
        val systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBar.left, systemBar.top, systemBar.right, systemBar.bottom)
        return insets
    }

    // Enlarges the checkbox's touch area by 20dp on each side
    fun expandTouchArea() {
        val delegateArea = Rect()
        // getHitRect gives the checkbox bounds in its parent's coordinates, which is the space
        // TouchDelegate uses on checkLayout, where it is installed.
        binding.agreeCheckBox.getHitRect(delegateArea)
        delegateArea.left -= SizeUtils.dp2px(20f)
        delegateArea.top -= SizeUtils.dp2px(20f)
        delegateArea.bottom += SizeUtils.dp2px(20f)
        delegateArea.right += SizeUtils.dp2px(20f)
        binding.checkLayout.touchDelegate = TouchDelegate(delegateArea, binding.agreeCheckBox)
    }

    override fun initData() {
        CommonUtils.reportRegistrationId(this)
        setupAgreementText()
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyInsets)
        // The one-click entry shows only when consent was stored by an earlier login and the SDK
        // reports verification as available.
        if (PreferenceStore.getInstance().getBoolean(ConfigKeys.PRIVACY_AGREED) && JVerificationInterface.checkVerifyEnable(this)) {
            binding.autoLoginText.visibility = View.VISIBLE
        } else {
            binding.autoLoginText.visibility = View.GONE
        }
        // Posting delays the expansion until after layout, when the checkbox's hit rect has real
        // bounds.
        binding.checkLayout.post(::expandTouchArea)
    }

    @SuppressLint("AutoDispose")
    fun login(view: android.view.View) {
        // Checks run in order (agreement, phone format, non-empty code); the first failure shows a
        // toast and returns without sending a request.
        if (!binding.agreeCheckBox.isChecked()) {
            ToastUtils.show("请同意用户服务协议和隐私政策")
            return
        }
        
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(getString(R.string.true_phone_notice))
            return
        }
        
        if (verifyCode.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // Same request pattern as oneClickLogin2, with success handled by onLoginSuccess and
        // errors by an empty handler.
        ApiClient.create(ServerApi::class.java).smsLogin(phone, verifyCode)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                { bean -> onSmsLoginSuccess(bean) },
                { error -> onSmsLoginError(error) }
            ))
    }

    override fun initListener() {
        binding.codeEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phone = s.toString().trim()
                // Both buttons are recomputed on every change; the send button stays disabled
                // while codeSending is true.
                binding.loginButton.isEnabled = RegexUtils.isMobileSimple(phone) && verifyCode.length == 6
                binding.codeText.isEnabled = RegexUtils.isMobileSimple(phone) && !codeSending
                // Warns only once the input reaches 11 characters and still fails the phone check.
                if (phone.length == 11 && !RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show(getString(R.string.true_phone_notice))
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.yzmPhoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                verifyCode = s.toString().trim()
                // Code edits affect only the login button; the send button depends on the phone
                // alone.
                binding.loginButton.isEnabled = RegexUtils.isMobileSimple(phone) && verifyCode.length == 6
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.autoLoginText.setOnClickListener { this.onOneClickLoginClick(it) }
        binding.pwdText.setOnClickListener { this.onPwdLoginClick(it) }
        binding.noSendText.setOnClickListener { this.onNoCodeClick(it) }
    }
}
