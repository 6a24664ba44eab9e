/*
 * A bottom popup for writing a message with an anonymous checkbox; it passes the trimmed text and
 * the checkbox state to onSubmit, then dismisses. onCreate binds the layout, then sets up the
 * length filter and the listeners. A text watcher recolours the submit button as content appears
 * or disappears, and shows a toast on the edit that reaches the length cap. The soft keyboard is
 * requested after the popup shows and hidden on dismiss. A companion flag is set in onShow and
 * cleared in onDismiss.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView
import cn.telrilix.R
import databinding.PopupMessageWriteBinding
import app.common.ToastUtils
@SuppressLint("ViewConstructor")
class MessageWritePopup(
    context: Context,
    private val onSubmit: (message: String, anonymous: Boolean) -> Unit
) : BottomPopupView(context) {

    /**
     * Assigned in onCreate; every other member that touches the views depends on that having run.
     */
    private lateinit var binding: PopupMessageWriteBinding

    private val maxLength = 200
    private val minLength = 1
    /**
     * Sets the container's bottom padding to 8dp plus the navigation bar inset, or to 8dp alone
     * when the inset is zero; at density 3 with a 48px bar that gives 72px. Insets are returned
     * unconsumed so children still receive them.
     */
    private fun applyNavigationBarInset() {
        popupContentView.setOnApplyWindowInsetsListener { v, insets ->
            val navBarHeightPaddingPx = SizeUtils.dp2px(8f)
            // 获取下面导航栏的高度
            if (Build.VERSION.SDK_INT >= 30) { //Android 11以上
                // On API 30 and above the bar height comes from rootWindowInsets; when that is
                // null, the padding is left as it was.
                val WindowInset = popupContentView.rootWindowInsets
                if (WindowInset != null) {
                    val systemBars = WindowInset!!.getInsets(android.view.WindowInsets.Type.navigationBars())
                    if(systemBars.bottom >0){
                        binding.contentContainer.setPadding(
                            binding.contentContainer.paddingLeft,
                            binding.contentContainer.paddingTop,
                            binding.contentContainer.paddingRight,
                            navBarHeightPaddingPx+systemBars.bottom
                        )
                    }else{
                        binding.contentContainer.setPadding(
                            binding.contentContainer.paddingLeft,
                            binding.contentContainer.paddingTop,
                            binding.contentContainer.paddingRight,
                            navBarHeightPaddingPx
                        )
                    }
                }
            } else {//Android 11以下
                val systemBars = insets.systemWindowInsetBottom
                if(systemBars >0){
                    binding.contentContainer.setPadding(
                        binding.contentContainer.paddingLeft,
                        binding.contentContainer.paddingTop,
                        binding.contentContainer.paddingRight,
                        navBarHeightPaddingPx+systemBars
                    )
                }else{
                    binding.contentContainer.setPadding(
                        binding.contentContainer.paddingLeft,
                        binding.contentContainer.paddingTop,
                        binding.contentContainer.paddingRight,
                        navBarHeightPaddingPx
                    )
                }
            }
            insets
        }
    }
    override fun getImplLayoutId(): Int = R.layout.popup_message_write

    override fun onCreate() {
        super.onCreate()
        // initView and initListener both read binding, so it has to be bound first.
        binding = PopupMessageWriteBinding.bind(popupImplView)
        initView()
        initListener()
    }

    private fun initView() {
        // Input that would go past maxLength is cut off as it is typed or pasted.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        updateSubmitState(false)
    }

    private fun initListener() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            // Holds the length before each edit so the toast fires only on the change that crosses
            // the cap: going from 199 to 200 shows it, but replacing one character while at 200
            // does not.
            private var previousLength = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString().orEmpty()
                // Text made only of whitespace counts as empty.
                updateSubmitState(content.trim().isNotEmpty())

                val currentLength = content.length
                if (previousLength < maxLength && currentLength >= maxLength) {
                    ToastUtils.show("最多输入200字")
                }
            }
        })

        binding.checkBoxRow.setOnClickListener {
            binding.checkBox.isChecked = !binding.checkBox.isChecked
        }

        binding.cancelButton.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.editText)
            dismiss()
        }
        binding.submitButton.setOnClickListener {
            val content = binding.editText.text?.toString().orEmpty()
            // The trimmed text is what is sent, while the untrimmed length is what is compared
            // against maxLength.
            val message = content.trim()
            if (message.isEmpty()) {
                 ToastUtils.show("请输入内容")
                return@setOnClickListener
            }
            if (message.length < minLength) {

                return@setOnClickListener
            }
            if (content.length > maxLength) {
                ToastUtils.showTip(context.getString(R.string.message_write_max_length_tip))
                return@setOnClickListener
            }
            onSubmit(message, binding.checkBox.isChecked)
            dismiss()
        }
    }

    private fun updateSubmitState(enabled: Boolean) {
        binding.submitButton.text = "发布"
        // The state is shown only through the text colour; the first colour means there is
        // content.
        binding.submitButton.setTextColor(if (enabled) 0xFFF5804E.toInt() else 0xFFFFB393.toInt())
    }

    override fun dismiss() {
        // Runs on every dismiss path, including the one after a submit.
        KeyboardUtils.hideSoftInput(binding.editText)
        super.dismiss()
    }

    override fun onShow() {
        super.onShow()
        isShowing = true
        // Posted to the view's queue so that the keyboard request runs after the current show work
        // has finished.
        popupContentView.post {
            KeyboardUtils.showSoftInput(binding.editText)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        isShowing = false
    }

    companion object {
        @Volatile
        var isShowing: Boolean = false
            private set
    }
}
