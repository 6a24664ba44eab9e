/*
 * A bottom sheet for writing a new note or editing an existing one, with a public/private toggle,
 * a submit callback, a drag bar that resizes it and a guard that shrinks it when the keyboard
 * pushes it off screen. onCreate binds the layout and then wires views, listeners, dragging and
 * the keyboard guard, so binding must exist before any of them runs. The sheet height lives in
 * currentHeightPx and is only ever pushed to contentContainer through applyHeight.
 * maxAllowedHeight is set after first layout, lowered when the keyboard appears and reset when it
 * hides. A companion flag set in onShow and cleared in onDismiss gates the overflow checks and is
 * shared by every instance.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import cn.telrilix.R
import cn.telrilix.entity.NoteEntity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import app.binding.PopupWriteNoteBinding
import app.common.ToastUtils
/**
 * A null note means create mode; a non-null note switches to edit mode and prefills its content
 * and visibility, and onSubmit receives the trimmed text and the public flag.
 */
@SuppressLint("ViewConstructor")
class WriteNotePopup(
    context: Context,
    private val bookId: String,
    private val courseId: String,
    private val resourceId: String,
    private val note: NoteEntity? = null,
    private val onSubmit: (String, Boolean) -> Unit
) : BottomPopupView(context) {

    /**
     * Set in onCreate and internal so ExitConfirmCallback can reach the text field; any access
     * before onCreate throws.
     */
    internal lateinit var binding: PopupWriteNoteBinding
    /**
     * Enforced twice: by a LengthFilter on the input and again against the untrimmed text at
     * submit.
     */
    private val maxLength = 2000
    private val minLength = 1

    /**
     * Both dp values are converted to pixels with SizeUtils at each use, so they follow the device
     * density.
     */
    private val defaultHeightDp = 300 // 初始高度300dp
    private val minHeightDp = 200     // 拖拽最小高度200dp

    /**
     * Defaults to public for new notes; edit mode overwrites it from the note.
     */
    private var isPublic = true

    // ===== 拖拽相关 =====
    private var currentHeightPx = 0
    /**
     * downY and downHeight are captured on ACTION_DOWN, and each move is measured from them rather
     * than from the previous move, so the height tracks the finger without accumulating rounding
     * drift.
     */
    private var downY = 0f
    private var downHeight = 0
    private var isDragging = false
    /**
     * Stays 0 until the post in initView runs; while it is 0 a drag clamps to the minimum height.
     */
    private var maxAllowedHeight = 0

    // ===== 键盘守护：记录键盘可见性和全局布局回调 =====
    private var keyboardVisible = false
    private var keyboardHeight = 0
    /**
     * Held so onDismiss can unregister the exact instance it added.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_write_note
    }

    override fun onCreate() {
        super.onCreate()
        binding = PopupWriteNoteBinding.bind(popupImplView)
        applyNavigationBarInset()
        initView()
        initListener()
        initDrag()
        initKeyboardResizeGuard()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clears the flag shared by all instances, which makes any pending or later overflow check
        // return early.
        isShowing = false

        // 解注册键盘 inset 回调
        binding.contentContainer.setOnApplyWindowInsetsListener(null)
        // 解注册全局布局回调
        globalLayoutListener?.let {
            popupContentView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
    }

    override fun onShow() {
        super.onShow()
        isShowing = true
        // 延迟弹出键盘
        popupContentView.postDelayed({
            KeyboardUtils.showSoftInput(binding.etContent)
        }, 100)
    }

    private fun isEdit(): Boolean {
        return note != null
    }

    private fun initView() {
        // 设置最大长度
        binding.etContent.filters = arrayOf(
            InputFilter.LengthFilter(maxLength)
        )

        if (isEdit()) {
            binding.tvTitle.setText(R.string.note_popup_title_edit)
            binding.tvSubmit.setText(R.string.note_save)
            binding.etContent.setText(note!!.content)
            // Puts the caret after the prefilled text.
            binding.etContent.setSelection(binding.etContent.text?.length ?: 0)
            // Only the string "1" counts as public; any other value leaves the note private.
            isPublic = note.isPublic == "1"
        }

        // A new note starts empty, so submit is shown as disabled; edit mode starts enabled
        // whatever the content.
        val allowed = if (isEdit()) true else binding.etContent.text?.trim().toString().length >= minLength
        updateSubmitState(allowed)
        refreshPublicPrivateUI()

        // 布局完成后计算最大允许高度并设置初始高度
        post {
            // Runs after layout so the visible frame and drag bar height are real; e.g. a 2200 px
            // window and a 60 px bar give maxAllowedHeight 2140, and 300 dp at density 3 sets the
            // height to 900 px.
            val windowHeight = getWindowAvailableHeight()
            val statusBarHeight = getStatusBarHeightPx()
            val dragBarHeight = getDragBarHeightPx()

            maxAllowedHeight = windowHeight - dragBarHeight

            Log.d(TAG, "initView: maxAllowedHeight=$maxAllowedHeight, windowHeight=$windowHeight, statusBarHeight=$statusBarHeight, dragBarHeight=$dragBarHeight")

            currentHeightPx = SizeUtils.dp2px(defaultHeightDp.toFloat())
            applyHeight(currentHeightPx)
        }
    }

    private fun initListener() {
        // 输入控制
        binding.etContent.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(
                s: Editable?
            ) {
                // Re-evaluated on every edit; whitespace-only text trims to length 0 and shows as
                // disabled.
                updateSubmitState(
                    (s?.toString() ?: "").trim().length >= minLength
                )
            }
        })

        // 公开/私密
        binding.publicToggle.setOnClickListener {
            isPublic = !isPublic
            refreshPublicPrivateUI()
        }

        // 关闭
        binding.btnClose.setOnClickListener {
            // The trimmed text decides whether to confirm, so whitespace-only content closes
            // without asking.
            val content = binding.etContent.text?.trim().toString()
            if (content.isNotEmpty()) {
                // The confirmation cannot be dismissed by touching outside, pressing back or
                // dragging; it reports the chosen index to ExitConfirmCallback, which closes this
                // popup only for index 2.
                XPopup.Builder(context)
                    .isViewMode(false)
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .enableDrag(false)
                    .asCustom(
                        Common3Popup(
                            context,
                            "退出笔记",
                            "编辑笔记",
                            "确定退出笔记?",
                            "未发布的笔记内容不被展示",
                            false,
                            ExitConfirmCallback(this@WriteNotePopup),
                        )
                    )
                    .show()
            } else {
                KeyboardUtils.hideSoftInput(binding.etContent)
                dismiss()
            }
        }

        // 提交
        binding.tvSubmit.setOnClickListener {
            // The disabled colour does not block taps, so these guards are what stop an empty or
            // oversized submit; on success the callback runs before the popup closes.
            val raw = binding.etContent.text?.toString() ?: ""
            val trimmed = raw.trim()

            if (trimmed.isEmpty()) return@setOnClickListener

            if (trimmed.length < minLength) {
                return@setOnClickListener
            }

            // Compares the untrimmed length, so surrounding whitespace counts toward the limit.
            if (raw.length > maxLength) {
                ToastUtils.show(context.getString(R.string.message_write_max_length_tip))
                return@setOnClickListener
            }

            onSubmit(trimmed, isPublic)
            dismiss()
        }
    }

    // =========================
    // 拖拽调整高度
    // =========================
    @SuppressLint("ClickableViewAccessibility")
    private fun initDrag() {
        binding.dragBar.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isDragging = true
                    downY = event.rawY
                    downHeight = currentHeightPx
                    // 请求父View不拦截触摸事件
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                    Log.d(TAG, "drag DOWN: rawY=${event.rawY}, downHeight=$downHeight, maxAllowedHeight=$maxAllowedHeight")
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Ignores moves that did not start with a down on the bar.
                    if (!isDragging) return@setOnTouchListener false

                    // Dragging up gives a negative dy and a taller sheet: downHeight 900 and a
                    // finger raised 150 px give dy -150 and a target of 1050.
                    val dy = event.rawY - downY

                    // 以按下时的高度为基准计算目标高度
                    val targetHeight = (downHeight - dy.toInt())
                    val minPx = SizeUtils.dp2px(minHeightDp.toFloat())

                    // 高度限制在 [minPx, max(minPx, maxAllowedHeight)] 之间
                    val finalMax = maxOf(minPx, maxAllowedHeight)
                    val finalHeight = targetHeight.coerceIn(minPx, finalMax)

                    // Skips a relayout when the clamped height has not changed, e.g. while pinned
                    // at a limit.
                    if (finalHeight != currentHeightPx) {
                        currentHeightPx = finalHeight
                        applyHeight(currentHeightPx)
                        Log.d(TAG, "drag MOVE: dy=$dy, target=$targetHeight, finalHeight=$finalHeight, maxAllowedHeight=$maxAllowedHeight")
                    }
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    isDragging = false
                    // 释放父View的拦截
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                    Log.d(TAG, "drag UP/CANCEL: finalHeight=$currentHeightPx, maxAllowedHeight=$maxAllowedHeight")
                    true
                }
                else -> false
            }
        }
    }

    private fun applyHeight(heightPx: Int) {
        val lp = binding.contentContainer.layoutParams
        // Setting the params back on the view is what requests the new layout; changing the field
        // alone would not.
        lp.height = heightPx
        binding.contentContainer.layoutParams = lp
    }

    // =================================================
    // 键盘守护：
    //   键盘弹出 → 检查并修正弹窗高度
    //   键盘收起 → 重置 maxAllowedHeight
    // =================================================

    private fun initKeyboardResizeGuard() {
        // API 30+：通过 WindowInsets 检测键盘状态变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only on API 30 and up, and it acts only when IME visibility flips, not on every
            // inset dispatch; the work is posted so it runs after the resulting layout pass.
            binding.contentContainer.setOnApplyWindowInsetsListener { _, insets ->
                val imeInsets = insets.getInsets(WindowInsets.Type.ime())
                val imeVisible = imeInsets.bottom > 0
                Log.d(TAG, "insets: ime.bottom=${imeInsets.bottom}, keyboardVisible=$keyboardVisible")
                if (imeVisible != keyboardVisible) {
                    keyboardVisible = imeVisible
                    if (imeVisible) {
                        keyboardHeight = imeInsets.bottom
                        binding.contentContainer.post {
                            Log.d(TAG, "keyboard shown, restoring popup, keyboardHeight=$keyboardHeight")
                            checkKeyboardOverflow()
                        }
                    } else {
                        keyboardHeight = 0
                        binding.contentContainer.post {
                            resetMaxAllowedHeight()
                        }
                    }
                }
                // 返回原 insets
                insets
            }
        }

        // 全局布局变化监听器：检查弹窗高度是否超出可见区域
        popupContentView.postDelayed({
            // Registers only if the shared flag is true 200 ms after onCreate; otherwise no layout
            // listener is added for this instance.
            if (isShowing) {
                // Fires on every layout pass on all API levels, so the overflow check also runs
                // where the insets listener is not installed.
                globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                    checkKeyboardOverflow()
                }
                popupContentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }
        }, 200)
    }

    /**
     * 键盘收起后调用：按当前窗口可用高度重置 maxAllowedHeight
     */
    private fun resetMaxAllowedHeight() {
        // Same formula as initView; it raises the drag limit again but does not change the current
        // height.
        val windowHeight = getWindowAvailableHeight()
        val dragBarHeight = getDragBarHeightPx()

        maxAllowedHeight = windowHeight - dragBarHeight

        val statusBarHeight = getStatusBarHeightPx()
        Log.d(TAG, "resetMaxAllowedHeight: maxAllowedHeight=$maxAllowedHeight, windowHeight=$windowHeight, statusBarHeight=$statusBarHeight, dragBarHeight=$dragBarHeight")
    }

    private fun checkKeyboardOverflow() {
        val contentView = popupContentView
        // Before layout, screen location and size carry no usable values, so the check does
        // nothing.
        if (contentView.width == 0 || contentView.height == 0) {
            Log.d(TAG, "check skip: popup not laid out w=${contentView.width} h=${contentView.height}")
            return
        }
        // Leaves the height alone while the user is dragging so the two do not fight.
        if (!isShowing || isDragging) return

        val minPx = SizeUtils.dp2px(minHeightDp.toFloat())

        // 获取状态栏高度（屏幕顶部固定占用的区域）
        val statusBarHeight = getStatusBarHeightPx()

        val location = IntArray(2)
        contentView.getLocationOnScreen(location)
        // Screen y of the sheet's top edge, compared below with the status bar height.
        val topOnScreen = location[1]

        val visibleFrame = Rect()
        contentView.getWindowVisibleDisplayFrame(visibleFrame)
        val windowAvailableHeight = visibleFrame.bottom - visibleFrame.top

        val dragBarHeight = getDragBarHeightPx()

        Log.d(TAG, "check: topOnScreen=$topOnScreen visibleTop=${visibleFrame.top} visibleBottom=${visibleFrame.bottom} availableHeight=$windowAvailableHeight dragBarHeight=$dragBarHeight keyboardHeight=$keyboardHeight statusBarHeight=$statusBarHeight currentHeightPx=$currentHeightPx maxAllowedHeight=$maxAllowedHeight")

        // 按当前可见区域更新最大允许高度
        maxAllowedHeight = maxOf(windowAvailableHeight - dragBarHeight, minPx)

        // popup 顶部超出状态栏下沿时，将高度限制回允许范围
        if (topOnScreen < statusBarHeight) {
            // Shrinks only when needed: a 1800 px sheet with maxAllowedHeight 1240 becomes 1240,
            // while a height already in range is kept.
            val finalHeight = currentHeightPx.coerceIn(minPx, maxAllowedHeight)

            if (finalHeight != currentHeightPx) {
                currentHeightPx = finalHeight
                applyHeight(currentHeightPx)
                Log.d(TAG, "keyboard resize restored: topOnScreen=$topOnScreen, restoredHeight=$finalHeight, maxAllowedHeight=$maxAllowedHeight")
            }
        }
    }

    /**
     * Changes only the text colour; the submit click stays active either way.
     */
    private fun updateSubmitState(enabled: Boolean) {
        // 可发布（#F5804E）和不可发布（#FFB393）
        binding.tvSubmit.setTextColor(
            if (enabled) 0xFFF5804E.toInt() else 0xFFFFB393.toInt()
        )
    }

    private fun refreshPublicPrivateUI() {
        // 公开（agree_checked）和私密（agree_normal）
        binding.ivPublic.setImageResource(
            if (isPublic) R.drawable.agree_checked else R.drawable.agree_normal
        )
    }

    override fun dismiss() {
        // Every close path goes through here, including submit and ExitConfirmCallback, so the
        // keyboard is always hidden first.
        KeyboardUtils.hideSoftInput(binding.etContent)
        super.dismiss()
    }

    // ==========================================
    // 窗口可见区域高度；可见区域为空时使用屏幕高度减状态栏高度
    // ==========================================
    private fun getWindowAvailableHeight(): Int {
        val visibleFrame = Rect()
        popupContentView.getWindowVisibleDisplayFrame(visibleFrame)

        // The visible frame excludes system bars and the keyboard area, which is why this shrinks
        // while the keyboard is up.
        val availableHeight = visibleFrame.bottom - visibleFrame.top

        // An empty frame, e.g. before the view is attached, falls back to screen height minus the
        // status bar.
        if (availableHeight <= 0) {
            val displayMetrics = resources.displayMetrics
            val fallback = displayMetrics.heightPixels - getStatusBarHeightPx()
            Log.d(TAG, "getWindowAvailableHeight: visibleFrame empty, fallback=$fallback (screenH=${displayMetrics.heightPixels})")
            return fallback
        }

        return availableHeight
    }

    private fun getStatusBarHeightPx(): Int {
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // rootWindowInsets is null until the view is attached, which yields 0.
            val insets = popupContentView.rootWindowInsets
                ?.getInsets(WindowInsets.Type.statusBars())
            result = insets?.top ?: 0
        } else {
            // Below API 30 the system dimension is read; a missing resource leaves 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

    /**
     * 获取 dragBar 的实际像素高度
     */
    private fun getDragBarHeightPx(): Int {
        if (binding.dragBar.height > 0) {
            return binding.dragBar.height
        }
        // 尚未布局时进行一次测量
        binding.dragBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val measuredHeight = binding.dragBar.measuredHeight
        Log.d(TAG, "getDragBarHeightPx: height=${binding.dragBar.height}, measuredHeight=$measuredHeight")
        return measuredHeight
    }

    private fun applyNavigationBarInset() {
    }

    private fun handleNavigationBarInset(insets: WindowInsets?) {
        val height8dp = SizeUtils.dp2px(8f)
        val bottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val navBottom = insets?.getInsets(WindowInsets.Type.navigationBars())?.bottom ?: 0
            Log.d(TAG, "init: navigationBars.bottom $navBottom")
            navBottom
        } else {
            insets?.getSystemWindowInsetBottom() ?: 0
        }
        if (bottom > 0) {
            binding.contentContainer.setPadding(
                binding.contentContainer.paddingLeft,
                binding.contentContainer.paddingTop,
                binding.contentContainer.paddingRight,
                bottom + height8dp
            )
        } else {
            binding.contentContainer.setPadding(
                binding.contentContainer.paddingLeft,
                binding.contentContainer.paddingTop,
                binding.contentContainer.paddingRight,
                height8dp
            )
        }
    }

    companion object {
        private const val TAG = "WriteNotePopup"

        /**
         * Volatile so a read on another thread sees the latest show or dismiss.
         */
        @Volatile
        private var isShowing = false

        /**
         * Reports the last show or dismiss of any instance, not of one particular popup.
         */
        fun isPopupShowing(): Boolean = isShowing
    }
}
