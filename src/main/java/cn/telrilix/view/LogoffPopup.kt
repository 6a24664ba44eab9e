/*
 * Bottom sheet for deleting the account: the user enters a phone number and a verification code,
 * and the delete button sends both to usersArchived. Text watchers keep phone and code in fields
 * and re-derive which buttons are enabled and which clear icons show. Tapping the code button
 * opens SafeCodePopup. One of its callbacks resets the button, and the other starts a 60-second Rx
 * countdown whose ticks flow through Countdown into CountdownSubscriber. The countdown's
 * Disposable is kept so onDismiss can cancel it, and isCode blocks a second request while a
 * countdown runs.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.binding.LogoffPopupBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import com.blankj.utilcode.util.RegexUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
/**
 * click runs only after a successful deletion, right after dismiss() is called.
 */
class LogoffPopup(context: Context, var click: () -> Unit) : BottomPopupView(context) {

    @SuppressLint("AutoDispose")
    private fun logOff(phone: String, code: String) {
        // Sends the trimmed phone and code; on success the toast, dismiss and click run in that
        // order, and the failure lambda here is empty.
        ApiClient.create(ServerApi::class.java).usersArchived(phone, code)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(context1, {
                ToastUtils.show(context1?.getString(R.string.logoff_success))

                dismiss()
                click()
            }, {}))
    }

    /**
     * Nullable copy of the constructor context. The request observer and the code popup use it,
     * while colours and most strings read the view's own context.
     */
    var context1: Context? = context


    override fun getImplLayoutId(): Int = R.layout.popup_logoff

    /**
     * Stays null until onCreate binds the layout. CountdownSubscriber reads it to recolour tvCode.
     */
    @JvmField
    var binding: LogoffPopupBinding? = null

    /**
     * Trimmed latest contents of the phone input, kept in sync by its text watcher, focus listener
     * and clear icon.
     */
    private var phone = ""
    /**
     * Trimmed latest contents of the code input, updated the same way as phone.
     */
    private var code = ""

    /**
     * While true, tvCode stays disabled even for a valid phone.
     */
    private var isCode = false//是否正在计时

    /**
     * Receives the tapped tvCode. Only a phone that passes the simple mobile check proceeds;
     * otherwise a toast asks for a valid number and nothing else changes.
     */
    @SuppressLint("AutoDispose")
    fun code(v: View) {
        if (RegexUtils.isMobileSimple(phone)) {
            // Disabling the button and setting isCode before the popup shows means repeated taps
            // cannot open a second one.
            v.isEnabled = false
            isCode = true
            context1?.let { context ->
                XPopup.Builder(context).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                    .asCustom(SafeCodePopup(context, phone, "5", {
                        isCode = false
                        // Enablement is recomputed from the current phone, which may have changed
                        // while the popup was open; isCode is already false here, so this reduces
                        // to the phone check.
                        binding?.tvCode?.isEnabled =
                            RegexUtils.isMobileSimple(phone) && isCode == false
                        // The enabled state picks color_f5804e and the disabled state picks
                        // color_bbb; the same pattern repeats on completion, on disposal and in
                        // the phone watcher.
                        binding?.tvCode?.setTextColor(if (binding?.tvCode?.isEnabled == true) ContextCompat.getColor(
                            this@LogoffPopup.context, R.color.color_f5804e
                        ) else ContextCompat.getColor(
                            this@LogoffPopup.context, R.color.color_bbb
                        ))
                        (v as TextView).text = "获取验证码"
                    }, {
                        ToastUtils.show("已发送短信验证码")

                        // interval(0, 1s) emits 0 at once, then 1, 2 and so on each second.
                        // Countdown maps these to 60, 59 and so on, and take(61) stops after the
                        // value 0, so the label counts from 60 to 0 before completing. Storing the
                        // result in disposable lets onDismiss cancel it.
                        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .observeOn(
                                AndroidSchedulers.mainThread()
                            )//当修改UI的时候，需要使用observeOn(AndroidSchedulers.mainThread())切换到主线程。
                            .map(Countdown)
                            .take(61)
                            .doOnComplete {
                                // On normal completion, isCode is cleared, tvCode is re-enabled
                                // for a valid phone and its label is restored.
                                isCode = false
                                binding?.tvCode?.isEnabled =
                                    RegexUtils.isMobileSimple(phone) && isCode == false
                                binding?.tvCode?.setTextColor(if (binding?.tvCode?.isEnabled == true) ContextCompat.getColor(
                                    this@LogoffPopup.context,
                                    R.color.color_f5804e
                                ) else ContextCompat.getColor(
                                    this@LogoffPopup.context, R.color.color_bbb
                                ))
                                (v as TextView).text = "获取验证码"
                            }
                            .doOnDispose {
                                // Runs when the subscription is disposed early, as onDismiss does,
                                // and applies the same reset as completion.
                                isCode = false
                                binding?.tvCode?.isEnabled =
                                    RegexUtils.isMobileSimple(phone) && isCode == false
                                binding?.tvCode?.setTextColor(if (binding?.tvCode?.isEnabled == true) ContextCompat.getColor(
                                    this@LogoffPopup.context,
                                    R.color.color_f5804e
                                ) else ContextCompat.getColor(
                                    this@LogoffPopup.context, R.color.color_bbb
                                ))
                                (v as TextView).text = "获取验证码"
                            }
                            .subscribe(CountdownSubscriber(v, this))
                    })).show()
            }
        } else ToastUtils.show(context.getString(R.string.true_phone_notice))
    }

    /**
     * Holds the latest countdown subscription; it is null until a code has been sent.
     */
    var disposable: Disposable? = null

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here stops further ticks from updating the labels once the sheet closes.
        disposable?.dispose()
    }

    override fun onCreate() {
        super.onCreate()
        // The binding must exist before the listeners below are added, because every handler
        // reaches the views through it.
        binding = LogoffPopupBinding.bind(popupImplView)
        binding?.etYzmPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                phone = s.toString().trim()
                // Logoff needs a phone that passes the simple check and a code of exactly six
                // characters. For example, the code "12345" keeps tvLogoff disabled, and "123456"
                // enables it.
                binding?.tvLogoff?.isEnabled = RegexUtils.isMobileSimple(phone) && code.length == 6
                // The code button is enabled only for a valid phone while no countdown is running.
                binding?.tvCode?.isEnabled = RegexUtils.isMobileSimple(phone) && isCode == false
                binding?.tvCode?.setTextColor(if (binding?.tvCode?.isEnabled == true) ContextCompat.getColor(
                    context, R.color.color_f5804e
                ) else ContextCompat.getColor(
                    context, R.color.color_bbb
                ))
                // The clear icon is shown only for non-blank input.
                binding?.ivPhoneClose?.visibility =
                    if (phone.isNotBlank()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // On focus, the text is re-read so the clear icon matches it; losing focus always hides
        // the icon.
        binding?.etYzmPhone?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {//有焦点
                phone = binding?.etYzmPhone?.text.toString().trim()
                binding?.ivPhoneClose?.visibility =
                    if (phone.isNotBlank()) View.VISIBLE else View.GONE
            } else {
                binding?.ivPhoneClose?.visibility = View.GONE
            }
        }

        binding?.ivPhoneClose?.setOnClickListener {
            phone = ""
            // setText("") fires the watcher above, which re-derives phone and the button states
            // and hides the clear icon.
            binding?.etYzmPhone?.setText("")
        }
        binding?.etCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                code = s.toString().trim()
                // Same rule as in the phone watcher, re-checked here because either field can be
                // the one that completes it.
                binding?.tvLogoff?.isEnabled = RegexUtils.isMobileSimple(phone) && code.length == 6

                binding?.ivCodeClose?.visibility =
                    if (code.isNotBlank()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding?.etCode?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {//有焦点
                code = binding?.etCode?.text.toString().trim()
                binding?.ivCodeClose?.visibility =
                    if (code.isNotBlank()) View.VISIBLE else View.GONE
            } else {
                binding?.ivCodeClose?.visibility = View.GONE
            }
        }

        binding?.ivCodeClose?.setOnClickListener {
            code = ""
            binding?.etCode?.setText("")
        }

        binding?.tvCode?.setOnClickListener {
            code(it)
        }

        binding?.ivClose?.setOnClickListener {
            dismiss()
        }

        binding?.tvLogoff?.setOnClickListener {//注销账号
            // The tap re-validates: the phone first, then a non-empty code. Each failure shows a
            // toast and returns without sending a request.
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.show(context.getString(R.string.true_phone_notice))
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            logOff(phone, code)
        }

    }
}
