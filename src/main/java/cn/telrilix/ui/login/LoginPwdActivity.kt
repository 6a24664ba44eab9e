/*
 * Password login screen: two text watchers mirror the phone and password fields into fields and
 * enable the login button only while the phone passes a simple mobile check and the trimmed
 * password has at least eight characters. loginPwd checks the agreement box, the password pattern
 * and the phone in turn, then calls the password-login endpoint through a stream bound to this
 * activity's lifecycle. On success saveLoginSession records the privacy flag, starts third-party
 * SDKs, stores tokens, login flag and customer id, and replaces the task with the main screen.
 * Setup also enlarges the checkbox's touch area and builds the tappable agreement sentence.
 */
package cn.telrilix.ui.login

import config.AppUrls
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
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ActivityLoginPwdBinding
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.UserDataBean
import cn.telrilix.ui.main.MainActivity
import cn.telrilix.ui.register.ForgetPwdActivity
import cn.telrilix.ui.register.RegisterActivity
import cn.telrilix.ui.web.WebActivity
import cn.telrilix.utils.CommonUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SizeUtils
import com.umeng.analytics.MobclickAgent
import config.ConfigKeys
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
class LoginPwdActivity : BaseActivity<ActivityLoginPwdBinding>() {
    /**
     * Trimmed copy of the phone field, refreshed on every edit; loginPwd validates and sends this
     * value rather than re-reading the field.
     */
    private var phone: String = ""
    /**
     * Trimmed copy of the password field, used for the button's length rule and the cursor
     * position in pwdShow; the login request reads the untrimmed field text instead.
     */
    private var password: String = ""

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityLoginPwdBinding? =
        ActivityLoginPwdBinding.inflate(layoutInflater)

    override fun initData() {
        CommonUtils.reportRegistrationId(this)
        initAgreementText()
    }

    override fun initView() {
        enableEdgeToEdge()
        // Edge-to-edge lets content draw under the status and navigation bars, so the root is
        // padded by exactly the system bar insets to keep the views clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                systemBarsInsets.bottom
            )
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        // 扩大多选框的点击区域
        binding.checkLayout.post {
            // 获取多选框的父布局
            val parent = binding.checkLayout
            // 创建一个Rect来扩大点击区域
            val touchRect = Rect()

            // 获取多选框的位置和尺寸
            binding.agreeCheckBox.getHitRect(touchRect)

            // 扩大点击区域
            val extraPadding = SizeUtils.dp2px(20f) // 扩大20dp的点击区域

            // 向左、上、下、右扩大
            touchRect.left -= extraPadding
            // Each edge grows by 20dp, so a 24dp checkbox gets a touch area about 64dp on each
            // side; the rectangle stays in the coordinates getHitRect returned, which
            // TouchDelegate compares touches against.
            touchRect.top -= extraPadding
            touchRect.bottom += extraPadding
            touchRect.right += extraPadding

            // 设置触摸代理
            parent.touchDelegate = TouchDelegate(touchRect, binding.agreeCheckBox)
        }
    }

    override fun initListener() {
        // Each watcher recomputes the button state from its own new value and the other field's
        // latest copy, so the button stays consistent whichever field changes last.
        binding.yzmPhoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phone = s.toString().trim()
                binding.loginButton.isEnabled =
                    RegexUtils.isMobileSimple(phone) && password.length >= 8
                // The warning fires only at exactly eleven characters, so a partly typed number
                // raises no toast; it repeats on each edit that leaves eleven characters failing
                // the check.
                if (phone.length == 11 && !RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.show(getString(R.string.true_phone_notice))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same rule as the phone watcher: with a valid number, a password of 'abc12345'
                // (eight characters) enables the button, while 'abc1234' leaves it disabled.
                password = s.toString().trim()
                binding.loginButton.isEnabled =
                    RegexUtils.isMobileSimple(phone) && password.length >= 8
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // 跳转至注册
        binding.registerText.setOnClickListener { navigateTo(RegisterActivity::class.java) }
        // 跳转至忘记密码
        binding.forgetPwdText.setOnClickListener { navigateTo(ForgetPwdActivity::class.java) }
    }

    /**
     * 密码登录
     */
    @SuppressLint("AutoDispose")
    fun loginPwd(v: View) {
        // Checks stop at the first failure, so only one toast appears: agreement first, then the
        // password pattern, then the phone.
        if (!binding.agreeCheckBox.isChecked) {
            ToastUtils.show("请同意用户服务协议和隐私政策")
            return
        }
        
        // 验证密码格式
        if (!RegexUtils.isMatch(AppUrls.PASSWORD_REGEX, binding.passwordInput.text.toString())) {
            ToastUtils.show(getString(R.string.pwd_notice))
            return
        }
        
        // 验证手机号
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(getString(R.string.true_phone_notice))
            return
        }
        
        if (RegexUtils.isMatch(
                AppUrls.PASSWORD_REGEX,
                binding.passwordInput.text.toString()
            )
        ) {
            val params = HashMap<String, String>()
            params["username"] = phone
            params["password"] = binding.passwordInput.text.toString()
            
            // The raw field text is sent, not the trimmed copy; the transformer ties the request
            // to this activity, the success callback hands the returned user data to
            // saveLoginSession, and the error lambda does nothing itself.
            ApiClient.create(ServerApi::class.java).passwordLogin(phone, binding.passwordInput.text.toString())
                .compose(
                    LifecycleTransformer(
                        this@LoginPwdActivity
                    )
                )
                .subscribe(
                    ResultObserver(
                        this@LoginPwdActivity,
                        { data: UserDataBean -> saveLoginSession(data) },
                        { e: Throwable -> }
                    )
                )
        } else {
            ToastUtils.show(getString(R.string.pwd_notice))
        }

    }

    /**
     * 切换密码的显示与隐藏
     *
     * @param v
     */
    fun pwdShow(v: View) {
        // The view's selected flag is the only record of visibility: selected shows plain text,
        // unselected masks it.
        v.isSelected = !v.isSelected
        binding.passwordInput.transformationMethod =
            if (!v.isSelected) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        // Swapping the transformation method moves the cursor, so it is put back at the end,
        // measured by the trimmed copy's length.
        val pos = password.length
        binding.passwordInput.setSelection(pos)
    }

    /**
     * Builds the agreement sentence with two coloured, tappable ranges, each opening WebActivity
     * with a title and URL passed in the bundle.
     */
    private fun initAgreementText() {
        val builder = SpannableStringBuilder()
        val text = "我已阅读并同意《隐私协议》《服务协议》"
        builder.append(text)

        // 服务协议点击
        val userAgreementClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "服务协议")
                bundle.putString("url", AppUrls.USER_AGREEMENT_URL)
                navigateWithBundle(WebActivity::class.java, bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginPwdActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }
        }

        // 隐私协议点击
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "隐私协议")
                bundle.putString("url", AppUrls.PRIVACY_POLICY_URL)
                navigateWithBundle(WebActivity::class.java, bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@LoginPwdActivity, R.color.color_ef7c4b)
                ds.isUnderlineText = false
            }
        }

        // Offsets count characters of the 19-character sentence: 7 to 13 covers 《隐私协议》 with both
        // brackets, and 13 to 19 covers 《服务协议》; changing the text means recomputing these ranges.
        builder.setSpan(
            privacyClick,
            7,
            13,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            userAgreementClick,
            13,
            19,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // These foreground spans repeat the colour that updateDrawState already applies, over the
        // same two ranges.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#EF7C4B")),
            7,
            13,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#EF7C4B")),
            13,
            19,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.loginAgreeText.text = builder
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it their
        // onClick never fires.
        binding.loginAgreeText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 保存登录会话信息
     */
    fun saveLoginSession(userData: UserDataBean) {
        // A login could only start with the agreement checked, so acceptance is recorded here,
        // before initThirdPartySdks runs.
        PreferenceStore.getInstance().putBoolean(ConfigKeys.PRIVACY_AGREED, true)
        App.getInstance().initThirdPartySdks()

        //保存token
        PreferenceStore.getInstance().putString("token", userData.getToken())
        PreferenceStore.getInstance().putString("refreshToken", userData.getRefreshToken())

        // The login flag is written after both tokens are stored.
        PreferenceStore.getInstance().putBoolean(ConfigKeys.IS_LOGIN, true)
        //保存customerId
        PreferenceStore.getInstance().putString(ConfigKeys.CUSTOMER_ID, userData.getCustomerId())
        // Signs the customer id into the analytics profile so later events are attributed to this
        // user.
        MobclickAgent.onProfileSignIn(userData.getCustomerId())
        // Opens the main screen with the back stack cleared, then finishes this activity so back
        // does not return to login.
        navigateClearTop(MainActivity::class.java, true)
        finish()
    }
}
