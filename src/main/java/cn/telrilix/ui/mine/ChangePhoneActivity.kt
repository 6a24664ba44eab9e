/*
 * Runs a screen that changes the account's phone number in up to two verification steps. Text
 * watchers copy the number and code fields into phone and code, and they enable the code and
 * submit buttons. code() opens a SafeCodePopup with a Countdown. The countdown's 60-second timer
 * is kept in timerDisposable so that initView and onDestroy can cancel it. login() sends the
 * number, code and step to changPhone. A success on step 1 switches step to 2 and resets the form
 * through initView. A success on step 2 calls fetchProfile, which stores the refreshed profile,
 * posts an UpdateUserInfo event and closes the screen.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.binding.ActivityChangePhoneBinding
import app.common.PreferenceStore
import config.ConfigKeys
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.ToastUtils
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.UserDataBean
import cn.telrilix.view.SafeCodePopup
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.umeng.analytics.MobclickAgent
import com.zy.base_view.base.BaseApp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class ChangePhoneActivity : BaseActivity<ActivityChangePhoneBinding>() {

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
    ): ActivityChangePhoneBinding? = ActivityChangePhoneBinding.inflate(layoutInflater)

    /**
     * Set when a code request starts. It is cleared by the popup's reset callback or when the
     * countdown ends or is disposed; while it is set, the phone watcher keeps the code button
     * disabled.
     */
    private var codeSending: Boolean = false

    /**
     * Holds the running countdown subscription, written by Countdown.startCountdown, so that
     * initView and onDestroy can stop it.
     */
    private var timerDisposable: Disposable? = null

    private var phone: String = ""

    private var code: String = ""

    /**
     * Selects the field hints, the verification type that code() passes to the popup ("4" for step
     * 1, "7" otherwise) and the step value sent to changPhone.
     */
    private var step: Int = 2 //输入手机号的步骤

    @SuppressLint("AutoDispose")
    fun fetchProfile() {
        ApiClient
            .getService(
                ServerApi::class.java
            )
            .profile()
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver<UserDataBean>(
                    this,
                    { userDataBean->
                        try {
                            // The analytics event sits in a try block with an empty catch, so a
                            // failure while reporting never stops the success handling below.
                            val map = HashMap<String, Any>()
                            map.put("content","手机号")
                            map.put("type","2")
                            map.put("userId",PreferenceStore.getInstance().getStringValue(ConfigKeys.USER_ID))
                            MobclickAgent.onEventObject(BaseApp.instance,"ClickUserPhone",map)
                        }catch (_: Exception){

                        }
                        showToast("手机号更换成功")
                        // finish only schedules the close, so the profile save and event post that
                        // follow still run.
                        finish()
                        PreferenceStore.getInstance()
                            .putString(
                                ConfigKeys.USER_INFO,
                                gson.toJson(userDataBean)
                            )
                        // Posted after USER_INFO holds the new JSON, so any UpdateUserInfo handler
                        // that reads that preference gets the refreshed profile.
                        EventBus.getDefault().post(EventMessage("UpdateUserInfo"))
                    },
                    {

                    }
                )
            )
    }

    @SuppressLint("AutoDispose")
    fun code(v: View) {
        val tvCode = v as TextView
        // Without a valid number nothing is requested. The button is disabled and codeSending is
        // set before the popup opens, so a second tap cannot start another request.
        if (RegexUtils.isMobileSimple(phone)) {
            tvCode.setEnabled(false)
            codeSending = true
            // Countdown is a function value; invoking it starts the 60-second timer and stores its
            // disposable in timerDisposable.
            val coutDown = Countdown(v,this@ChangePhoneActivity)
            val popup: SafeCodePopup = SafeCodePopup(
                this@ChangePhoneActivity,
                phone,
                if (step == 1) "4" else "7",
                ({ tvCode.setEnabled(true)
                    tvCode.setText("获取验证码")
                    codeSending = false
                }),coutDown
            )
            // The popup closes neither on an outside touch nor on back press, and autoDismiss is
            // off, so only the popup itself can close it.
            XPopup.Builder(this@ChangePhoneActivity)
                .isViewMode(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(popup)
                .show()
        } else {
            ToastUtils.show("请输入正确的手机号码")
        }
    }


    override fun initData() {
        val userData = PreferenceStore.getInstance().getString(ConfigKeys.USER_INFO)
        // A null preference throws at !!, and an empty string skips the current-number line.
        if (userData!!.length > 0) {
            val userDataBean = gson.fromJson(
                userData,
                UserDataBean::class.java
            )
            binding.tvPhone
                .setText("当前绑定的手机号为：" + userDataBean.getPhone())
        }
        binding.toolbar.tvTitle.setText("更换手机号")
    }

    override fun initView() {
        // Both branches clear the inputs, reset codeSending, stop any running timer and disable
        // the submit button; they differ only in the hint and button texts.
        if (this.step == 1) {
            binding.etYzmPhone.setHint("请输入您当前的手机号")
            // When the watchers from initListener are attached, clearing the fields here also runs
            // onTextChanged, which sets phone and code back to empty.
            binding.etYzmPhone.setText("")
            binding.etCode.setHint("请输入验证码")
            binding.etCode.setText("")
            codeSending = false
            if (timerDisposable == null || timerDisposable!!.isDisposed) {
                binding.tvCode.setEnabled(RegexUtils.isMobileSimple(phone) && !codeSending)
                binding.tvCode.setText("获取验证码")
            } else {
                // Disposing triggers Countdown's doOnDispose, which also re-enables the button and
                // restores its label before the lines below repeat that.
                timerDisposable!!.dispose()
                binding.tvCode.setEnabled(RegexUtils.isMobileSimple(phone) && !codeSending)
                binding.tvCode.setText("获取验证码")
            }
            binding.btLogin.setText("下一步")
            // Stays disabled until the watchers see a valid number and a six-character code.
            binding.btLogin.setEnabled(false)
            binding.etYzmPhone.requestFocus()
        } else if (this.step == 2) {
            codeSending = false
            binding.etYzmPhone.setHint("请输入您新的手机号")
            binding.etYzmPhone.setText("")
            binding.etCode.setHint("请输入验证码")
            binding.etCode.setText("")
            if (timerDisposable == null || timerDisposable!!.isDisposed) {
                binding.tvCode.setEnabled(RegexUtils.isMobileSimple(phone) && !codeSending)
                binding.tvCode.setText("获取验证码")
            } else {
                timerDisposable!!.dispose()
                binding.tvCode.setEnabled(RegexUtils.isMobileSimple(phone) && !codeSending)
                binding.tvCode.setText("获取验证码")
            }
            binding.btLogin.setText("确定")
            binding.btLogin.setEnabled(false)
            binding.etYzmPhone.requestFocus()
        }
    }

    @SuppressLint("AutoDispose")
    fun login(v: View)  {
        // In step 1 an invalid number gets its own prompt and returns; in other steps it falls
        // through to the generic message.
        if (!RegexUtils.isMobileSimple(this@ChangePhoneActivity.phone)) {
            if (step == 1) {
                ToastUtils.show("请输入您当前的手机号")
                return
            }
            ToastUtils.show("请输入正确的手机号码")
        } else if (code.length == 0) {
            ToastUtils.show("请输入验证码")
        } else {
            // The step goes to the server as text, so step 2 is sent as "2".
            ApiClient.getService(
                ServerApi::class.java
            )
                .changPhone(phone, code, step.toString())
                .compose(LifecycleTransformer(this@ChangePhoneActivity))
                .subscribe(
                    ResultObserver<Any?>(
                        this@ChangePhoneActivity,
                        { result ->
                            if (step == 1) {
                                // Moving to step 2 and calling initView empties both fields and
                                // stops the timer, ready for the new number.
                                step = 2
                                initView()
                            } else {
                                // At step 2 the change is done; fetchProfile reloads the profile,
                                // saves it and closes the screen.
                                fetchProfile()
                            }
                        },
                        {

                        })
                )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setCustomStatusBar(true)
        ImmersionBar
            .with(this@ChangePhoneActivity)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .keyboardEnable(true)
            .init()
    }

    override fun onDestroy() {
        // Stops the countdown so no ticks write to the view after the screen is gone; the disposal
        // also runs onCountdownDispose.
        timerDisposable?.dispose()
        super.onDestroy()
    }

    override fun initListener() {
        binding.etYzmPhone
            .addTextChangedListener(
                object : TextWatcher {

                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // The trimmed text is stored, so spaces around the number do not affect
                        // validation or the request.
                        phone = charSequence.toString().trim()
                        binding.btLogin
                            .setEnabled(
                                RegexUtils
                                    .isMobileSimple(phone) && code.length == 6
                            )
                        binding.tvCode
                            .setEnabled(
                                RegexUtils
                                    .isMobileSimple(phone) && !codeSending
                            )
                        // Warns on each change that leaves exactly 11 characters failing
                        // RegexUtils.isMobileSimple; shorter partial input gets no warning.
                        if (phone.length == 11 && !RegexUtils.isMobileSimple(phone)) {
                            ToastUtils.show(
                                this@ChangePhoneActivity.getString(R.string.true_phone_notice)
                            )
                        }
                    }

                    override fun afterTextChanged(editable: Editable?) {
                    }
                })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                code = charSequence.toString().trim()
                // Submit needs a code of exactly six characters. For example, "12345" keeps the
                // button disabled, and "123456" enables it when the number is also valid.
                binding.btLogin
                    .setEnabled(
                        RegexUtils
                            .isMobileSimple(phone) && code.length == 6
                    )
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }

    /**
     * Implements () -> Unit so it can be handed to SafeCodePopup as a plain callback. invoke
     * starts the countdown on the given code button and records its disposable on the activity.
     */
    private class Countdown(
        private val v: View,
        private val activity: ChangePhoneActivity,
    ) :
        () -> Unit {

        fun startCountdown() {
            ToastUtils.show("发送验证码成功")

            // interval emits 0, 1, 2 and so on every second, starting at once. map turns tick t
            // into 60 - t, and take(61) stops after the value 0. The button therefore shows 60s
            // down to 0s and then completes; for example, tick 15 shows "45s".
            var observable: Observable<Long> =
                Observable.interval(
                    0L,
                    1L,
                    TimeUnit.SECONDS
                ).observeOn(AndroidSchedulers.mainThread())
                    .map(object : Function<Any, Long> {
                        override fun apply(t: Any): Long {
                            return 60 - (t as Number).toLong()
                        }
                    })
                    .take(61)

            var disposable: Disposable =
                observable.doOnComplete { onCountdownComplete(v, activity) }.doOnDispose { onCountdownDispose(v, activity) }.subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        (v as TextView).setText("${(t as Number).toLong()}s")
                    }
                })
            activity.timerDisposable = disposable
        }


        override fun invoke() {
            startCountdown()
        }

        companion object {
            fun onCountdownComplete(
                v: View,
                activity: ChangePhoneActivity,
            ) {
                (v as TextView).setEnabled(true)
                (v as TextView).setText("获取验证码")
                activity.codeSending = false
            }

            fun onCountdownDispose(
                v: View,
                activity: ChangePhoneActivity,
            ) {
                (v as TextView).setEnabled(true)
                (v as TextView).setText("获取验证码")
                activity.codeSending = false
            }
        }
    }
}
