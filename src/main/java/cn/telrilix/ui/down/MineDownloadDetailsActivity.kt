/*
 * Shows the signed-in user's downloaded course videos in a list and plays them from local files in
 * an embedded player. Picking a row, restoring the last saved entry and finishing a video all go
 * through playVideoEntity. It saves the old position, reuses or decrypts a temporary copy off the
 * main thread, then passes the file URL to playCourseVideo and playVideo. Player callbacks set the
 * isPrepared, isPlaying and isCompleted flags, which the lifecycle methods, the 3-second watch
 * timer and the progress saver all read. Per-user preference switches decide whether leaving the
 * screen pauses playback, enters picture-in-picture or starts a keep-alive service with wake and
 * Wi-Fi locks.
 */
package cn.telrilix.ui.down

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import config.AppUrls
import cn.telrilix.R
import cn.telrilix.adapter.MineDownAdapter
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.database.table.CourseVideoEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.RecordEntity
import cn.telrilix.service.VideoForegroundService
import cn.telrilix.utils.CacheCleaner
import cn.telrilix.utils.PipUtils
import cn.telrilix.view.CommonDialog
import cn.telrilix.view.VideoSettingPopup
import cn.telrilix.view.video.VideoPlayerDetail
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import app.crypto.CryptoUtils
import app.crypto.VideoDownloadManager
import java.io.File
import config.ConfigKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.PreferenceStore
import app.binding.ActivityMineDownloadDetailsBinding
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class MineDownloadDetailsActivity : BaseActivity<ActivityMineDownloadDetailsBinding>() {

    /**
     * Each row click reports a position and an action code, and only action 0 starts playback. The
     * position indexes videoList, which is the same list handed to the adapter in initData.
     */
    val adapter by lazy {
        MineDownAdapter { position: Int, action: Int ->
            if (action == 0) {
                playVideoEntity(videoList[position])
            }
        }
    }

    /**
     * Holds the downloaded entries for the current user. playVideoEntity rewrites each entry's
     * downloaded flag so that only entries sharing the playing entry's bookId are true. The
     * next-video logic reads that flag to locate the current entry.
     */
    var videoList: ArrayList<CourseVideoEntity> = arrayListOf()
    private var playbackSpeed = 1f


    /**
     * Created on first access, so binding must already be set. initView touches it first and
     * disables rotation handling until onPrepared enables it.
     */
    val orientationUtils: OrientationUtils by lazy {
        OrientationUtils(this, binding!!.videoPlayer)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityMineDownloadDetailsBinding? { return ActivityMineDownloadDetailsBinding.inflate(inflater) }

    override fun initListener() {
        // Event codes come from VideoPlayerDetail. Code 6 advances to the next entry, 2 stores the
        // chosen speed, and 5 marks picture-in-picture as wanted for onUserLeaveHint.
        binding!!.videoPlayer.setOptionCallback(object :VideoPlayerDetail.PlayerEventCallback{

            override fun onPlayerEvent(event: Int, extra: Float) {
                when (event) {
                    6 -> try {
                        // Takes the index after the first entry flagged as current. Example with 4
                        // entries and index 1 current: k2 = 2, which is within size - 1 = 3, so
                        // entry 2 plays. With the last entry current, k2 equals size and the toast
                        // shows. With no flagged entry, k2 stays 0 and the first entry plays. With
                        // an empty list, 0 > -1, so the toast shows.
                        var k2 = 0
                        for (i in videoList.indices) {
                            if (videoList[i].downloaded) {
                                k2 = i+1
                                break
                            }
                        }
                        if (k2 <= videoList.size - 1) {
                            val entity = videoList[k2]
                            // isNext true skips re-saving the outgoing position and asks the
                            // player to start the new video automatically.
                            playVideoEntity(entity, true)
                        }else if (k2 <= videoList.size) {
                            showToast("该目录播放完成，请点击第一个重新开始")
                        }

                    } catch (e2: java.lang.Exception) {
                    }
                    2 -> {
                        // 保存倍速设置
                        playbackSpeed = extra
                    }
                    5 -> {
                        pipPending = true
                    }
                    3 -> {
                        binding!!.videoPlayer.currentPlayer.currentState
                    }
                }
            }
        })
        binding!!.toolbar.ivMenu.setOnClickListener {
            // Opens the playback settings popup in dialog mode with an empty callback.
            XPopup.Builder(this)
                .isViewMode(false)
                .asCustom(VideoSettingPopup(this, true, {}))
                .show()
        }
    }

    @Override
    override fun initData() {
        // The DAO result is used directly, so the list is filled before it is shown. A null result
        // leaves the list empty and the count shows 0.
        val videoDao = App.instance.database.courseVideoDao()
        val userId = PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)
        val videos = videoDao.queryByUserId(userId)
        videoList.clear()
        if (videos != null) {
            videoList.addAll(videos)
        }
        adapter.setNewData(videoList)
        binding!!.tvVideoNum.text = "（${videoList.size}个视频）"
        // This key holds a JSON CourseVideoEntity. When it is present, it is parsed and played at
        // once: the matching bookId is marked in the list and playback resumes at the position
        // saved under that entry's playbackKey.
        val result = PreferenceStore.getInstance().getString("MineDownActivity")
        if (!result.isNullOrEmpty()) {
            val curVideoEntity =
                gson.fromJson<CourseVideoEntity>(
                    result,
                    CourseVideoEntity::class.java
                )
            playVideoEntity(curVideoEntity!!)
        }
    }

    @Override
    override fun initView() {
        // 启用边到边显示
        enableEdgeToEdge()

        binding!!.toolbar.ivMenu.visibility  = View.VISIBLE
        // 设置根布局填充系统边距
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // From Android 9 on, the window may draw into the short-edge display cutout, which matters
        // in landscape fullscreen.
        if (getWindow()!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = getWindow().attributes

            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

            getWindow().attributes = lp
        }

        // Hides the inline player's own title and back button. The thumbnail view found here is
        // later filled with the cover in playVideoEntity and hidden in onPrepared.
        binding!!.videoPlayer.titleTextView.visibility = View.GONE
        binding!!.videoPlayer.backButton.visibility = View.GONE
        thumbView = binding!!.videoPlayer.findViewById<ImageView?>(R.id.iv_thumb)
        // Sensor-driven rotation stays off until a video is prepared.
        orientationUtils.setEnable(false)

        binding!!.toolbar.tvTitle.text = "我的缓存"
        binding!!.rvList.layoutManager = LinearLayoutManager(this)
        binding!!.rvList.adapter = adapter
        // Makes the adapter show the entries whose downloaded flag marks the current video.
        adapter.highlightCurrent = true
    }

    @Override
    override fun isPlaybackAllowedInBackground(): Boolean {
        return false
    }

    /**
     * Enters picture-in-picture at a fixed 16:9 ratio with an empty action list. An
     * IllegalStateException from the system is printed and otherwise ignored.
     */
    override fun enterPictureInPictureMode() {
        if (isPipSupported()) {
            try {
                val params = PictureInPictureParams.Builder()
                params.setAspectRatio(Rational(16, 9))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.setActions(ArrayList())
                }
                enterPictureInPictureMode(params.build())
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        // While the player is fullscreen, back presses the fullscreen player's own back button,
        // returning to the inline view. Only when not fullscreen does the activity finish.
        val isLand = orientationUtils.isLand
        Log.d("TAG", "onBackPressed: ${isLand}")
        val ifCurrentIsFullscreen = binding!!.videoPlayer.isIfCurrentIsFullscreen
        Log.d("TAG", "onBackPressed binding.videoPlayer.isIfCurrentIsFullscreen: ${ifCurrentIsFullscreen}")
        if (orientationUtils != null && binding!!.videoPlayer.isIfCurrentIsFullscreen) {
            binding!!.videoPlayer.currentPlayer.getBackButton().performClick()
            return
        }

        finish()
        super.onBackPressed()
    }

    @Override
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("TAG", "onConfigurationChanged: isPrepare" + isPrepared + "isPause" + isPaused)
        //如果旋转了就全屏
        if (isPrepared && !isPaused && !DeviceUtils.isTablet()) {
            binding!!.videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
        upDateOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, false)

    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays out the list for the starting orientation. isInit true means a start that does not
        // qualify for the side panel leaves the inflated layout unchanged.
        val landscape = ScreenUtils.isLandscape()
        upDateOrientation(landscape, true)
        // Registration is guarded so a repeated call does not throw. It lets update receive the
        // close event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The shared speed starts at 1 here and is set back to 1 in onDestroy.
        AppUrls.playSpeed = 1f
    }

    @Override
    override fun onDestroy() {
        // Posts USER_RECORDS to any subscribers before teardown. By then, saveWatchRecord has
        // written the watch records to RECORD_LIST.
        EventBus.getDefault().post(EventMessage("USER_RECORDS"))

        AppUrls.playSpeed = 1f
        orientationUtils.releaseListener()
        binding!!.videoPlayer.setVideoAllCallBack(null)
        // With background play on, the keep-alive service and locks started in onPause are stopped
        // here too.
        if (PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.BACKGROUND_PLAY
            )
        ) {
            releaseResources()
        }
        if (binding!!.videoPlayer != null) {
            binding!!.videoPlayer.release()
        }
        // Deletes the temporary directory of decrypted copies made by playVideoEntity, so a later
        // visit decrypts the files again.
        CacheCleaner.INSTANCE.deleteFilePath(VideoDownloadManager.tempDir)
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Override
    override fun onPause() {
        super.onPause()
        // isPaused blocks rotation-driven fullscreen in onConfigurationChanged until onResume
        // clears it.
        isPaused = true
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true)
        }

        // 保存当前播放进度
        if (!PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.BACKGROUND_PLAY
            ) && !PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.PICTURE_IN_PICTURE
            )
        ) {
            // This branch runs only when neither background play nor picture-in-picture is
            // enabled. It pauses the video and stops the watch timer, saving the position. With
            // picture-in-picture alone, playback and the timer keep running.
            binding!!.videoPlayer.currentPlayer.onVideoPause()
            if ((isPrepared || isPlaying) && currentResourceId.isNotEmpty()) {
                stopPlaybackTimer()
            }
        }else{
            // With background play enabled, the video keeps playing and keep-alive starts.
            // onResume and onDestroy undo it.
            if (PreferenceStore.getInstance().getBoolean(
                    PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.BACKGROUND_PLAY
                )) {
                startKeepAlive()
            }
        }
    }

    @Override
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles the result of requestForegroundPermission. An empty result array counts as
        // denied and only shows the hint, although the wake locks were already taken in
        // startKeepAlive.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scheduleKeepAlive()
            } else {
                showForegroundServiceHint()
            }
        }
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Cleared before the checks below, so rotation fullscreen works again once the screen is
        // visible.
        isPaused = false
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false)
        }

        if (!PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.BACKGROUND_PLAY
            )
        ) {
            // Without background play, the video resumes only if it was playing when paused.
            // startTimer returns at once if the timer was never stopped, as in picture-in-picture.
            if (isPlaying && isPrepared) {
                binding!!.videoPlayer.currentPlayer.onVideoResume()
            }
            if ((isPrepared || isPlaying) && currentResourceId.isNotEmpty()) startTimer()
        } else if (PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.BACKGROUND_PLAY
            )
        ) {
            // With background play on, returning to the screen ends keep-alive and releases the
            // locks.
            releaseResources()
        }
    }

    @Override
    override fun onStop() {
        super.onStop()
        if (PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.PICTURE_IN_PICTURE
            )) {
            // Stopping while in picture-in-picture sets finishOnPipExit.
            // onPictureInPictureModeChanged then finishes the activity on the next exit instead of
            // restoring its controls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("TAG", "onStop: isInPictureInPictureMode" + isInPictureInPictureMode())
                if (isInPictureInPictureMode()) {
                    finishOnPipExit = true
                }
            }
        }
    }

    @Override
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        Log.d("TAG", "onUserLeaveHint: isInPictureInPictureMode:" + isInPictureInPictureMode()+"isPictureInPictureSupported()"+isPipSupported())

        // Leaving the screen enters picture-in-picture only if all of these hold: the per-user
        // switch is on, the activity is not already in that mode, the device supports it and
        // PipUtils reports permission.
        if (PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.PICTURE_IN_PICTURE
            ) && !isInPictureInPictureMode() && isPipSupported()) {
            if (!PipUtils.hasPipPermission(
                    this
                )
            ) {
                return
            }
            // It also needs a playing video or an earlier player event 5.
            if (pipPending || isPlaying) {
                enterPictureInPictureMode()
            }
        }


    }

    @Override
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        Log.d("TAG", "onPictureInPictureModeChanged: $isInPictureInPictureMode")
        // In picture-in-picture, the toolbar title row is hidden and shown again on a normal exit.
        if (isInPictureInPictureMode) {
            hidePipControls()
        } else {
            if (finishOnPipExit) {
                finish()
                return
            }
            showPipControls()
        }
    }


    /**
     * The player callbacks set these flags. onPrepared sets prepared and playing, onClickStop and
     * onPlayError clear playing, and onAutoComplete sets completed. playVideo clears isPrepared
     * for every new URL, and onPause and onResume set isPaused.
     */
    private var isPrepared = false
    private var isPlaying = false
    private var isPaused = false
    private var isCompleted = false
    /**
     * Ensures the option builder, its callbacks and the fullscreen button listener are attached to
     * the player only once.
     */
    private var isPlayerBuilt = false
    var thumbView: ImageView? = null
    var pendingVideo: CourseVideoEntity? = null

    //课程视频播放设置
    fun playCourseVideo(
        url: String,
        title: String,
        imgUrl: String,
        courseVideoEntity: CourseVideoEntity = CourseVideoEntity(),
        isAutoPlay: Boolean = false
    ) {
        pendingVideo = courseVideoEntity
            // Sets the new URL, then startPlayLogic begins preparing it.
            playVideo(imgUrl, url, title, isAutoPlay)

        binding!!.videoPlayer.currentPlayer.startPlayLogic()

        // When picture-in-picture is enabled and permitted, the stored picture-in-picture
        // parameters are refreshed after each new video.
        if (PreferenceStore.getInstance().getBoolean(
                PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+AppUrls.PICTURE_IN_PICTURE
            )) {
            if (PipUtils.hasPipPermission(
                    this
                )
            ) {
                updatePipParams()
            }
        }


    }

    //播放视频
    var playbackKey: String = ""
    fun playVideo(imgUrl: String?, url: String?, title: String?, isPlay: Boolean = false) {
        Log.d("TAG", "playVideo: imgUrl" + imgUrl)
        if (!isPlayerBuilt) {
            // Configures the player once: controls hide after 10 s, the seek ratio is 20, there is
            // no looping, no caching while playing and no pause cover. Audio focus loss does not
            // release the player. The callbacks keep the activity's flags in step with the player.
            GSYVideoOptionBuilder()
                .setDismissControlTime(10000)
                .setRotateViewAuto(false)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setShowFullAnimation(false)
                .setSeekRatio(20f)
                .setNeedLockFull(true)
                .setReleaseWhenLossAudio(false)

                .setShowPauseCover(false)
                .setLooping(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onAutoComplete(url: String?, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        isCompleted = true
                        // Writes 0 under the position key, so a finished video starts from the
                        // beginning next time, because onPrepared only seeks when the stored value
                        // is above zero.
                        PreferenceStore.getInstance().putInt(playbackKey, 0)
                        isPlaying = false

                        val h1 = Handler(Looper.getMainLooper())
                        h1.postDelayed({
                            // Runs 500 ms later on the main thread, and only if the per-user
                            // auto-play-next switch is on. The next entry is picked by the same
                            // index rule as player event 6.
                            if (PreferenceStore.getInstance().getBoolean(
                                    PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID) + AppUrls.AUTO_PLAY_NEXT
                                )
                            ) {
                                try {
                                    var k = 0
                                    for (i in videoList.indices) {
                                        if (videoList[i].downloaded) {
                                            k = i+1
                                           break
                                        }
                                    }
                                    if (k <= videoList.size - 1) {
                                        val entity = videoList[k]
                                        playVideoEntity(entity, true)
                                    } else if (k <= videoList.size) {
                                        showToast("该目录播放完成，请点击第一个重新开始")
                                    }

                                } catch (e2: java.lang.Exception) {
                                }
                            }
                        }, 500)
                    }

                    override fun onClickStop(url: String?, vararg objects: Any?) {
                        super.onClickStop(url, *objects)
                        // A manual stop saves the current millisecond position, but only once the
                        // video is prepared.
                        if (isPrepared) {
                            PreferenceStore.getInstance().putLong(
                                playbackKey,
                                binding!!.videoPlayer.getCurrentPlayer()
                                    .gsyVideoManager.currentPosition
                            )
                        }
                        isPlaying = false
                    }

                    override fun onClickResume(url: String?, vararg objects: Any?) {
                        super.onClickResume(url, *objects)
                        isPlaying = true
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                        super.onQuitFullscreen(url, *objects)
                        // Leaving fullscreen on a phone turns the screen back to portrait.
                        if (orientationUtils != null && !DeviceUtils.isTablet()) {
                            orientationUtils.backToProtVideo()
                        }
                    }

                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        super.onPlayError(url, *objects)
                        isPlaying = false
                        var msg = ""
                        // Joins the extra callback objects into one string for the log line.
                        for (item in objects!!) {
                            msg += item
                        }
                        Log.d("TAG", "onPlayError: url" + url + "objects" + msg)
                    }

                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        if (orientationUtils == null) {
                            throw NullPointerException("initVideo() or initVideoBuilderMode() first")
                        }
                        // 定位到指定播放时间
                        if (playbackKey.isNotEmpty()) {
                            // Resumes at the position saved under the current playbackKey. A
                            // stored value of 0 or less starts from the beginning.
                            val position = PreferenceStore.getInstance().getLong(playbackKey)
                            if (position > 0) {
                                binding!!.videoPlayer.getCurrentPlayer()
                                    .gsyVideoManager.seekTo(position)
                            }
                        }

                        // Rotation handling turns on only now that a video is ready.
                        orientationUtils.setEnable(true)
                        isPrepared = true
                        isPlaying = true
                        thumbView = binding!!.videoPlayer.currentPlayer
                            .findViewById<ImageView>(R.id.iv_thumb)
                        if (thumbView != null) thumbView!!.setVisibility(View.GONE)
                        isCompleted = false
                        // Runs after the flags are set, because its immediate savePlaybackProgress
                        // writes only when isPrepared is true.
                        startTimer()
                    }
                })
                .setLockClickListener { view: View?, lock: Boolean -> // 屏幕方向监听控制
                    orientationUtils?.setEnable(!lock)
                }
                .build(binding!!.videoPlayer)

            // 全屏按钮
            binding!!.videoPlayer.getFullscreenButton().setOnClickListener { view: View? ->
                if (isPrepared) {
                    // Ignored until the video is prepared. In portrait, resolveByClick rotates to
                    // landscape before the player opens its fullscreen window.
                    if (!ScreenUtils.isLandscape()) {
                        orientationUtils.resolveByClick()
                    }
                    binding!!.videoPlayer.startWindowFullscreen(this, true, true)
                }
            }
            binding!!.videoPlayer.setIsTouchWiget(true)
            // Starts the orientation helper in its portrait state, index 0.
            orientationUtils.setIsLand(0)
            isPlayerBuilt = true
        }

        val player = binding!!.videoPlayer.currentPlayer as VideoPlayerDetail
        // The last argument is the negation of isPlay. isPrepared is reset after the new URL is
        // set, so savePlaybackProgress and onClickStop write nothing until this video reports
        // onPrepared.
        player.setUpUrl(url, false, null, title, !isPlay)
        isPrepared = false
    }


    private var pipPending = false
    var localFileUrl = ""
    var currentVideo: CourseVideoEntity? = null
    fun playVideoEntity(data: CourseVideoEntity, isNext: Boolean = false): Job {
        // Stops the watch timer, which saves the outgoing position under the old playbackKey if
        // the player state allows. The tick counters then restart at zero.
        resetPlaybackState()
        // On a manual switch, the outgoing position is saved again when the player is in state 2,
        // 3 or 5. Skipping it for isNext keeps the 0 written by onAutoComplete.
        if (!isNext && playbackKey.isNotEmpty() && isPrepared && (
                    binding!!.videoPlayer.getCurrentPlayer()
                        .getCurrentState() == 2  || binding!!.videoPlayer.getCurrentPlayer()
                        .getCurrentState() == 3 || binding!!.videoPlayer.getCurrentPlayer()
                        .getCurrentState() == 5)
        ) {
            PreferenceStore.getInstance().putLong(
                playbackKey,
                binding!!.videoPlayer.getCurrentPlayer().gsyVideoManager.currentPosition
            )
        }

        currentVideo = data
        // currentResourceId from pathD is the key saveWatchRecord uses to find this video's
        // record.
        currentVideoId =data.md5
        currentResourceId = data.pathD
        // Every entry with the same bookId is set to true and all others to false.
        // notifyDataSetChanged then redraws the list with that marking.
        for (i in videoList.indices) {
            if (data.bookId == videoList[i].bookId) {
                videoList[i].downloaded = true
            } else {
                videoList[i].downloaded = false
            }
        }
        adapter.notifyDataSetChanged()

        thumbView = binding!!.videoPlayer.currentPlayer
            .findViewById<ImageView>(R.id.iv_thumb)
        if (thumbView != null) {
            thumbView?.setVisibility(View.VISIBLE)
            // Shows the entry's cover over the player until onPrepared hides it.
            Glide.with(this@MineDownloadDetailsActivity).load(data.coverUrl).into(thumbView!!)
        }
        // Stops the previous media before the new file is prepared.
        binding!!.videoPlayer.currentPlayer.gsyVideoManager.stop()

        // 播放进度信息
        playbackKey =
            PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)+data.md5 + data.id + data.title
        binding!!.videoPlayer.currentPlayer.findViewById<TextView>(R.id.gotoPosition).visibility =
            View.GONE
        // The position key joins user id, md5, id and title, so each user keeps separate resume
        // points per entry. The loading view stays up until the file work returns.
        showLoading()

      // Returns the coroutine job. The file work runs on the IO dispatcher within lifecycleScope,
      // so it is cancelled if the activity is destroyed first.
      return  lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            val tempDir = VideoDownloadManager.tempDir
            // The temporary name is the part of teacherName from its last slash on, slash
            // included, appended to tempDir. For example, a teacherName of a/b/v1.mp4 gives
            // tempDir + /v1.mp4.
            val playerPath = data.teacherName.substring(data.teacherName.lastIndexOf("/"))
            val newPath = tempDir + playerPath
            val tempFile = File(newPath)
            // A decrypted copy still in tempDir is reused. Otherwise the stored file at
            // teacherName is decrypted into tempDir, with data.filePath as the last argument. If
            // neither file exists, the URL is empty.
            localFileUrl =
                if (tempFile.exists() && tempFile.isFile) {
                    //本地缓存文件
                    "file://$tempFile"
                } else {
                    Log.d("TAG", "setPlayData111111: " + data.teacherName)
                    val file = File(data.teacherName)
                    if (file.exists() && file.isFile) {
                        val dirpath = VideoDownloadManager.tempDir
                        val playerpath = data.teacherName.substring(data.teacherName.lastIndexOf("/"))
                        val decFile = CryptoUtils.decryptFileStrict(
                            file,
                            dirpath,
                            playerpath,
                            data.filePath
                        )
                        "file://$decFile"
                    } else {
                        ""
                    }
                }

              val timestamp22 = System.currentTimeMillis()
                Log.d("TAG", "setPlayData22222222222: "+ timestamp22)
          // Back on the main thread, a non-empty URL starts playback, auto-playing when isNext. An
          // empty URL shows a dialog saying the system removed the cached file and the user should
          // delete and re-cache the section.
          withContext(kotlinx.coroutines.Dispatchers.Main) {
                    hideLoading()
              if(localFileUrl.isNotEmpty()){
                  // data.userId is passed as the title here and as the notification title below.
                  playCourseVideo(localFileUrl, data.userId, data.coverUrl, isAutoPlay = isNext)
                  if (isNext) {
                      sendNotificationBroadcast(this@MineDownloadDetailsActivity, data.userId)
                  }
              } else{
                  var dialog: CommonDialog? = null
                  dialog = CommonDialog(this@MineDownloadDetailsActivity)
                      .setMessage("缓存视频的文件被手机系统清理，请删除缓存小节，再重新缓存。")
                      .setConfirmOnly("确定") { dialog?.dismiss() }
                  dialog.show()
              }
                }

            }

        }


    /**
     * Set in onStop while in picture-in-picture and read when picture-in-picture ends.
     */
    var finishOnPipExit = false


    //─────────────────────────── PIP 控件 ──────────────────────────────
    private fun updatePipParams() {
        if (isPipSupported()) {
            val params = PictureInPictureParams.Builder()
            params.setAspectRatio(Rational(16, 9))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                params.setSeamlessResizeEnabled(true)
            }

            setPictureInPictureParams(params.build())
        }
    }

    private fun showPipControls() {
        binding!!.toolbar.llTitle.visibility = View.VISIBLE
    }

    private fun hidePipControls() {
        binding!!.toolbar.llTitle.visibility = View.GONE
    }

    //─────────────────────────── 保活功能 ─────────────────────────────
    private var isServiceRunning = false
    /**
     * Wake and Wi-Fi locks are taken in acquireWakeLocks and released only through
     * releaseWakeLocks.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null
    /**
     * Matched in onRequestPermissionsResult to recognise the foreground-service permission result.
     */
    private val permissionRequestCode = 1001
    /**
     * Holds the delayed service start, so stopKeepAliveService can cancel it by clearing this
     * handler.
     */
    private val handler2 = Handler(Looper.getMainLooper())

    // 开启保活
    private fun startKeepAlive() {
        // The locks are taken right away, whatever the permission outcome. The service itself
        // starts only once the permission is present or granted.
        if (hasForegroundPermission()) {
            scheduleKeepAlive()
        } else {
            requestForegroundPermission()
        }
        //初始化保活
        acquireWakeLocks()
    }

    private fun hasForegroundPermission(): Boolean {
        // Below Android 13, the check is skipped and treated as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK") ==
                    PackageManager.PERMISSION_GRANTED
        } else true
    }

    private fun requestForegroundPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf("android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK"),
                permissionRequestCode
            )
        }
    }

    private fun showForegroundServiceHint() {
        Toast.makeText(this, "前台服务未开启，会影响后台播放，请开启前台服务。", Toast.LENGTH_SHORT).show()
    }

    private fun scheduleKeepAlive() {
        // Starts the service 2 s later with the player's current title and type 2. From Android 8
        // on, it uses startForegroundService. isServiceRunning is set only if the start call does
        // not throw.
        handler2.postDelayed({
                val videoTitle =  binding!!.videoPlayer.currentPlayer.titleTextView.text.toString()
            val intent = Intent(this, VideoForegroundService::class.java).apply {
                action = "ACTION_START_KEEP_ALIVE"
                putExtra("EXTRA_VIDEO_TITLE", videoTitle)
                putExtra("EXTRA_VIDEO_TYPE", "2")
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
                isServiceRunning = true
            } catch (e: Exception) {
                Log.e("KeepAlive", "启动保活服务失败: ${e.message}")
            }
        }, 2000)
    }

    private fun acquireWakeLocks() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running with the screen off and is acquired without a
        // timeout. The high-performance Wi-Fi lock is likewise held until released.
        wakeLock = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or
                    PowerManager.ON_AFTER_RELEASE,
            "VideoApp::ActivityWakeLock"
        )
        wakeLock?.acquire()

        val wm = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "VideoApp::ActivityWifiLock")
        wifiLock?.acquire()
    }

    private fun releaseResources() {
        stopKeepAliveService()
        releaseWakeLocks()
    }

    private fun stopKeepAliveService() {
        // Clearing the handler first cancels a start still in its 2 s delay. The stop is sent to
        // the same service as an action. If sending throws, stopService is tried directly.
        handler2.removeCallbacksAndMessages(null)
        if (isServiceRunning) {
            try {
                val intent = Intent(this, VideoForegroundService::class.java).apply {
                    action = "ACTION_STOP_KEEP_ALIVE"
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
                isServiceRunning = false
            } catch (e: Exception) {
                Log.e("KeepAlive", "停止服务失败: ${e.message}")
                try { stopService(Intent(this, VideoForegroundService::class.java)) }
                catch (ex: Exception) { Log.e("KeepAlive", "直接停止服务也失败: ${ex.message}") }
            }
        }
    }

    private fun releaseWakeLocks() {
        try {
            // Only locks that are currently held are released. Any exception here is swallowed.
            if (wakeLock != null && wakeLock!!.isHeld) {
                wakeLock?.release()
            }
            if (wifiLock != null && wifiLock!!.isHeld) {
                wifiLock?.release()
            }
        } catch (e: Exception) {
        }
    }

    fun upDateOrientation(isLand: Boolean, isInit: Boolean = false) {
        try {
            val isAutoRotateEnabled = isAutoRotateEnabled(this@MineDownloadDetailsActivity)
            Log.d("TAG", "upDateOrientation isAutoRotateEnabled: $isAutoRotateEnabled")
            Log.d("TAG", "upDateOrientationDeviceUtils.isTablet(): ${DeviceUtils.isTablet()}")
            Log.d("TAG", "upDateOrientationisLand: ${isLand}")
            // Converts the app window size from pixels to dp by dividing by the screen density.
            var wdp = ScreenUtils.getAppScreenWidth() / ScreenUtils.getScreenDensity()
            var heightDp = ScreenUtils.getAppScreenHeight() / ScreenUtils.getScreenDensity()
            Log.d("TAG", "upDateOrientation-wdp: ${wdp}heightDp$heightDp")
            val isInMultiWindowMode = isInMultiWindowMode
            Log.d("TAG", "upDateOrientation-wisInMultiWindowMode: ${isInMultiWindowMode}")

            // 平板横屏且宽度足够时，列表移到右侧
            if (DeviceUtils.isTablet() && isLand && wdp>600f &&  heightDp < 600+wdp/39*21)  {
                // Example: a 1280 x 800 dp landscape tablet gives a limit of 600 + 1280 / 39 * 21
                // ≈ 1289.2. Since 800 is below that, the list moves into a 360 dp right panel. The
                // indexOfChild check keeps the view from being moved twice.
                if (binding!!.llBottom.indexOfChild(binding!!.llList) != -1) {
                    binding!!.llBottom.removeView(binding!!.llList)
                    binding!!.llRight.addView(binding!!.llList)
                }
                binding!!.llRight.layoutParams.width = SizeUtils.dp2px(360f)
                binding!!.llRight.requestLayout()

            } else if(!isInit) {
                // In any other case, the list moves back under the player and the right panel
                // collapses to zero width. During onCreate this branch is skipped.
                if (binding!!.llRight.indexOfChild(binding!!.llList) != -1) {
                    binding!!.llRight.removeView(binding!!.llList)
                    binding!!.llBottom.addView(binding!!.llList)
                }

                binding!!.llRight.layoutParams.width = SizeUtils.dp2px(0f)

                binding!!.llRight.requestLayout()

            }

        } catch (e: java.lang.Exception) {
            Log.d("TAG", "upDateOrientation: Exception" + e)
        }
    }


    //─────────────────────────── Timer 功能 ─────────────────────────────
    private var timerStarted = false
    private var timerActive = false
    /**
     * One tick every 3000 ms. saveWatchRecord adds 3 seconds to the total per tick, matching this
     * interval.
     */
    private var timerIntervalMs = 3000L
    private var playbackJob: Job? = null
    private var currentResourceId = ""
    /**
     * Counts ticks, not seconds, and is reset to 0 for each new video by resetPlaybackState.
     */
    private var watchSeconds = 0
    private var lastTickTime: Long = 0

    // 播放时长计数器
    private fun startTimer() {
        // Guards against a second loop. onPrepared and onResume can both call this for the same
        // video.
        if (timerStarted) return
        timerStarted = true
        timerActive = true

        // Runs on lifecycleScope's main dispatcher, so the loop can read the player. timerActive
        // is checked again after each delay, so a stop during the wait records no tick.
        playbackJob = lifecycleScope.launch {
            while (timerActive) {
                delay(timerIntervalMs)
                if (timerActive) {
                    val currentTime = System.currentTimeMillis()
                    watchSeconds += 1
                    lastTickTime = currentTime
                    saveWatchRecord(watchSeconds)
                    savePlaybackProgress()
                }
            }
        }
        // Saves once immediately, before the first tick.
        savePlaybackProgress()
        playbackJob?.start()
    }

    private fun stopPlaybackTimer() {
        timerStarted = false
        timerActive = false
        // Cancels the loop, then saves the position one last time while the player state still
        // allows it.
        playbackJob?.cancel()
        savePlaybackProgress()
    }

    private fun resetPlaybackState() {
        stopPlaybackTimer()
        // Called at the start of every playVideoEntity, so counters never carry over between
        // videos.
        watchSeconds = 0
        lastTickTime = 0
        savePlaybackProgress()
    }

    // 发送更新通知标题的广播
    private fun sendNotificationBroadcast(context: Context, title: String) {
        // Sends an implicit broadcast carrying the new title for the playback notification.
        val intent = Intent("cn.telrilix.action.UPDATE_NOTIFICATION")
        intent.putExtra("title", title)
        context.sendBroadcast(intent)
    }

    var currentVideoId = ""
    // 保存播放记录
    private fun saveWatchRecord(currentTick: Int) {
        // Records are a JSON list in RECORD_LIST, matched by user id and resource id. Example: at
        // position 125400 ms, a new record gets 3 and 125 as its last two arguments. An existing
        // one gains 3 on viewSumDuration and has viewDuration raised to 125 only if it was lower.
        val userId = PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)
        val courses = PreferenceStore.getInstance().getString(AppUrls.RECORD_LIST)
        if (courses.isNullOrEmpty()) {
            val courseList: ArrayList<RecordEntity> = ArrayList()
            val newCourse = RecordEntity(
                userId!!,
                currentResourceId,
                3,
                (binding!!.videoPlayer.currentPlayer!!
                    .gsyVideoManager.currentPosition / 1000).toInt()
            )
            courseList.add(newCourse)
            // 将列表转换为JSON字符串并保存
            PreferenceStore.getInstance().putString(AppUrls.RECORD_LIST, gson.toJson(courseList))
        } else {
            val type = (object : TypeToken<ArrayList<RecordEntity>>() {}).type
            val courseList = gson.fromJson<ArrayList<RecordEntity>>(courses, type)
            var courseExists = false

            // 遍历列表检查课程是否存在
            for (course in courseList) {
                if (course.customerId == userId && course.resourceId == currentResourceId) {
                    courseExists = true
                    // 如果课程已存在，更新时长
                    course.viewSumDuration = course.viewSumDuration + 3
                    if (binding!!.videoPlayer.currentPlayer!!
                            .gsyVideoManager.currentPosition / 1000 > course.viewDuration
                    ) {
                        course.viewDuration = (binding!!.videoPlayer.currentPlayer!!
                            .gsyVideoManager.currentPosition / 1000).toInt()
                    }
                    break
                }
            }

            // 如果课程不存在，则添加新课程
            if (!courseExists) {
                val newCourse = RecordEntity(
                    userId!!,
                    currentResourceId,
                    3,
                    (binding!!.videoPlayer.currentPlayer!!
                        .gsyVideoManager.currentPosition / 1000).toInt()
                )
                courseList.add(newCourse)
            }

            // 将更新后的列表重新转换为JSON字符串并保存
            PreferenceStore.getInstance().putString(AppUrls.RECORD_LIST, gson.toJson(courseList))
        }
    }

    //保存播放进度
    private fun savePlaybackProgress() {
        // Writes the position only for a prepared, unfinished video in player state 2, 3 or 5.
        // This keeps onAutoComplete's 0 from being overwritten.
        if (isPrepared && !isCompleted &&
            (binding!!.videoPlayer.currentState == 2 ||
                    binding!!.videoPlayer.currentState == 3 ||
                    binding!!.videoPlayer.currentState == 5)
        ) {
            PreferenceStore.getInstance().putLong(
                playbackKey,
                binding!!.videoPlayer.gsyVideoManager.currentPosition
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage){
        // Any EventMessage with this action, posted from elsewhere, closes the screen.
        if(msg.action== "CloseMineDownloadDetailsActivity"){
            finish()
        }
    }


    /**
     * Picture-in-picture needs Android 8 or later and the system feature to be present.
     */
    private fun isPipSupported() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        packageManager.hasSystemFeature("android.software.picture_in_picture")
    } else false


    companion object {
        @JvmStatic
        @SuppressLint("StaticFieldLeak")
        var instance: MineDownloadDetailsActivity? = null
            private set

        /**
         * Copies the bundle into the intent's extras. A flag of 1 also sets NEW_TASK and
         * CLEAR_TOP, for callers outside an activity or to reuse an existing instance.
         */
        @JvmStatic
        fun startActivity(context: Context, bundle: Bundle, flag: Int = 0) {
            val intent = Intent(context, MineDownloadDetailsActivity::class.java)
            bundle.let { intent.putExtras(it) }
            if (flag == 1) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }
}
