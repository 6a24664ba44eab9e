/*
 * Wraps the library's standard video player so that the inline player and its fullscreen copy
 * share playback speed, auto-play flag and an integer-coded event callback. A popup sets the
 * speed, and a long press plays at 2x until the finger lifts. In fullscreen, 15-second skip
 * buttons appear, and custom volume and brightness overlays track the player's position on screen.
 * The host hears about user and playback events through onPlayerEvent: 2 speed changed, 3 start
 * icon clicked, 4 seek completed, 5 auto-completed with auto-play on, 6 next requested. The chosen
 * speed lives in AppUrls.playSpeed, and startWindowFullscreen, resolveNormalVideoShow and
 * cloneParams copy speedS, isAutoPlay and callback between the two instances. Playback is handled
 * by the shared SessionOwner returned from getGSYVideoManager.
 */
package cn.telrilix.view.video

import config.AppUrls
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import app.common.ClickThrottle
import app.common.PreferenceStore
import cn.telrilix.R
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import java.io.File
import java.math.BigDecimal
import config.ConfigKeys
import moe.codeest.enviews.ENDownloadView
import util.NavigationBarUtils
/**
 * Instances come in pairs: the inline view, and the fullscreen copy built by
 * startWindowFullscreen. Any field that must survive the switch has to be copied by hand in both
 * directions.
 */
open class VideoPlayerDetail : NormalGSYVideoPlayer
{
    constructor (context : Context) : super(context)
    {
    }

    /**
     * 2.切换倍速 3.点击开始按钮 4.拖动进度完成 5.播放结束 6.播放下一个
     */
    var callback : PlayerEventCallback? = null
    // Speed shown in tvSpeed for this instance, 1.0 until the popup or a fullscreen transfer sets
    // it.
    private var speedS = 1.0f
    private var tvSpeed : TextView? = null
    private var llRefreshPlay : LinearLayout? = null
    private var llNextPlay : LinearLayout? = null
    private var rlFinish : RelativeLayout? = null

    // fullFlag must not be null, because the !! throws otherwise.
    constructor (context : Context , fullFlag : Boolean?) : super(context , fullFlag!!)

    constructor (context : Context , attrs : AttributeSet) : super(context , attrs)
    // When true, completion sends event 5 and keeps the finish overlay hidden, whatever the stored
    // auto-play preference says.
    var isAutoPlay = false;
    @SuppressLint("SetTextI18n")
    override fun init(context : Context)
    {
        // super.init has to run first, because the findViewById calls below need the inflated
        // layout.
        super.init(context)
        tvSpeed = findViewById(R.id.tv_speed)

        // tv_speed must be in both layouts, or this !! throws during construction.
        tvSpeed!!.setOnClickListener {
            changeSpeed(it)
        }
        // These as-casts throw if a view is missing, so both layouts need rl_finish,
        // ll_refresh_play and ll_next_play.
        rlFinish = findViewById<View>(R.id.rl_finish) as RelativeLayout
        llRefreshPlay = findViewById<View>(R.id.ll_refresh_play) as LinearLayout
        llNextPlay = findViewById<View>(R.id.ll_next_play) as LinearLayout
        // An empty listener still makes the finish overlay clickable, so taps on it are consumed
        // instead of reaching the player below.
        rlFinish?.setOnClickListener {

        }
        llRefreshPlay?.setOnClickListener {
            // Reuses the start button's listener, so from the auto-complete state clickStartIcon
            // restarts playback and event 3 fires.
            startButton.performClick()
        }
        llNextPlay?.setOnClickListener {
            // Event 6 only asks the host to advance; the 0f speed argument has no meaning here.
            callback?.onPlayerEvent(6 , 0f)


        }
        mBottomContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener
        {
            override fun onLayoutChange(v : View , left : Int , top : Int , right : Int , bottom : Int , oldLeft : Int , oldTop : Int , oldRight : Int , oldBottom : Int)
            {
                // When the controls auto-hide, the speed popup is closed so it does not stay open
                // without visible controls.
                if (v.visibility == View.INVISIBLE)
                {
                    speedPopup?.apply {
                        if (isShow) {
                            dismiss()
                        }
                    }
                } else if (v.visibility == View.VISIBLE)
                {
                } else
                {
                    val visibility = v.visibility
                }
            }
        })
        "init:mIfCurrentIsFullscreen ${mIfCurrentIsFullscreen}"
        // The skip buttons are wired only when this instance was built as fullscreen, which is
        // when getLayoutId picks the full layout.
        if (mIfCurrentIsFullscreen)
        {
            findViewById<ImageView>(R.id.backward).setOnClickListener {
                // Taps in quick succession are ignored so repeated skips don't pile up seeks.
                if (ClickThrottle.isRapidCall())
                {
                    return@setOnClickListener
                }
                val pos : Long = currentPositionWhenPlaying

                "init: $pos"

                if (currentPositionWhenPlaying > 0)
                {
                    // Goes back 15 000 ms. For example, from 20 000 the target is 5 000; from 10
                    // 000 it is -5 000, which falls to the else branch.
                    val position = currentPositionWhenPlaying - 15 * 1000
                    "init11111: pos${position}"

                    // Any target at or below one second goes to the start instead, and the
                    // progress bar is reset to 0.
                    if (position > 1000)
                    {
                        seekTo(position)
                    } else
                    {
                        seekTo(1)
                        setProgress(0)
                    }
                }
            }
            findViewById<ImageView>(R.id.goForward).setOnClickListener {
                if (ClickThrottle.isRapidCall())
                {
                    return@setOnClickListener
                }
                //快进step秒
                if (currentPositionWhenPlaying < duration)
                {
                    val position = currentPositionWhenPlaying + 15 * 1000
                    if (position > duration)
                    {//已经快进到最后
                        seekTo(duration)
                    } else
                    {
                        seekTo(position)
                    }
                }
            }
        }

    }

    // Held so the layout listener in init can dismiss the popup when the controls hide.
    var speedPopup : BasePopupView? = null
    private fun changeSpeed(view : View?)
    {
        var toright = 0;
        if (view != null)
        {
            // Right offset that centres a 48dp column on the speed label. With width 1080, label
            // right 1000, label width 96 and 48dp = 144px, the result is 1080 - 1000 - (144 - 96)
            // / 2 = 56.
            toright = width - view.right - (SizeUtils.dp2px(48f) - view.width) / 2
            "changeSpeed width: $width" + "toright" + toright
        }
        // The popup opens above the bottom progress bar. Its first lambda runs on a pick: it
        // stores the speed globally and locally, relabels, applies it and sends event 2. The
        // second lambda runs on dismiss and restores a 10 s control auto-hide.
        speedPopup = XPopup.Builder(context)
            .atView(mBottomProgressBar)
            .isViewMode(true)
            .popupPosition(PopupPosition.Top)
            .dismissOnTouchOutside(true)
            .asCustom(
                SpeedPartShadowPopupView(context , width, toright, Gravity.END, {
                    AppUrls.playSpeed = it.speed
                    speedS = AppUrls.playSpeed
                    tvSpeed?.text = "${it.speedName}X"
                    setSpeed(AppUrls.playSpeed, true)
                    callback?.onPlayerEvent(  2 , AppUrls.playSpeed)
                }, {
                    setDismissControlTime(10000)
                    startDismissControlViewTimer()
                })
            )
        speedPopup?.show()
        // While the popup is open, auto-hide is pushed out to 1 000 000 ms so the controls stay
        // up. The dismiss lambda brings it back to 10 000 ms.
        setDismissControlTime(1000000)
        startDismissControlViewTimer()
    }
    // True while a long press holds 2x speed. It blocks drag gestures and tells touchSurfaceUp to
    // restore the speed.
    var isLongPress = false
    // Only while playing, the speed becomes 2x without touching AppUrls.playSpeed, so releasing
    // can restore the user's chosen speed. Controls and the lock button hide, navigation keys hide
    // in fullscreen when mHideKey and mShowVKey are set, and the ll_long_press hint shows.
    override fun touchLongPress(event : MotionEvent?)
    {
        if (mCurrentState == CURRENT_STATE_PLAYING)
        {
            isLongPress = true
            setSpeed(2f, true)
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR && mCurrentState != CURRENT_STATE_AUTO_COMPLETE)
            {
                hideAllWidget()
                setViewShowState(mLockScreen , View.GONE)
                if (mHideKey && mIfCurrentIsFullscreen && mShowVKey)
                {
                    CommonUtil.hideNavKey(mContext)
                }
            }
            findViewById<LinearLayout>(R.id.ll_long_press).visibility = VISIBLE

        } else
        {
            super.touchLongPress(event)
        }
    }

    // During a long press, moves are not passed on, so they can't start a seek, volume or
    // brightness gesture.
    override fun touchSurfaceMove(deltaX : Float , deltaY : Float , y : Float)
    {
        if (!isLongPress)
        {
            super.touchSurfaceMove(deltaX , deltaY , y)
        }
    }

    // Ending a long press restores AppUrls.playSpeed and hides the hint. It skips super, so the
    // release is not handled as an ordinary touch-up. Every other case goes to the library.
    override fun touchSurfaceUp()
    {
        if (isLongPress || mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)
        {
            if (isLongPress)
            {
                isLongPress = false
                setSpeed(AppUrls.playSpeed, true)
                findViewById<LinearLayout>(R.id.ll_long_press).visibility = GONE
            } else
            {
                super.touchSurfaceUp()
            }
        } else
        {
            super.touchSurfaceUp()
        }

    }
    // Same effect as assigning callback directly.
    fun setOptionCallback(
        callback : PlayerEventCallback
    )
    {
        this.callback = callback
    }
    override fun getShrinkImageRes() : Int
    {
        "getShrinkImageRes: $mIfCurrentIsFullscreen"
        // isStartWindowFullscreen is already true while super.startWindowFullscreen builds the
        // copy, so the close icon is chosen even before mIfCurrentIsFullscreen is set.
        if (isStartWindowFullscreen || mIfCurrentIsFullscreen)
        {
            return R.drawable.icon_close_full
        }
        return R.drawable.icon_video_fullscreen
    }

    // Runs when returning from fullscreen, with gsyVideoPlayer as the fullscreen copy. The flag is
    // cleared first so the normal icon is used. Speed, auto-play and callback are then copied
    // back, and the player is set up again with this instance's URL, cache and title. The cast
    // throws if the copy is another player class.
    @SuppressLint("SetTextI18n")
    override fun resolveNormalVideoShow(oldF : View? , vp : ViewGroup , gsyVideoPlayer : GSYVideoPlayer?)
    {
        isStartWindowFullscreen = false
        super.resolveNormalVideoShow(oldF , vp , gsyVideoPlayer)
        val mSourcUrl = mUrl
        "resolveNormalVideoShow: $mSourcUrl"
        if (gsyVideoPlayer != null)
        {
            val gsyVideoPlayer1 = gsyVideoPlayer as VideoPlayerDetail
            speedS = gsyVideoPlayer1.speedS
            // For example, 1.5f gives label "1.5X" and 2.0f gives "2X".
            val trimTrailingZeros = speedS.trimTrailingZeros()
            isAutoPlay = gsyVideoPlayer1.isAutoPlay
            tvSpeed?.text = "${trimTrailingZeros}X"
            callback = gsyVideoPlayer1.callback
            setUp(mSourcUrl , mCache , mCachePath , mTitle)
        }
    }

    override fun releaseVideos()
    {
        // Release goes to SessionOwner, the same manager getGSYVideoManager returns.
        SessionOwner.releaseAll()
    }

    /**
     * 全屏播放
     */
    @SuppressLint("SetTextI18n")
    override fun startWindowFullscreen(context : Context? , actionBar : Boolean , statusBar : Boolean) : GSYBaseVideoPlayer?
    {
        // Must be set before super, because super asks getShrinkImageRes for the icon while
        // building the fullscreen copy.
        isStartWindowFullscreen = true
        val startWindowFullscreen =
            super.startWindowFullscreen(context , actionBar , statusBar) as VideoPlayerDetail
        // The lock button on this instance shows only when it is itself fullscreen and locking is
        // enabled.
        setViewShowState(mLockScreen , if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE)
        // The library does not carry these fields to the new instance, so lock setting, speed,
        // auto-play, label, callback and list-item geometry are copied by hand.
        startWindowFullscreen.mNeedLockFull = mNeedLockFull;
        startWindowFullscreen.speedS = speedS
        startWindowFullscreen.isAutoPlay = isAutoPlay
        startWindowFullscreen.tvSpeed?.text = "${speedS.trimTrailingZeros()}X"
        startWindowFullscreen.callback = callback
        startWindowFullscreen.mListItemRect = mListItemRect
        startWindowFullscreen.mListItemSize = mListItemSize
        return startWindowFullscreen
    }

    override fun getGSYVideoManager() : GSYVideoViewBridge
    {
        // The shared SessionOwner gets the application context on every call, so it never holds an
        // Activity.
        SessionOwner.instance().initContext(context.applicationContext)
        return SessionOwner.instance()
    }

    override fun getSeekOnStart() : Long
    {
        return super.getSeekOnStart()
    }


    override  fun cloneParams(from : GSYBaseVideoPlayer , to : GSYBaseVideoPlayer)
    {
        // The lock flag is copied before super and the callback after it. Both players must be
        // VideoPlayerDetail, or the casts throw.
        to.isNeedLockFull = from.isNeedLockFull
        super.cloneParams(from , to)
        val fromcloneParams = from as VideoPlayerDetail
        val tocloneParams = to as VideoPlayerDetail
        tocloneParams.callback = fromcloneParams.callback;
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.icon_video_fullscreen
    }

    override fun getFullId(): Int {
        return R.id.fullscreen
    }
    @SuppressLint("SetTextI18n")
    override fun showProgressDialog(
        deltaX : Float ,
        seekTime : String? ,
        seekTimePosition : Long ,
        totalTime : String ,
        totalTimeDuration : Long
    )
    {
        // Replaces the library's seek dialog with an overlay text such as "01:05/10:00". Nothing
        // happens if the layout lacks tvShowProgressTIme.
        val tvShowProgressTIme : TextView? = findViewById(R.id.tvShowProgressTIme)

        if (tvShowProgressTIme != null)
        {
            tvShowProgressTIme.visibility = View.VISIBLE
            tvShowProgressTIme.text = "$seekTime/$totalTime"
        }
    }

    fun setProgress(progress : Int)
    {
        // Sets only the library's progress bar. The backward skip uses it to show 0 after seeking
        // near the start.
        mProgressBar?.setProgress(progress)
    }

    override fun dismissProgressDialog()
    {
        val tvShowProgressTIme : TextView? = findViewById(R.id.tvShowProgressTIme)
        if (tvShowProgressTIme != null)
        {
            tvShowProgressTIme.visibility = View.GONE
        }
    }

    // The dialog is built once and cached until dismissVolumeDialog clears it; later calls only
    // update the progress bar.
    override fun showVolumeDialog(deltaY : Float , volumePercent : Int)
    {
        if (mVolumeDialog == null)
        {

            val localView : View = LayoutInflater.from(activityContext).inflate(R.layout.video_volume_dialog , null)
            if (localView.findViewById<View>(volumeProgressId) is ProgressBar)
            {
                mDialogVolumeProgressBar = localView.findViewById(volumeProgressId)
                if (mVolumeProgressDrawable != null && mDialogVolumeProgressBar != null)
                {
                    mDialogVolumeProgressBar?.progressDrawable = mVolumeProgressDrawable
                }
            }
            mVolumeDialog = Dialog(activityContext , R.style.video_style_dialog_progress)
            mVolumeDialog?.setContentView(localView)
            // These window flags keep the dialog from taking focus or touches, so the drag gesture
            // keeps reaching the player.
            mVolumeDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mVolumeDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mVolumeDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            mVolumeDialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT)
            val localLayoutParams : WindowManager.LayoutParams = mVolumeDialog!!.window!!.attributes

            // Matches the player's size and screen position, raised by 100 px. The geometry is
            // taken only when the dialog is built.
            localLayoutParams.gravity = Gravity.TOP or Gravity.START
            localLayoutParams.width = width
            localLayoutParams.height = height
            val location : IntArray = IntArray(2)
            getLocationOnScreen(location)
            localLayoutParams.x = location[0]
            localLayoutParams.y = location[1] - 100
            mVolumeDialog!!.window!!.attributes = localLayoutParams
        }
        if (!(mVolumeDialog?.isShowing == true))
        {
            mVolumeDialog?.show()
        }
        mDialogVolumeProgressBar?.progress = volumePercent
    }

    override fun showBrightnessDialog(percent : Float)
    {
        // Built lazily in the same way as the volume dialog. Its width leaves out the navigation
        // bar width, and it is pinned to the top-right.
        if (mBrightnessDialog == null)
        {
            val localView : View = LayoutInflater.from(activityContext).inflate(getBrightnessLayoutId() , null)

            if (localView.findViewById<View>(brightnessTextId) is TextView)
            {
                mBrightnessDialogTv = localView.findViewById(brightnessTextId)
            }


            mBrightnessDialog = Dialog(activityContext , R.style.video_style_dialog_progress)
            mBrightnessDialog?.setContentView(localView)
            mBrightnessDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            mBrightnessDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            mBrightnessDialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            mBrightnessDialog!!.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            mBrightnessDialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT)
            val localLayoutParams : WindowManager.LayoutParams = mBrightnessDialog!!.window!!.attributes
            localLayoutParams.gravity = Gravity.TOP or Gravity.END
            localLayoutParams.width = width - NavigationBarUtils.getNavigationBarWidth(mContext)
            localLayoutParams.height = height
            val location : IntArray = IntArray(2)
            getLocationOnScreen(location)

            "showBrightnessDialog: ${location[0]}aaaa\uff1a${location[1]}"
            localLayoutParams.x = location[0]
            localLayoutParams.y = location[1] - 100

            mBrightnessDialog!!.window!!.attributes = localLayoutParams
        }
        if (!(mBrightnessDialog?.isShowing == true))
        {
            mBrightnessDialog?.show()
        }
        // For example, percent 0.456 shows "45%", because toInt truncates.
        mBrightnessDialogTv?.text = "${(percent * 100).toInt()}%"

    }

    // Goes through toString and BigDecimal so trailing zeros disappear: 1.25f gives "1.25", 1.0f
    // gives "1".
    fun Float.trimTrailingZeros() : String
    {
        val plainString = BigDecimal(toString()).stripTrailingZeros().toPlainString()
        return plainString
    }

    override fun dismissBrightnessDialog()
    {
        if (mBrightnessDialog != null)
        {
            mBrightnessDialog?.dismiss()
            // Clearing the field makes the next showBrightnessDialog rebuild the dialog at the
            // player's current size and position.
            mBrightnessDialog = null
        }
    }

    override fun dismissVolumeDialog()
    {
        if (mVolumeDialog != null)
        {
            mVolumeDialog?.dismiss()
            mVolumeDialog = null
        }
    }

    override fun getLayoutId() : Int
    {

        // Read during init, so the fullscreen copy gets the layout with skip buttons and the
        // inline view gets the plain one.
        if (mIfCurrentIsFullscreen)
        {
            return R.layout.layout_video_play_detail_full
        }
        return R.layout.layout_video_play_detail
    }

    override fun updateStartImage()
    {
        if (mStartButton is ImageView)
        {
            val imageView = mStartButton as ImageView
            // Only the playing state shows icon_play_ing; every other state shows icon_play_pause.
            if (mCurrentState == CURRENT_STATE_PLAYING)
            {
                imageView.setImageResource(R.drawable.icon_play_ing)
            } else if (mCurrentState == CURRENT_STATE_ERROR)
            {
                imageView.setImageResource(R.drawable.icon_play_pause)
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE)
            {
                imageView.setImageResource(R.drawable.icon_play_pause)
            } else
            {
                imageView.setImageResource(R.drawable.icon_play_pause)
            }
        }
    }

    override fun changeUiToPlayingShow()
    {
        Debuger.printfLog("changeUiToPlayingShow")
        // When the screen is locked in fullscreen, only the lock and start buttons appear and the
        // other controls stay as they were.
        if (mLockCurScreen && mNeedLockFull)
        {
            setViewShowState(mLockScreen , VISIBLE)
            setViewShowState(mStartButton , View.VISIBLE)
            setViewShowState(mLoadingProgressBar , View.INVISIBLE)
        } else
        {
            setViewShowState(mTopContainer , View.VISIBLE)
            setViewShowState(mBottomContainer , View.VISIBLE)
            setViewShowState(mStartButton , View.VISIBLE)
            setViewShowState(mLoadingProgressBar , View.INVISIBLE)
            setViewShowState(mThumbImageViewLayout , View.INVISIBLE)
            setViewShowState(mBottomProgressBar , View.INVISIBLE)
            setViewShowState(mLockScreen , if (mIfCurrentIsFullscreen && mNeedLockFull) VISIBLE else GONE)
            val loadingProgressBar = mLoadingProgressBar
            // Resets the download-style loading animation so it starts fresh the next time loading
            // shows.
            if (loadingProgressBar is ENDownloadView)
            {
                (loadingProgressBar as ENDownloadView).reset()
            }
            updateStartImage()
        }

    }

    override fun lockTouchLogic()
    {
        // Toggles the lock. Locking also hides every control, and the icon shows the state after
        // the toggle.
        if (mLockCurScreen)
        {
            mLockScreen.setImageResource(R.drawable.icon_video_unlock)
            mLockCurScreen = false
        } else
        {
            mLockScreen.setImageResource(R.drawable.icon_video_lock)
            mLockCurScreen = true
            hideAllWidget()
        }

    }

    // Set when a transient focus loss paused playback, and cleared on the next focus gain.
    private var wasPlaying = false
    override fun onAudioFocusGain()
    {
        "onGankAudio: mCurrentState$mCurrentState" + "isInPlayingState" + isInPlayingState + "wasPlaying" + wasPlaying
        // Resumes only if the player is still paused, so a state the user changed in the meantime
        // is left alone; otherwise the library's handling runs.
        if (wasPlaying)
        {
            if (mCurrentState == CURRENT_STATE_PAUSE)
            {
                onVideoResume()
            }
            wasPlaying = false
        } else
        {
            super.onAudioFocusGain()
        }
    }

    override fun onAudioFocusLossTransient()
    {
        "onLossTransientAudio: mCurrentState$mCurrentState" + "isInPlayingState" + isInPlayingState + "wasPlaying" + wasPlaying
        try
        {
            // Pauses through the start button so the normal pause path runs; that path also sends
            // event 3.
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_BUFFERING_PLAYING)
            {
                wasPlaying = true
                startButton.performClick()
            }
        } catch (e : Exception)
        {
            e.printStackTrace()
            "onLossTransientAudio:var2 ${e.message}"
        }
    }

    override fun onError(what : Int , extra : Int)
    {
        super.onError(what , extra)
        // After the library records the error, the complete-state UI is shown.
        changeUiToCompleteShow()
    }

    override fun setLockClickListener(listener : com.shuyu.gsyvideoplayer.listener.LockClickListener?)
    {
        super.setLockClickListener(listener)
    }

    override fun onSeekComplete()
    {
        super.onSeekComplete()
        callback?.onPlayerEvent(4 , 0f)
    }


    interface PlayerEventCallback
    {
        // which is one of the codes 2 to 6. currentPlaySpeed is meaningful only for code 2.
        fun onPlayerEvent(which : Int , currentPlaySpeed : Float)
    }

    override fun changeUiToPlayingBufferingShow()
    {
        super.changeUiToPlayingBufferingShow()
    }

    override fun changeUiToPlayingBufferingClear()
    {
        super.changeUiToPlayingBufferingClear()
    }

    override fun onAutoCompletion()
    {
        // The flag is read under a composite key: the stored AUTO_PLAY_KEY string plus
        // AppUrls.KEY_SUFFIX. Event 5 is sent before super.
        if (PreferenceStore.getInstance().getBoolean(
                (PreferenceStore.getInstance().getString(ConfigKeys.AUTO_PLAY_KEY) + AppUrls.KEY_SUFFIX)
            ) || isAutoPlay)
        {
            "onAutoCompletion: ${callback == null}"
            callback?.onPlayerEvent(5 , 0f)
        }
        super.onAutoCompletion()
    }

    override fun setStateAndUi(state : Int)
    {
        super.setStateAndUi(state)
        "setStateAndUi: $state"
        // The finish overlay shows only on auto-complete when neither auto-play source is on, the
        // same test as onAutoCompletion. So the overlay and event 5 never both occur, and every
        // other state hides the overlay.
        if (state == CURRENT_STATE_AUTO_COMPLETE)
        {
            if (PreferenceStore.getInstance().getBoolean((PreferenceStore.getInstance().getString(ConfigKeys.AUTO_PLAY_KEY) + AppUrls.KEY_SUFFIX)) || isAutoPlay)
            {
                return
            }
            rlFinish?.visibility = VISIBLE
        } else
        {
            rlFinish?.visibility = View.GONE
        }
    }

    override fun onSurfaceDestroyed(surface : Surface?) : Boolean
    {
        // Detaches the display so the player stops rendering into the destroyed surface.
        setDisplay(null)
        return true
    }

    // True from startWindowFullscreen until resolveNormalVideoShow clears it.
    private var isStartWindowFullscreen = false

    fun setUpUrl(url : String? , cacheWithPlay : Boolean , cachePath : File? , title : String? , changeState : Boolean) : Boolean
    {
        "setUpUrl: $changeState"
        // The title view is updated only for a non-empty title; the return value is setUp's
        // result.
        if (!TextUtils.isEmpty(title) && mTitleTextView != null)
        {
            mTitleTextView.setText(title)
        }
        val setUp = setUp(url , cacheWithPlay , cachePath , title , changeState)
        return setUp
    }

    override fun onProgressChanged(seekBar : SeekBar? , progress : Int , fromUser : Boolean)
    {
        super.onProgressChanged(seekBar , progress , fromUser)
        if (fromUser)
        {
            val findViewById : TextView? = findViewById(R.id.tvShowProgressTIme)
            if (findViewById != null)
            {

                findViewById.visibility = View.VISIBLE
                // Seekbar progress is a 0-100 percentage of the duration. For example, duration
                // 600 000 ms at progress 25 gives 150 000 and the text "02:30/10:00".
                findViewById.text =
                    "${CommonUtil.stringForTime(duration * progress / 100)}/${CommonUtil.stringForTime(duration)}"
            }
        }
    }

    override fun onStopTrackingTouch(seekBar : SeekBar?)
    {
        super.onStopTrackingTouch(seekBar)

        val findViewById : TextView? = findViewById(R.id.tvShowProgressTIme)
        if (findViewById != null)
        {
            // Hides the drag time once the finger lifts; the library does the seek in super.
            findViewById.visibility = View.GONE

        }
    }
    fun startClick(click : () -> Unit)
    {
        // Replaces the start button's listener. The host's click runs before clickStartIcon, so it
        // sees the state before play or pause changes it.
        mStartButton.setOnClickListener {
            if (mHideKey && mIfCurrentIsFullscreen)
            {
                CommonUtil.hideNavKey(mContext)
            }
            click.invoke()
            clickStartIcon()
        }
    }

    override fun clearFullscreenLayout()
    {
        // Runs only after the fullscreen animation has finished; mIfCurrentIsFullscreen is cleared
        // before the return is scheduled.
        if (mFullAnimEnd)
        {
            mIfCurrentIsFullscreen = false
            var delay = 0
            if (mOrientationUtils != null)
            {
                val isLand = mOrientationUtils!!.isLand
                "clearFullscreenLayout1: $isLand"
                val portrait = ScreenUtils.isPortrait()
                "clearFullscreenLayout2: $portrait"
                val tablet = DeviceUtils.isTablet()
                "clearFullscreenLayout3: $tablet"
                val configuration = resources.configuration.toString()
                val isInMultiWindowMode = configuration.contains("multi-landscape")
                val isInMagicWindow2 = configuration.contains("hw-magic-windows")
                "clearFullscreenLayout--isInMultiWindowMode: $isInMultiWindowMode" + "isInMagicWindow2" + isInMagicWindow2
                // Phones always rotate back to portrait. Tablets rotate back only when the
                // configuration string shows multi-window or magic-window mode. The returned value
                // becomes the delay before backToNormal.
                if (!DeviceUtils.isTablet() || DeviceUtils.isTablet() && (isInMultiWindowMode || isInMagicWindow2))
                {
                    delay = mOrientationUtils!!.backToProtVideo()
                }
                // Orientation tracking is then disabled and released, so the rotation listener is
                // gone once fullscreen is left.
                mOrientationUtils!!.setEnable(false)
                if (mOrientationUtils != null)
                {
                    mOrientationUtils!!.releaseListener()
                    mOrientationUtils = null
                }
            }
            // Without the fullscreen animation, backToNormal runs without waiting.
            if (!mShowFullAnimation)
            {
                delay = 0
            }
            val full : View? = fullWindowPlayer
            if (full != null)
            {
                (full as VideoPlayerDetail).mIfCurrentIsFullscreen = false
            }
            val finalDelay = delay
            mInnerHandler.postDelayed(object : Runnable
            {
                override fun run()
                {
                    backToNormal()
                }
            } , finalDelay.toLong())
        }
    }

    override fun backFromFull(context : Context?) : Boolean
    {
        // Leaving fullscreen is handled by SessionOwner, the same manager that drives playback.
        return SessionOwner.backFromFull(context)
    }

    override fun clickStartIcon()
    {
        // Without a URL it only logs and returns, so event 3 is not sent.
        if (TextUtils.isEmpty(mUrl))
        {
            Debuger.printfError("********" + resources.getString(R.string.no_url))
            return
        }
        // Normal, error and auto-complete states all start through startButtonLogic.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)
        {
            startButtonLogic()
        } else if (mCurrentState == CURRENT_STATE_PLAYING)
        {
            try
            {
                // Pause errors are swallowed, so the state still becomes PAUSE and listeners are
                // told.
                onVideoPause()
            } catch (e : Exception)
            {
                e.printStackTrace()
            }
            setStateAndUi(CURRENT_STATE_PAUSE)
            if (mVideoAllCallBack != null && isCurrentMediaListener)
            {
                if (mIfCurrentIsFullscreen)
                {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this)
                } else
                {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this)
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE)
        {
            if (mVideoAllCallBack != null && isCurrentMediaListener)
            {
                if (mIfCurrentIsFullscreen)
                {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl , mTitle , this)
                } else
                {
                    mVideoAllCallBack.onClickResume(mOriginUrl , mTitle , this)
                }
            }

            // If nothing has played and a start is not yet pending, preparation is requested
            // before start is called.
            if (!mHadPlay && !mStartAfterPrepared)
            {
                startAfterPrepared()
            }
            try
            {
                gsyVideoManager.start()
            } catch (e : Exception)
            {
                e.printStackTrace()
            }
            setStateAndUi(CURRENT_STATE_PLAYING)
        }else if(mCurrentState == CURRENT_STATE_AUTO_COMPLETE){
            startButtonLogic()
        }
        // Sent after every click that gets past the URL check, even in states that no branch above
        // handles.
        callback?.onPlayerEvent(3,0f)
    }

    override fun getSmallId() : Int
    {
        return R.id.small
    }
}
