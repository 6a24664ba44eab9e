package cn.telrilix.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.UnstableApi
import androidx.viewbinding.ViewBinding
import app.common.GsonHolder
import app.common.NetworkUtils2
import app.common.PreferenceStore
import config.ConfigKeys
import app.ui.StatusBarUtils
import cn.telrilix.service.PlaybackService
import cn.telrilix.service.audio.MediaControllerHelper
import cn.telrilix.ui.login.LoginActivity
import cn.telrilix.view.NetworkFailPopup
import cn.telrilix.view.floating.FloatingStateManager
import cn.telrilix.view.floating.GlobalFloatingView
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.Gson
import com.just.agentweb.AgentWebView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.umeng.analytics.MobclickAgent
import com.zy.base_view.base.BaseViewActivity
import com.zy.base_view.network.LoadingPopup

/**
 * Shared base for pages: it owns the loading popup, the keyboard auto-hide on outside taps, and a
 * floating player view that only one activity at a time hosts. The static current,
 * shouldResumePlayback and pausedPosition fields tie every subclass to the same playback state.
 */
abstract class BaseActivity<T : ViewBinding> : BaseViewActivity<T>(){
    /**
     * Non-null only while attached to this page's content frame; removeFloatingView sets it back
     * to null.
     */
    var floatingView: GlobalFloatingView? = null
    /**
     * Kept after the view is removed so the next attach and the position listener can rewrite its
     * margins and gravity.
     */
    private var floatingLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * Stops attachFloatingView from adding a second view; it is reset only when removeFloatingView
     * actually detached a parented view.
     */
    private var floatingAttached = false
    var gson: Gson =  GsonHolder.getGson()

    /**
     * 键盘管理类
     */
    val inputMethodManager: InputMethodManager by lazy {
        // Looked up once, on the first keyboard hide in dispatchTouchEvent.
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    // 加载弹窗
    val loadingPopup: BasePopupView by lazy {
        // Built once, on first use. It does not dismiss by itself or on outside touches, so every
        // showLoading needs a matching hideLoading.
        XPopup.Builder(this)
            .isViewMode(true)
            .hasShadowBg(false)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(LoadingPopup(this))
    }


    override fun onLoginExpired() {

    }

    /**
     * Clears the stored session (recommendation flag, login flag, token, user info) and signs off
     * analytics, then opens LoginActivity and finishes this page.
     */
    override fun onRetry() {
        PreferenceStore.getInstance().putBoolean("tuijian", false)
        PreferenceStore.getInstance().putBoolean(ConfigKeys.KEY_IS_LOGIN, false)
        PreferenceStore.getInstance().putString(ConfigKeys.KEY_TOKEN, "")
        PreferenceStore.getInstance().put(ConfigKeys.KEY_USER_INFO, "")
        MobclickAgent.onProfileSignOff()
        navigateClearTop(LoginActivity::class.java,true)
        finish()
    }

    /**
     * Registered with the FloatingStateManager singleton in onResume and attachFloatingView and
     * removed in onDestroy. Every callback runs through runOnUiThread, so view changes happen on
     * the main thread whichever thread the manager notifies from.
     */
    private val floatingListener = object : FloatingStateManager.FloatingStateListener {
        override fun onPositionChanged(leftMargin: Int, topMargin: Int) {
            runOnUiThread {
                // Positions are applied only to a view this page currently holds; otherwise the
                // update is dropped.
                if (floatingView != null && floatingLayoutParams != null) {
                    floatingLayoutParams!!.leftMargin = leftMargin
                    floatingLayoutParams!!.topMargin = topMargin
                    // NO_GRAVITY makes leftMargin and topMargin measure from the top-left corner.
                    // The default BOTTOM|END placement from attachFloatingView would otherwise
                    // ignore them.
                    floatingLayoutParams!!.gravity = android.view.Gravity.NO_GRAVITY
                    floatingView!!.setLayoutParams(floatingLayoutParams)

                    // 调用回调方法
                    onFloatingMoved(leftMargin, topMargin)
                }
            }
        }

        // Mirrors the shared collapsed state onto this page's view, then calls the overridable
        // hook.
        override fun onCollapsedChanged(isCollapsed: Boolean) {
            runOnUiThread {
                if (floatingView != null) {
                    if (isCollapsed) {
                        floatingView!!.collapse()
                    } else {
                        floatingView!!.expand()
                    }

                    // 调用回调方法
                    onFloatingCollapseChanged(isCollapsed)
                }
            }
        }

        override fun onLeftCollapsedChanged(isLeftCollapsed: Boolean) {
            runOnUiThread{
                // 左侧折叠状态改变
            }
        }

        override fun onRotationChanged(rotation: Float) {
            runOnUiThread {
                // 旋转角度改变
            }
        }

        override fun onPlayingChanged(isPlaying: Boolean) {
            runOnUiThread {
                // 播放状态改变
            }
        }

        // With a view, visibility toggles between VISIBLE and GONE. Without one, a show request
        // rebuilds the view, but only on the page stored in current.
        override fun onVisibilityChanged(isVisible: Boolean) {
            runOnUiThread {
                if (floatingView != null) {
                    floatingView!!.visibility = if (isVisible) android.view.View.VISIBLE else android.view.View.GONE

                    // 调用回调方法
                    onFloatingVisibilityChanged(isVisible)
                } else if (isVisible && BaseActivity.current == this@BaseActivity) {
                    // 悬浮组件之前被销毁了（如离开页面），现在需要重新创建
                    attachFloatingView()
                }
            }
        }
    }

    /**
     * Companion state is static, so it is shared by every BaseActivity subclass and outlives any
     * single page.
     */
    companion object {
        /**
         * The page that most recently resumed or attached the floating view. onDestroy clears it
         * only while it still points at the page being destroyed.
         */
        private var current: BaseActivity<*>? = null

        // 恢复播放状态相关变量
        private var shouldResumePlayback = false
        private var pausedPosition: Long = 0

        // 恢复播放完成后的回调
        private class PlaybackResetCallback : (Boolean) -> Unit {
            override fun invoke(success: Boolean) {
                if (success) {
                    FloatingStateManager.getInstance().setPlaying(true)
                    shouldResumePlayback = false
                    pausedPosition = 0
                }
            }
        }

        /**
         * 设置暂停时的播放位置
         */
        fun setPausedPosition(position: Long) {
            pausedPosition = position
        }

        fun setShouldResumePlayback(should: Boolean) {
            shouldResumePlayback = should
        }

        /**
         * Does nothing while no page is current; the flag check is inside resumeCurrentPlayback.
         */
        fun resumePlaybackIfNeeded() {
            val activeActivity = current ?: return
            activeActivity.resumeCurrentPlayback()
        }

        /**
         * 悬浮球位置变化回调（静态）
         */
        fun onFloatingPositionChanged(x: Int, y: Int) {
            // Stores the dragged position in the manager; attachFloatingView reads
            // positionX/positionY back from there.
            FloatingStateManager.getInstance().setPosition(x, y)
        }

        /**
         * 悬浮球状态变化回调（静态）
         */
        fun onFloatingStateChanged(isCollapsed: Boolean) {
            FloatingStateManager.getInstance().setCollapsed(isCollapsed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Unregisters before detaching so this destroyed page gets no further state callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        FloatingStateManager.getInstance().removeListener(floatingListener)
        removeFloatingView()
        if (current === this) {
            current = null
        }
    }

    /**
     * 显示加载
     */
    override fun showLoading(){
        // The lazy value is never null, so this always shows the popup, building it on the first
        // call.
        loadingPopup?.let {view->
            view.show()
        }
    }
    /**
     * 隐藏加载
     */
    fun hideLoading(){
        loadingPopup?.let { view->
            if(view.isShow){
                view.dismiss()
            }
        }
    }
    /**
     * 隐藏标题栏
     */
    fun hideActionBar() {
        supportActionBar?.let {
            it.hide()
        }
    }

    /**
     * 当前是否不是横屏
     */
    fun isPortrait(): Boolean {
        // Reads the application configuration; any orientation other than landscape, including
        // undefined, counts as portrait.
        return applicationContext.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * 是否允许离开页面时暂停播放
     */
    open fun canPausePlayback(): Boolean = true

    /**
     * onResume checks this to choose between hosting the floating view and pausing playback;
     * onPause checks it before scheduling a resume.
     */
    open fun isPlaybackAllowedInBackground(): Boolean = true

    override fun onResume() {
        super.onResume()
        // current is set before the branch below, so attachFloatingView sees this page as current.
        current = this
        FloatingStateManager.getInstance().addListener(floatingListener)
        if (isPlaybackAllowedInBackground() && FloatingStateManager.getInstance().isVisible) {
            // 只有最后进入的页面才添加悬浮组件
            if (current === this@BaseActivity) {
                attachFloatingView()
                // 恢复播放状态
                if (shouldResumePlayback) {
                    // 恢复播放
                    resumeCurrentPlayback()
                    // The flag is cleared as soon as the asynchronous resume is requested, not
                    // when it finishes.
                    shouldResumePlayback = false
                }
            }
        } else {
            // 离开当前页面后，没必要常驻悬浮组件
            removeFloatingView()
            // Example: music is playing and a page returning false is opened. The view is removed,
            // playback pauses, and shouldResumePlayback becomes true for a later page to resume.
            pausePlaybackBeforeLeaving()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * 离开页面前暂停播放
     */
    fun pausePlaybackBeforeLeaving() {
        // Pages that opt out leave playback and the resume flag untouched.
        if (!canPausePlayback()) return
        val helper = MediaControllerHelper.getOrCreate(this)
        if (helper.isPlaying) {
            MediaControllerHelper.getOrCreate(this).pausePlayAsync { success ->
                if (success) {
                    setShouldResumePlayback(true)
                    // The position is read inside the callback, so it is the player's position
                    // once the pause has finished.
                    setPausedPosition(helper.currentPosition)
                    FloatingStateManager.getInstance().setPlaying(false)
                }
            }
        }
    }

    /** The network-failure page over the screen; its button runs retry once a connection is back. */
    fun showRetry(retry: () -> Unit) {
        XPopup.Builder(this)
            .isViewMode(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(NetworkFailPopup(this) { retry() })
            .show()
    }

    /**
     * 无网络时弹出提示，重试时执行 onRetry
     */
    private fun requireNetwork(onRetry: () -> Unit) {
        // When a connection exists, nothing is shown and onRetry is not called.
        if (!NetworkUtils2.isNetworkConnected()) {
            XPopup.Builder(this)
                .isViewMode(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .asCustom(NetworkFailPopup(this) {
                    onRetry()
                }).show()
        }
    }

    override fun onPause() {
        super.onPause()
        // A resume is scheduled only for a page that paused playback itself, still allows pausing,
        // and is no longer current.
        if (!isPlaybackAllowedInBackground()
            && shouldResumePlayback
            && current !== this
            && canPausePlayback()
        ) {
            // Runs on the main looper 300 ms later, through the companion, against whichever page
            // is current at that moment.
            Handler(Looper.getMainLooper()).postDelayed({
                resumePlaybackIfNeeded()
            }, 300)
        }
    }

    fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Taps while an AgentWebView holds focus never hide the keyboard.
        if (v is AgentWebView) {
            return false
        }
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // Bounds are exclusive, in window coordinates. Example: an EditText at (40, 200) sized
            // 300×80 spans x 40–340 and y 200–280. A tap at (100, 250) keeps the keyboard; (100,
            // 400) or exactly x=40 hides it.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Only ACTION_DOWN is examined, and the event is always passed on, so the tapped view still
     * receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                // 获取输入法管理器，并隐藏输入法
                inputMethodManager.hideSoftInputFromWindow(v?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
                // 清除当前 View 的焦点
                v?.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 恢复播放当前歌曲
     */
    fun resumeCurrentPlayback() {
        // Success is handled by PlaybackResetCallback, which marks the player as playing and
        // resets the stored flags.
        if (shouldResumePlayback) {
            MediaControllerHelper.getOrCreate(this).resumePlayAsync(PlaybackResetCallback())
        }
    }

    /**
     * 添加悬浮视图到页面
     */
    fun attachFloatingView() {
        // 初始化播放监听
        MediaControllerHelper.getOrCreate(this)
            .setPlaybackListener(object : MediaControllerHelper.PlaybackListener {
                // This listener is installed before the attach guard, so it is set on every call,
                // even when the view is already attached or the window is missing.
                override fun onPlaybackStateChanged(
                    state: Int,
                    playing: Boolean,
                    position: Long,
                ) {
                    FloatingStateManager.getInstance().setPlaying(playing)

                }

                @OptIn(UnstableApi::class)
                override fun onPlayModeChanged(mode: PlaybackService.PlayMode) {
                }

                override fun onSpeedChanged(speed: Float) {
                }
            })
        // Returns early for an already attached view or a page without a window.
        if (floatingAttached || window == null) {
            return
        }
        val previous = current
        // Takes the view from the previous page so only one activity displays it at a time.
        if (previous != null && previous !== this) {
            previous.removeFloatingView()
        }
        current = this
        // If the content frame is missing, current has already moved to this page and the previous
        // view is gone, but nothing is added here.
        val contentView = window.decorView.findViewById<FrameLayout>(android.R.id.content)
            ?: return
        floatingView = GlobalFloatingView(this)
        floatingLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val manager = FloatingStateManager.getInstance()
        val savedX = manager.positionX
        val savedY = manager.positionY
        // A stored (0, 0) counts as "no saved position". It falls back to bottom-end, 10dp from
        // the right and 150dp from the bottom, so a view dragged exactly to the corner reopens at
        // the default spot.
        if (savedX != 0 || savedY != 0) {
            floatingLayoutParams!!.leftMargin = savedX
            floatingLayoutParams!!.topMargin = savedY
            floatingLayoutParams!!.gravity = Gravity.NO_GRAVITY
        } else {
            floatingLayoutParams!!.gravity = Gravity.BOTTOM or Gravity.END
            floatingLayoutParams!!.rightMargin = SizeUtils.dp2px(10f)
            floatingLayoutParams!!.bottomMargin = SizeUtils.dp2px(150f)
        }
        contentView.addView(floatingView, floatingLayoutParams)
        // Set only after addView succeeds, so an early return leaves the page free to attach
        // again.
        floatingAttached = true
        // 应用保存的状态
        if (manager.isCollapsed) {
            floatingView!!.collapse()
        } else {
            floatingView!!.expand()
        }

        // 添加回调
        bindFloatingListeners()
        manager.addListener(floatingListener)
    }

    /**
     * 绑定悬浮组件监听
     */
    fun bindFloatingListeners() {
        // Drags and collapse toggles on the view go into FloatingStateManager through the
        // companion forwarders. Clicks map to hooks whose names differ from the buttons: close →
        // onFloatingClick, play/pause → onFloatingDoubleClick, area → onFloatingDrag, head →
        // onFloatingRelease.
        if (floatingView == null) return
        floatingView!!.setOnPositionChangeListener { x, y ->
            // 保存悬浮球位置
            onFloatingPositionChanged(x, y)
        }
        floatingView!!.setOnStateChangeListener { isCollapsed ->
            onFloatingStateChanged(isCollapsed)
        }

        // 设置点击监听器
        floatingView!!.setOnFloatingClickListener(object : GlobalFloatingView.FloatingClickListener {
            override fun onCloseClick() {
                onFloatingClick()
            }

            override fun onPlayPauseClick() {
                onFloatingDoubleClick()
            }

            override fun onFloatingAreaClick() {
                onFloatingDrag()
            }

            override fun onHeadClick() {
                onFloatingRelease()
            }
        })
    }

    /**
     * 移除悬浮视图
     */
    fun removeFloatingView() {
        // Acts only on a view that has a parent. A view without a parent is neither nulled nor
        // un-flagged.
        if (floatingView?.parent != null) {
            (floatingView!!.parent as ViewGroup).removeView(floatingView)
            floatingAttached = false
            floatingView = null
        }
    }

    // 悬浮组件各种交互的回调方法，子类可以重写

    /**
     * 悬浮组件关闭按钮点击时的回调
     */
    open fun onFloatingClick() {
        // 默认实现为空，子类可以重写
    }

    /**
     * 悬浮球位置发生变化时的回调
     * @param leftMargin 左边距
     * @param topMargin 上边距
     */
    open fun onFloatingMoved(leftMargin: Int, topMargin: Int) {
        // 默认实现为空，子类可以重写
    }

    /**
     * 悬浮组件播放/暂停按钮点击时的回调
     */
    open fun onFloatingDoubleClick() {
        // 默认实现为空，子类可以重写
    }

    /**
     * 悬浮区域点击时的回调
     */
    open fun onFloatingDrag() {
        // 默认实现为空，子类可以重写
    }

    /**
     * 悬浮组件头像点击时的回调
     */
    open fun onFloatingRelease() {
        // 默认实现为空，子类可以重写
    }

    /**
     * 悬浮球收起/展开状态改变时的回调
     * @param isCollapsed 是否收起
     */
    open fun onFloatingCollapseChanged(isCollapsed: Boolean) {
        // 默认实现为空，子类可以重写
    }

    /**
     * 悬浮球显示/隐藏状态改变时的回调
     * @param isVisible 是否显示
     */
    open fun onFloatingVisibilityChanged(isVisible: Boolean) {
        // 默认实现为空，子类可以重写
    }

    /**
     * Closing the page here only finishes this activity.
     */
    override fun onClosePage() {
        finish()
    }
    /**
     * requestWindowFeature must run before content is added to the window, or Android throws, so
     * call this before the layout is set. The argument is used only for the status bar colour; the
     * title is removed from this activity in every case.
     */
    fun setupStatusBar(activity: FragmentActivity?) {
        StatusBarUtils.setStatusBarColor2(activity,Color.BLACK)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        hideActionBar()
    }
}
