/*
 * A bottom popup for writing a comment: onCreate binds the layout, applies the hint and length
 * cap, and wires the close, text-change and send handlers. Edits recolor the send button and show
 * a toast once when the text reaches the cap. Send passes the trimmed text to onSend and then
 * closes. Every close goes through the overridden dismiss, which hides the keyboard and runs the
 * base close 150 ms later, with isDismissing blocking repeats. onShow resets the timestamp and
 * that guard and asks for the keyboard, and a back press hides an open keyboard before it closes
 * anything.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import cn.telrilix.R
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView
import eb.PopupMessageInputBinding
import app.common.ToastUtils
/**
 * 评论输入底部弹窗
 */
@SuppressLint("ViewConstructor")
class MessageInputPopup(
    context: Context,
    private val hint: String = "请输入评论",
    private val maxLength: Int = 200,
    private val onSend: (String) -> Unit
) : BottomPopupView(context) {

    private lateinit var binding: PopupMessageInputBinding
    private var keyboardVisible = false
    private var shownTime = 0L
    private var isDismissing = false   // 防止重复 dismiss

    override fun getImplLayoutId(): Int = R.layout.popup_message_input

    override fun onCreate() {
        super.onCreate()
        binding = PopupMessageInputBinding.bind(popupImplView)
        // shownTime is set again in onShow, so the close-button delay counts from the later of the
        // two.
        shownTime = System.currentTimeMillis()
        initView()
        initListener()
    }

    private fun initView() {
        binding.etContent.hint = hint
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    // 根据导航栏高度调整底部内边距，并记录键盘是否弹出
    @Suppress("DEPRECATION")
    private fun applyNavigationBarInset() {
        popupContentView.setOnApplyWindowInsetsListener { _, insets ->
            val extraBottom = SizeUtils.dp2px(8f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val navigationBottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                binding.layoutContent.setPadding(
                    binding.layoutContent.paddingLeft,
                    binding.layoutContent.paddingTop,
                    binding.layoutContent.paddingRight,
                    extraBottom + navigationBottom
                )
                keyboardVisible = insets.getInsets(WindowInsets.Type.ime()).bottom > 0
            } else {
                val systemBottom = insets.systemWindowInsetBottom
                binding.layoutContent.setPadding(
                    binding.layoutContent.paddingLeft,
                    binding.layoutContent.paddingTop,
                    binding.layoutContent.paddingRight,
                    extraBottom + systemBottom
                )
                val rect = Rect()
                binding.etContent.getWindowVisibleDisplayFrame(rect)
                keyboardVisible = context.resources.displayMetrics.heightPixels - rect.bottom > 0
            }
            insets
        }
    }

    private fun initListener() {
        binding.viewClose.setOnClickListener {
            // 防抖：弹窗显示后 500 毫秒内的点击忽略
            if (System.currentTimeMillis() - shownTime < 500) return@setOnClickListener
            dismiss()
        }

        binding.etContent.addTextChangedListener(object : TextWatcher {
            // The length is captured before each edit so the toast fires only on the edit that
            // crosses the cap: 199 to 200 toasts, but replacing a character at 200 does not.
            private var previousLength = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousLength = s?.length ?: 0
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as empty and gives the disabled background, though
                // the button still takes clicks and re-checks the text itself.
                val text = s?.toString()?.trim() ?: ""
                updateSendBtnState(text.isNotEmpty())
                val currentLength = s?.length ?: 0
                // LengthFilter stops the text from growing past maxLength, so in practice this
                // test only matches when the length equals it.
                if (previousLength < maxLength && currentLength >= maxLength) {
                    ToastUtils.show("最多输入200字")
                }
            }
        })

        binding.btnSend.setOnClickListener {
            val content = binding.etContent.text?.toString()?.trim() ?: ""
            if (content.isEmpty()) {
                ToastUtils.show("请输入内容")
                return@setOnClickListener
            }
            // onSend gets the trimmed text before the close starts, so the callback runs while the
            // popup is still attached.
            onSend(content)
            dismiss()
        }
    }

    private fun updateSendBtnState(enabled: Boolean) {
        if (enabled) {
            binding.btnSend.setBackgroundResource(R.drawable.shape_5_f5804e)
        } else {
            binding.btnSend.setBackgroundResource(R.drawable.shape_5_ffb393)
        }
    }

    // 统一关闭入口，防止重复关闭
    override fun dismiss() {
        // A second call, such as a double tap on send or a back press during the delay, returns
        // here until onShow clears the flag.
        if (isDismissing) return
        isDismissing = true

        // 1. 隐藏键盘（异步提交，不等待结果）
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(binding.etContent)

        // 2. 延迟调用真正的关闭，给键盘收起留 150ms 缓冲
        binding.etContent.postDelayed({
            // This skips the base close if the popup was already closed some other way during the
            // 150 ms wait.
            if (!isDismiss) {
                super.dismiss()   // 真正的关闭动画
            }
        }, 150)
    }

    // 重写返回键，调用我们自定义的 dismiss
    override fun onBackPressed(): Boolean {
        // With the keyboard open, a back press only hides it and consumes the event, so a second
        // back press is needed to close.
        if (keyboardVisible) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(binding.etContent.windowToken, 0)
            return true
        }
        dismiss()   // ✅ 走统一的 dismiss
        return true  // 拦截，不交给父类
    }

    override fun onShow() {
        super.onShow()
        shownTime = System.currentTimeMillis()
        // The flag is cleared so that a reshown instance can be closed again.
        isDismissing = false
        // Posting this to the view's queue makes the keyboard request run after the current show
        // work has finished.
        popupContentView.post {
            KeyboardUtils.showSoftInput(binding.etContent)
        }
    }

    override fun onKeyboardHeightChange(height: Int) {
        super.onKeyboardHeightChange(height)
        // A height of 0 from the library means the keyboard is hidden, and any positive height
        // marks it as visible.
        keyboardVisible = height > 0
    }

}
