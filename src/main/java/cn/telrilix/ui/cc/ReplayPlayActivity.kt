package cn.telrilix.ui.cc

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import app.binding.ActivityReplayPlayBinding
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import com.blankj.utilcode.util.DeviceUtils
import com.bokecc.livemodule.replay.room.ReplayRoomLayout
import com.bokecc.livemodule.replay.video.ReplayVideoView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Replay of a live class. It is opened only after DWLiveReplay.startLogin has succeeded, so the
 * SDK already holds the replay to play. The video goes into rl_video_container, under the SDK's
 * replay room layout (its controls).
 */
class ReplayPlayActivity : BaseActivity<ActivityReplayPlayBinding>() {

    companion object {
        /**
         * recordId is the replay's playback id. isVideoMain is
         * kept as an extra like LivePlayActivity's; this screen has no document view, so the video
         * always takes the main area.
         */
        @JvmStatic
        fun launch(activity: Activity, isVideoMain: Boolean, recordId: String?) {
            val intent = Intent(activity, ReplayPlayActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("isVideoMain", isVideoMain)
            intent.putExtra("recordId", recordId)
            activity.startActivity(intent)
        }
    }

    private var videoView: ReplayVideoView? = null
    private var exitWindow: ExitPopupWindow? = null
    private var fullScreen = false
    private var portraitTopHeight = 0
    private var released = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Status bar and window flags go before super.onCreate, which sets the content view.
        setCustomStatusBar(true)
        setupStatusBar(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        // A recreated activity has lost the SDK's replay session: the user logs in again.
        if (savedInstanceState != null) {
            Toast.makeText(applicationContext, "监测到系统设置改变，请重新登录", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        portraitTopHeight = binding.rlPcLiveTopLayout.layoutParams.height
        exitWindow = ExitPopupWindow(this)

        val video = ReplayVideoView(this)
        binding.rlVideoContainer.addView(
            video,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        videoView = video
        binding.replayRoomLayout.setReplayRoomStatusListener(object : ReplayRoomLayout.ReplayRoomStatusListener {
            override fun closeRoom() {
                // From full screen the close button only leaves full screen.
                runOnUiThread { if (fullScreen) exitFullScreen() else showExitDialog() }
            }

            override fun fullScreen() {
                runOnUiThread { enterFullScreen() }
            }
        })
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityReplayPlayBinding =
        ActivityReplayPlayBinding.inflate(layoutInflater)

    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    /** The app's own audio is paused while a replay is on screen. */
    override fun isPlaybackAllowedInBackground(): Boolean = false

    override fun onResume() {
        super.onResume()
        videoView?.start()
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            releaseResources()
        } else {
            videoView?.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        releaseResources()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fullScreen) {
            exitFullScreen()
        } else {
            showExitDialog()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (landscape) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        window.decorView.systemUiVisibility = LivePlayActivity.getSystemUiFlags(landscape)
    }

    /** Sent by the push receiver when the course is withdrawn: the replay closes at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: EventMessage) {
        if (event.action == "ExitCoursePlay") {
            finish()
        }
    }

    private fun showExitDialog() {
        val dialog = exitWindow ?: return
        dialog.setListener {
            runOnUiThread {
                dialog.dismiss()
                finish()
            }
        }
        dialog.show(binding.root)
    }

    private fun enterFullScreen() {
        fullScreen = true
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        binding.llPcReplayMsgLayout.visibility = View.GONE
        setTopHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun exitFullScreen() {
        fullScreen = false
        // Tablets may stay in landscape; phones go back to portrait.
        requestedOrientation = if (DeviceUtils.isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.llPcReplayMsgLayout.visibility = View.VISIBLE
        setTopHeight(portraitTopHeight)
    }

    private fun setTopHeight(height: Int) {
        val params = binding.rlPcLiveTopLayout.layoutParams
        params.height = height
        binding.rlPcLiveTopLayout.layoutParams = params
    }

    /** Runs once, from onPause when finishing or else from onDestroy. */
    private fun releaseResources() {
        if (released) return
        released = true
        exitWindow?.dismiss()
        videoView?.stop()
        videoView?.destroy()
    }
}
