/*
 * Shows a server-fetched list of video resources and plays the selected one in a GSY player, with
 * the rest of the list below or beside it. A tap on a list item, or the end of a video, changes
 * currentId and runs refreshList → playEntity → startPlayback → playVideo. The player reports back
 * through GSY callbacks and through playerEvent. Playback positions are stored in PreferenceStore
 * under playKey: a timer saves them while playing, and they are also saved on stop, on pause and
 * before switching, then restored in onPrepared. The background-play preferences decide in
 * onPause, onResume and onDestroy whether the video pauses or a foreground keep-alive service plus
 * wake and Wi-Fi locks take over.
 */
package cn.telrilix.ui.resources

import android.Manifest
import android.annotation.SuppressLint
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
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.ResourcesVideoAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.Resources2DataEntity
import cn.telrilix.entity.Resources2Entity
import cn.telrilix.service.VideoForegroundService
import cn.telrilix.utils.CacheCleaner
import cn.telrilix.view.video.VideoPlayerDetail
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import config.AppUrls
import config.ConfigKeys
import app.binding.ActivityResourcesVideoBinding
import app.crypto.VideoDownloadManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.common.PreferenceStore
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

class ResourcesVideoActivity : BaseActivity<ActivityResourcesVideoBinding>() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: ResourcesVideoActivity? = null

        /**
         * Copies every extra of the bundle into the intent; the "id" and "id2" extras are read
         * lazily below. Only flag 1 adds NEW_TASK|CLEAR_TOP; any other value starts the activity
         * with default flags.
         */
        @JvmStatic
        fun launch(context: Context, bundle: Bundle, flag: Int = 0) {
            val intent = Intent(context, ResourcesVideoActivity::class.java)
            intent.putExtras(bundle)
            if (flag == 1) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    /**
     * relationId of the entity to play first; falls back to an empty string when the extra is
     * absent, in which case no entity is matched and nothing auto-plays.
     */
    val intentId by lazy { intent?.getStringExtra("id") ?: "" }
    /**
     * Used as the query id for the resource list and as the middle part of every playKey, so saved
     * positions are scoped per list as well as per user.
     */
    val intentId2 by lazy { intent?.getStringExtra("id2") ?: "" }


    private var completed = false
    var playingEntity: Resources2DataEntity? = null
    /**
     * True only between onPrepared and the next playVideo call; every position save checks it so a
     * half-loaded video never writes a position.
     */
    private var prepared = false
    /**
     * Set by the prepare, resume, stop, error and auto-complete callbacks; onResume resumes the
     * player only when this and prepared are both true.
     */
    private var playing = false
    /**
     * Mirrors onPause/onResume; onConfigurationChanged skips the player's fullscreen rotation
     * while the activity is paused.
     */
    private var paused = false
    /**
     * Set when a video finishes so saveProgress cannot overwrite the 0 written in onAutoComplete;
     * cleared again in the next onPrepared.
     */
    private var autoComplete = false
    /**
     * Guards the one-time GSYVideoOptionBuilder setup in playVideo; later calls only change the
     * URL.
     */
    private var initialized = false
    /**
     * Marks that onPrepared queued a restore seek, so seek-complete event 4 shows the "located"
     * hint once and then clears it.
     */
    private var seekTo = false
    /**
     * Adapter callback type 0 means an item was picked: it makes that item current and replays
     * through refreshList; other types are ignored.
     */
    val adapter by lazy {
        ResourcesVideoAdapter { position, type ->
            when (type) {
                0 -> {
                    currentId = displayList[position].relationId
                    refreshList()
                }
            }
        }
    }
    /**
     * Set only after a start intent was sent without throwing; stopKeepAliveService sends a stop
     * intent only while this is true.
     */
    private var serviceStarted = false
    var loadingFlag = false
    /**
     * Ticker coroutine from startTimer; cancelled by cancelTimer, and also ends with
     * lifecycleScope when the activity is destroyed.
     */
    private var timerJob: Job? = null
    private var timerCount = 0
    private var lastUpdateTime = 0L
    /**
     * Loop condition for the ticker; cleared by cancelTimer so the loop ends at its next check
     * even if cancellation arrives late.
     */
    private var timerRunning = false
    /**
     * Keeps startTimer from launching a second ticker while one is active.
     */
    private var timerStarted = false
    /**
     * Ticker period in milliseconds; with 3000, a 30-second play produces about 10 saves.
     */
    private var timerInterval = 3000L
    private var pendingMvKey = ""
    /**
     * Preference key for the current video's saved position, built in playEntity as user id +
     * intentId2 + relationId; empty until the first entity is played.
     */
    var playKey = ""
    private var playbackSpeed = 1.0f
    /**
     * Cover image inside the player; shown with the entity's cover on each switch and hidden about
     * 100–200 ms after prepare or the restore seek.
     */
    var thumbView: ImageView? = null
    /**
     * Created lazily against the player view; kept disabled until the first onPrepared so the
     * screen does not rotate before anything plays.
     */
    val orientationUtils by lazy { OrientationUtils(this, binding.videoPlayer) }
    private var currentEntity: Resources2DataEntity? = null
    /**
     * relationId of the entity now playing; changing it and calling refreshList is how another
     * video is chosen.
     */
    private var currentId = ""
    /**
     * Same entities as allEntities but with the current one moved to index 0; this is what the
     * adapter displays.
     */
    var displayList = ArrayList<Resources2DataEntity>()
    /**
     * Server order of the entities; "next" is always computed from this list, not from
     * displayList.
     */
    var allEntities = ArrayList<Resources2DataEntity>()

    // 唤醒锁（防止休眠）
    private var wakeLock: PowerManager.WakeLock? = null
    // WiFi锁（防止WiFi休眠）
    private var wifiLock: WifiManager.WifiLock? = null

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityResourcesVideoBinding {
        return ActivityResourcesVideoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init=true lets this call move the list into the right panel on a wide landscape tablet
        // but never moves it back, since the starting layout already has it at the bottom.
        updateOrientation(ScreenUtils.isLandscape(), true)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Resets the shared speed value to normal for each new screen; onDestroy resets it again.
        AppUrls.playSpeed = 1.0f
    }

    override fun onResume() {
        super.onResume()
        paused = false
        if (orientationUtils != null) {
            orientationUtils.setIsPause(false)
        }

        // The background-play key is user id + BACKGROUND_PLAY. Without it, a video paused by
        // onPause is resumed here; with it, the app is back in the foreground, so the keep-alive
        // service and locks started in onPause are stopped.
        if (!PreferenceStore.getInstance().contains(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + AppUrls.BACKGROUND_PLAY)) {
            if (playing && prepared) {
                // Resumes only a video that was prepared and playing, so a video the user stopped
                // stays stopped.
                binding.videoPlayer.currentPlayer.onVideoResume()
            }
            if ((prepared || playing) && pendingMvKey.isNotEmpty()) {
                startTimer()
            }
        } else {
            stopKeepAlive()
        }
    }

    override fun initView() {
        enableEdgeToEdge()

        // 应用窗口插入适配
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system bar insets so edge-to-edge content is not drawn under
            // the status or navigation bars; returning insets lets children see them too.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // 设置刘海屏模式（如果可用）
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            // Lets the window extend into the cutout area on short edges (API 28+), so the
            // landscape player can use the full screen.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }


        // 设置基本属性
        (binding.videoPlayer.currentPlayer as VideoPlayerDetail).isAutoPlay = true
        binding.videoPlayer.titleTextView.visibility = View.GONE
        binding.videoPlayer.backButton.visibility = View.GONE

        // 初始化缩略图视图
        thumbView = binding.videoPlayer.findViewById(R.id.iv_thumb)

        // 设置方向工具
        orientationUtils.setEnable(false)


        // 设置标题
        binding.toolbar.tvTitle.text = "资源详情"

        // 设置列表
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        adapter.muted = true
    }

    override fun initListener() {
        binding.videoPlayer.setOptionCallback(object : VideoPlayerDetail.PlayerEventCallback {
            override fun onPlayerEvent(operation: Int, extra: Float) {
                playerEvent(operation, extra)
            }
        })
    }

    override fun initData() {
        loadResources()
    }

    @SuppressLint("AutoDispose")
    fun loadResources() {
        // Requests list type "2" for intentId2; LifecycleTransformer ties the request to this
        // activity, and a failure goes to onLoadError, which ignores it, leaving the list empty.
        ApiClient.create(ServerApi::class.java)
            .getResourceList(intentId2, "2")
            .compose(LifecycleTransformer(this@ResourcesVideoActivity))
            .subscribe(
                ResultObserver(
                    this@ResourcesVideoActivity,
                    { onResourceListLoaded(it) },
                    { onLoadError(it) }
                )
            )
    }

    // 处理资源列表加载成功
    private fun onResourceListLoaded(resources: List<Resources2Entity>) {

        // 从Intent获取当前id
        currentId = intentId

        // 处理展示列表
        displayList.clear()
        // Both lists are cleared before filling, so a repeated load replaces the entries instead
        // of appending to them.
        allEntities.clear()

        // Only the first returned group is used; an empty response gives the adapter an empty list
        // and starts no playback.
        if (resources.isNotEmpty()) {
            // 更新全部实体列表
            allEntities.addAll(resources[0].list)

            // 更新当前实体
            for (dataEntity in allEntities) {
                // Example: entities [A, B, C] with currentId B play B and give displayList [B, A,
                // C]. If several entities share the id, each one is played in turn and the last
                // one ends up first.
                if (dataEntity.relationId == currentId) {
                    currentEntity = dataEntity
                    playEntity(dataEntity)  // 播放当前实体
                    displayList.add(0, dataEntity)
                    binding.tvVideoTitle.text = dataEntity.name
                    binding.tvTime.text = dataEntity.duration
                    binding.tvLook.text = dataEntity.readCount
                } else {
                    displayList.add(dataEntity)
                }
            }
        }

        // The adapter receives displayList itself, so the later clear/addAll in refreshList
        // updates it in place before notifyDataSetChanged.
        adapter.setNewData(displayList)
    }

    // 加载失败时不做处理
    private fun onLoadError(error: Throwable) {
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshList(noComplete: Boolean = false) {

        // 更新缓存中的实体
        val newDisplayList = mutableListOf<Resources2DataEntity>()
        // Rebuilds the current-first ordering for the new currentId and starts its playback.
        // noComplete is true when auto-advancing: the old position is not saved, and a title
        // broadcast is sent.
        allEntities.forEach { entity ->
            if (entity.relationId == currentId) {
                currentEntity = entity

                playEntity(entity, noComplete)  // 播放当前实体

                newDisplayList.add(0, entity)
                binding.tvVideoTitle.text = entity.name
                binding.tvTime.text = entity.duration
                binding.tvLook.text = entity.readCount
            } else {
                newDisplayList.add(entity)
            }
        }

        // 更新展示列表
        displayList.clear()
        displayList.addAll(newDisplayList)
        // Calls for a full rebind because the item at index 0 changes and every other item shifts.
        adapter.notifyDataSetChanged()
    }

    // 发送标题更新广播
    private fun sendTitleBroadcast(context: Context, title: String) {
        // Carries only the new title; it is sent from playEntity when an auto-advance starts a new
        // video, so the receiver can update the notification text.
        val intent = Intent("cn.telrilix.action.UPDATE_NOTIFICATION")
        intent.putExtra("title", title)
        context.sendBroadcast(intent)
    }

    private fun updateOrientation(isLand: Boolean, init: Boolean = false) {
        // Moves llList between the bottom area and a 360 dp right panel. Failures are only logged,
        // so a layout error never crashes the rotation.
        try {
            // 检查系统自动旋转是否开启
            val isAutoRotateOn = isAutoRotateEnabled(this)
            Log.d("Orientation", "upDateOrientation isAutoRotateEnabled: $isAutoRotateOn")

            // 检测是否为平板
            val isTablet = DeviceUtils.isTablet()
            Log.d("Orientation", "upDateOrientationDeviceUtils.isTablet(): $isTablet")

            Log.d("Orientation", "upDateOrientationisLand: $isLand")

            // 获取屏幕宽度，dp为单位
            val widthDp = ScreenUtils.getAppScreenWidth().toFloat() / ScreenUtils.getScreenDensity()

            // 获取屏幕高度，转换为dp
            val heightDp = ScreenUtils.getAppScreenHeight().toFloat() / ScreenUtils.getScreenDensity()

            Log.d("Orientation", "upDateOrientation-wdp: ${widthDp}heightDp$heightDp")

            // 是否处于分屏模式
            val isInMultiWindowMode = isInMultiWindowMode

            Log.d("Orientation", "upDateOrientation-wisInMultiWindowMode: $isInMultiWindowMode")

            // 平板横屏且宽度足够时，列表移到右侧
            if (isTablet && isLand && widthDp > 600 && heightDp < (widthDp / 39f * 21f) + 600) {
                // The list goes to the right only on a landscape tablet wider than 600 dp.
                // Example: 1280×800 dp gives 1280/39×21+600 ≈ 1289, and 800 < 1289, so it moves.
                // The indexOfChild check keeps the view from being added twice.
                if(binding.llBottom.indexOfChild(binding.llList) != -1) {
                    binding.llBottom.removeView(binding.llList)
                    binding.llRight.addView(binding.llList)
                }
                binding.llRight.layoutParams.width = SizeUtils.dp2px(360F)
                binding.llRight.requestLayout()
            }
            else if(!init) {
                // Any other layout, except the initial call, moves the list back to the bottom and
                // collapses the right panel to 0 width.
                if(binding.llRight.indexOfChild(binding.llList) != -1) {
                    binding.llRight.removeView(binding.llList)
                    binding.llBottom.addView(binding.llList)
                }
                binding.llRight.layoutParams.width = SizeUtils.dp2px(0F)
                binding.llRight.requestLayout()
            }
        } catch (e: Exception) {
            Log.d("Orientation", "upDateOrientation: Exception$e")
        }
    }

    /**
     * Matched in onRequestPermissionsResult so that only this permission request starts the
     * keep-alive service.
     */
    private val requestCode = 1001
    /**
     * Holds the delayed service start; stopKeepAliveService clears all of its pending callbacks,
     * which cancels a start queued less than 2 s before.
     */
    private var handler3 : Handler = Handler(Looper.getMainLooper())

    /**
     * 安全启动保活服务
     */
    private fun startKeepAliveDelayed() {
        // Starts the service 2000 ms later instead of during onPause; stopKeepAliveService removes
        // this callback if the user returns first.
        handler3.postDelayed({
            startKeepAliveService()
        }, 2000)
    }


    /**
     * Below API 34 the permission check always passes. On API 34+ without it, the service is
     * started from onRequestPermissionsResult instead. Wake and Wi-Fi locks are taken in every
     * case.
     */
    private fun startKeepAliveOrRequest() {
        if (hasForegroundPermission()) {
            startKeepAliveDelayed()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestForegroundPermission()
            }
        }
        acquireWakeLocks()
    }

    private fun hasForegroundPermission(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK) == PackageManager.PERMISSION_GRANTED
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestForegroundPermission() {
        requestPermissions(arrayOf(Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK), requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode) {

            // Only the first result is checked. An empty array, as when the dialog is dismissed,
            // counts as a refusal and shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，启动服务
                startKeepAliveDelayed()
            } else {
                // 权限被拒绝，显示提示
                showForegroundDisabledToast()
            }
        }
    }

    private fun showForegroundDisabledToast() {
        // 显示前台服务未开启的提示
        Toast.makeText(this, "前台服务未开启，会影响后台播放，请开启前台服务。", Toast.LENGTH_SHORT).show()
    }

    /**
     * 启动保活服务
     */
    private fun startKeepAliveService() {
        // 获取视频标题
        val title = binding.videoPlayer.currentPlayer.titleTextView.text.toString()

        // 创建启动Intent
        val intent = Intent(this, VideoForegroundService::class.java).apply {
            action = "ACTION_START_KEEP_ALIVE"
            // 传递视频标题和类型
            putExtra("EXTRA_VIDEO_TITLE", title)
            putExtra("EXTRA_VIDEO_TYPE", "2")
        }

        try {
            // startForegroundService is needed from API 26 to start a service while the app may be
            // leaving the foreground; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
            // Reached only if the start call did not throw, so a failed start leaves the flag
            // false and no stop intent is sent later.
            serviceStarted = true
        } catch (e: Exception) {
            "启动保活服务失败: ${e.message}"
        }
    }

    /**
     * 停止保活
     */
    private fun stopKeepAlive() {
        // 停止保活服务
        stopKeepAliveService()

        // 释放唤醒锁
        releaseWakeLocks()
    }

    /**
     * 停止保活服务
     */
    private fun stopKeepAliveService() {
        // Cancels a start that is still waiting in handler3 before deciding whether a stop intent
        // is needed.
        handler3.removeCallbacksAndMessages(null)
        if (serviceStarted) {
            try {
                val intent = Intent(this, VideoForegroundService::class.java).apply {
                    action = "ACTION_STOP_KEEP_ALIVE"
                }

                // Android 8.0+ 使用startForegroundService
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The stop request is sent as a start command with ACTION_STOP_KEEP_ALIVE, so
                    // the service handles its own shutdown.
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
                serviceStarted = false
            } catch (e: Exception) {
                "停止服务失败: ${e.message}"
                // If the stop command cannot be delivered, the service is stopped directly;
                // serviceStarted then stays true.
                try {
                    stopService(Intent(this, VideoForegroundService::class.java))
                } catch (e2: Exception) {
                    "直接停止服务也失败: ${e2.message}"
                }
            }
        }
    }

    private fun playNextEntity() {
        try {
            // Finds the entry after currentId in allEntities. Example: with 3 entities and the
            // current one at index 2, index becomes 3, so the toast shows. If currentId is absent,
            // index stays 0 and the first entity plays.
            var index = 0
            for (i in allEntities.indices) {
                if (allEntities[i].relationId == currentId) {
                    index = i + 1
                    break
                }
            }

            // refreshList(true) plays the next entity without saving the old position, because
            // onAutoComplete already wrote 0 for it.
            if (index <= allEntities.size - 1) {
                currentId = allEntities[index].relationId

                refreshList(true)
            } else {
                if (index <= allEntities.size) {
                    showToast("该目录播放完成")
                }
            }
        } catch (e: Exception) {

        }
    }


    private fun startTimer() {
        // Called from onPrepared for each new video; resetPlayback clears timerStarted first, so
        // each video gets a fresh ticker.
        if (timerStarted) {
            return
        }

        timerStarted = true
        timerRunning = true

        // lifecycleScope runs the loop on the main thread and cancels it when the activity is
        // destroyed.
        timerJob = lifecycleScope.launch {
            if (!timerRunning) {
                return@launch
            }

            delay(timerInterval)

            // The first save comes one interval after the start, then one each interval. Example:
            // after 9 s, timerCount is 3 and progress has been saved 3 times by the loop.
            while (timerRunning) {
                timerCount++
                lastUpdateTime = System.currentTimeMillis()
                // 回调进度，传入计时次数
                onProgressChanged(timerCount)

                // 保存进度
                saveProgress()

                delay(timerInterval)
            }
        }

        // Saves once right away, before the first tick; this is still subject to the same state
        // checks in saveProgress.
        saveProgress()
        timerJob?.start()
    }

    private fun cancelTimer() {
        // Clearing both flags lets a later startTimer launch again, and the final save keeps the
        // position of the moment playback stopped.
        timerStarted = false
        timerRunning = false
        timerJob?.cancel()
        saveProgress() // 停止时保存进度

    }

    /**
     * 计时器每次触发时的进度回调
     */
    private fun onProgressChanged(currentTime: Int) {
    }

    private fun saveProgress(){
        // Writes the position only after prepare, not after a completed video, and only while the
        // player's currentState is 2, 3 or 5.
        if (prepared && !autoComplete && (binding.videoPlayer.currentState == 2 ||
                        binding.videoPlayer.currentState == 3 ||
                    binding.videoPlayer.currentState == 5)) {

            PreferenceStore.getInstance().savePosition(
                playKey,
                binding.videoPlayer.gsyVideoManager.currentPosition
            )
        }
    }


    override fun onDestroy() {
        // Tears down in order: speed reset, sensor listeners, player callbacks, keep-alive (only
        // when background play is on), player release and temp files, then EventBus after
        // super.onDestroy.
        AppUrls.playSpeed = 1.0f
        // 释放orientationUtils的所有传感器监听
        orientationUtils.releaseListener()
        // Clears the callbacks before release so that onAutoComplete or onPrepared cannot fire
        // into an activity that is being destroyed.
        binding.videoPlayer.setVideoAllCallBack(null)

        // 停止保活服务和Lock
        if( PreferenceStore.getInstance().contains(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + AppUrls.BACKGROUND_PLAY) ) {
            stopKeepAlive()
        }
        if (binding.videoPlayer != null) {
            binding.videoPlayer.release()
        }
        // Deletes the download manager's temporary directory each time this screen closes.
        CacheCleaner.INSTANCE.deleteFilePath(VideoDownloadManager.tempDir)
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onPause() {
        super.onPause()
        // With BACKGROUND_PLAY or KEEP_PLAYING set, the video keeps playing; only BACKGROUND_PLAY
        // also starts the service and locks. With neither, the video is paused, and the timer is
        // cancelled only when both of its conditions hold.
        paused = true
        if (orientationUtils != null) {
            orientationUtils.setIsPause(true)
        }

        // 检查后台服务开关状态
        if ( PreferenceStore.getInstance().contains(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + AppUrls.BACKGROUND_PLAY) || PreferenceStore.getInstance().contains(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + AppUrls.KEEP_PLAYING) ) {

            // 开启了后台服务时启动保活或申请权限
            if( PreferenceStore.getInstance().contains(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + AppUrls.BACKGROUND_PLAY) ) {
                startKeepAliveOrRequest()
            }
        } else {
            // 后台服务开关关闭，退出时暂停视频

            // 暂停正在播放的视频
            binding.videoPlayer.currentPlayer.onVideoPause()

            // 视频暂停时停止计时器
            if ((prepared || playing) && pendingMvKey.isNotEmpty()) {
                cancelTimer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun acquireWakeLocks() {
        // Takes a partial wake lock, which keeps the CPU running with the screen off, and a
        // high-performance Wi-Fi lock. Both are acquired without a timeout, so they stay held
        // until releaseWakeLocks.
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "VideoApp::ActivityWakeLock"
        )
        wakeLock?.acquire()

        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "VideoApp::ActivityWifiLock")
        wifiLock?.acquire()
    }

    private fun releaseWakeLocks() {
        try {
            // Releases only locks that are still held, so calling this when nothing was acquired
            // does nothing; other errors are swallowed.
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
            if (wifiLock?.isHeld == true) {
                wifiLock?.release()
            }
        } catch (e: Exception) {
            // 静默处理异常
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        // Receives EventBus messages on the main thread; only the "CloseResourcesVideoActivity"
        // action is handled and all others are ignored.
        when (msg.action) {
            "CloseResourcesVideoActivity" -> {
                finish()
            }
        }
    }

    fun startPlayback(url: String, title: String, imgUrl: String, clearSavedPosition: Boolean = false, isHls: Boolean = false) {
        // Note the argument order: imgUrl comes first and the URL is passed as newMvKey.
        // startPlayLogic then begins loading the URL set by playVideo.
        playVideo(imgUrl, url, title, clearSavedPosition, isHls)
        binding.videoPlayer.currentPlayer.startPlayLogic()
    }

    @SuppressLint("SetTextI18n")
    fun playVideo(imgUrl: String, newMvKey: String, mvName: String, clearSavedPosition: Boolean = false, isHls: Boolean = false) {
        Log.d("video url", "playVideo: imgUrl${imgUrl}")


        // playEntity has already switched playKey to the new entity, so this hint shows the new
        // video's saved position, formatted by stringForTime.
        if (playKey.isNotEmpty()) {
            // 获取当前视频的播放位置
            val currentTime =
                PreferenceStore.getInstance().getPosition(playKey)
            Log.d(
                "video",
                "playVideo: currentMvKey${playKey}currentTime${currentTime}"
            )
            if (currentTime > 0) {
                binding.videoPlayer.currentPlayer
                    .findViewById<TextView>(R.id.gotoPosition).text =
                    "正在为您定位至" + " " + CommonUtil.stringForTime(
                        currentTime
                    )
                binding.videoPlayer.currentPlayer
                    .findViewById<TextView>(R.id.gotoPosition).visibility = View.VISIBLE
            } else {
                binding.videoPlayer.currentPlayer
                    .findViewById<TextView>(R.id.gotoPosition).visibility = View.GONE
            }
        }
        // The options and callbacks below are applied to the player only once; later videos reuse
        // them, so a title set here belongs to the first video.
        if (!initialized) {
            // 使用GSYVideoOptionBuilder进行所有配置
            GSYVideoOptionBuilder()
                .setDismissControlTime(10000)
                .setRotateViewAuto(false) // 使用自定义的 orientationUtils
                .setVideoTitle(mvName)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setReleaseWhenLossAudio(false)
                .setShowPauseCover(false) // 禁用暂停封面
                .setLooping(false) // 禁止循环播放
                .setSeekRatio(20f) // 设置拖动进度的比例
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(
                        url: String?,
                        vararg objects: Any?
                    ) {
                        // On prepare, the saved position is sought right away and again after 100
                        // ms. The player is marked prepared and playing, rotation is allowed, and
                        // the ticker and read counter start.
                        super.onPrepared(url, *objects)
                        if (orientationUtils == null) {
                            throw NullPointerException("initVideo() or initVideoBuilderMode() first")
                        }

                        // 播放开始时恢复进度
                        if (playKey.isNotEmpty()) {
                            // 获取当前视频的播放位置
                            val currentTime = PreferenceStore.getInstance().getPosition(playKey)
                            if (currentTime > 0) {
                                // The first seek is immediate; the delayed seek below repeats it
                                // and also drives the thumbnail and hint handling.
                                binding.videoPlayer.currentPlayer.gsyVideoManager.seekTo(
                                    currentTime
                                )
                            }
                        }

                        // 播放开始后，允许旋转
                        orientationUtils.setEnable(true)

                        // From here on, saveProgress and onClickStop may write positions for this
                        // video.
                        prepared = true
                        playing = true
                        thumbView =
                            binding.videoPlayer.currentPlayer.findViewById<ImageView?>(R.id.iv_thumb)
                        if (playKey.isNotEmpty()) {
                            val currentTime =
                                PreferenceStore.getInstance().getPosition(playKey)
                            Log.d(
                                "video",
                                "playVideo: currentMvKey${playKey}currentTime${currentTime}"
                            )
                            if (currentTime > 0) {
                                // Flags the pending seek so that seek-complete event 4 shows the
                                // "located" hint. The "locating" hint is hidden 2 s after the
                                // delayed seek if it is still visible.
                                seekTo = true
                                Handler(Looper.getMainLooper()).postDelayed(
                                    {
                                        binding.videoPlayer.currentPlayer.gsyVideoManager.seekTo(
                                            currentTime
                                        )
                                        // 跳转进度并隐藏缩略图
                                        thumbView?.visibility = View.GONE
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            {
                                                if (currentTime > 0 &&
                                                    binding.videoPlayer.currentPlayer.findViewById<TextView?>(R.id.gotoPosition).visibility == View.VISIBLE
                                                ) {
                                                    binding.videoPlayer.currentPlayer
                                                        .findViewById<TextView?>(R.id.gotoPosition).visibility =
                                                        View.GONE
                                                }
                                            },
                                            2000
                                        )
                                    }, 100
                                )
                            } else {
                                // 无保存进度，直接隐藏缩略图
                                thumbView?.let { thumbView ->
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        thumbView.visibility = View.GONE
                                    }, 100)
                                }
                            }
                        } else {
                            // 无播放key，直接隐藏缩略图
                            thumbView?.let { thumbView ->
                                Handler(Looper.getMainLooper()).postDelayed({
                                    thumbView.visibility = View.GONE
                                }, 100)
                            }
                        }
                        // Cleared here so positions of the newly prepared video can be saved
                        // again. The read count is incremented on every prepare, including replays
                        // of the same entity.
                        autoComplete = false
                        startTimer()

                        //阅读数量自增
                        incrReadCount2()

                    }

                    // 播放完成后自动播放下一个
                    override fun onAutoComplete(
                        url: String?,
                        vararg objects: Any?
                    ) {
                        super.onAutoComplete(url, *objects)
                        // 重置播放进度
                        autoComplete = true
                        // Resets the saved position to 0 so a finished video starts from the
                        // beginning next time; autoComplete blocks timer saves from overwriting
                        // it.
                        PreferenceStore.getInstance().putInt(playKey, 0)
                        playing = false

                        // 延迟后播放下一个
                        val params =
                            Handler(Looper.getMainLooper())
                        // Advances 500 ms after completion; playNextEntity shows a toast instead
                        // when the last entity has finished.
                        params.postDelayed({ playNextEntity()  }, 500)
                    }

                    // 记录当前进度
                    override fun onClickStop(
                        url: String?,
                        vararg objects: Any?
                    ) {
                        super.onClickStop(url, *objects)
                        // A user stop saves the exact position at once, rather than waiting for
                        // the next 3 s tick.
                        if (prepared) {
                            PreferenceStore.getInstance().savePosition(
                                playKey,
                                binding.videoPlayer.currentPlayer.gsyVideoManager.currentPosition
                            )
                        }
                        playing = false
                    }

                    override fun onClickResume(
                        url: String?,
                        vararg objects: Any?
                    ) {
                        super.onClickResume(url, *objects)
                        playing = true
                    }

                    override fun onPlayError(
                        url: String?,
                        vararg objects: Any?
                    ) {
                        super.onPlayError(url, *objects)
                        playing = false

                        // 拼接参数用于日志
                        val params = StringBuilder()
                        // Joins the extra callback values without separators, only for the log
                        // line.
                        for (i in objects.indices) {
                            params.append(objects[i])
                        }
                        Log.d(
                            "video",
                            "onPlayError: url${url}objects${params}"
                        )
                    }

                    override fun onQuitFullscreen(
                        url: String?,
                        vararg objects: Any?
                    ) {
                        super.onQuitFullscreen(url, *objects)

                        // On phones, leaving fullscreen returns the screen to portrait; tablets
                        // keep their current orientation.
                        if (orientationUtils != null && !DeviceUtils.isTablet())
                            orientationUtils.backToProtVideo()
                    }
                })
                .setLockClickListener { view, lock ->
                    if (orientationUtils != null) {
                        //配合下方的onConfigurationChanged
                        orientationUtils.setEnable(!lock)
                    }
                }
                .build(binding.videoPlayer)

            // Ignored until the video is prepared. In portrait, resolveByClick rotates the screen
            // first, then the player opens its own fullscreen window.
            binding.videoPlayer.fullscreenButton.setOnClickListener {
                if (!prepared) {
                    return@setOnClickListener
                }
                if (!ScreenUtils.isLandscape()) {
                    orientationUtils.resolveByClick()
                }

                //直接横屏
                binding.videoPlayer.startWindowFullscreen(this, true, true)
            }


            binding.videoPlayer.setIsTouchWiget(true)

            // 初始为竖屏状态
            orientationUtils.isLand = 0
            // isLand = 0 records portrait as the starting orientation for orientationUtils before
            // the builder is marked done.
            initialized = true
        }

        // 设置播放URL
        (binding.videoPlayer.currentPlayer as VideoPlayerDetail).setUpUrl(
            newMvKey,
            false,
            null,
            mvName,
            !clearSavedPosition
        )


        // m3u8 需要指定扩展名
        binding.videoPlayer.currentPlayer.setOverrideExtension(if(isHls) "m3u8" else "")
        // Cleared after every URL change; it becomes true again only in onPrepared, so no position
        // is saved for a video that has not loaded.
        prepared = false
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("orientation", "onConfigurationChanged: isPrepare${prepared}isPause${paused}")
        // Phones rotate into and out of fullscreen only while a prepared video is in the
        // foreground. The list layout is updated on every change, with init=false, so it can move
        // back to the bottom.
        if (prepared && !paused && !DeviceUtils.isTablet()) {
            //如果旋转了就全屏
            // 平板上旋转后对播放器不进行更改
            binding.videoPlayer.onConfigurationChanged(
                this,
                newConfig,
                orientationUtils,
                true,
                true
            )
        }

        // 方向改变，通知修改UI，不对组件内方法更新
        updateOrientation(
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
    }

    override fun onBackPressed() {

        Log.d("orientation", "onBackPressed: ${orientationUtils.isLand}")
        Log.d(
            "orientation",
            "onBackPressed binding.videoPlayer.isIfCurrentIsFullscreen: ${binding.videoPlayer.isIfCurrentIsFullscreen}"
        )
        // In fullscreen, Back only leaves fullscreen through the player's own back button and
        // keeps the activity open.
        if (orientationUtils != null && binding.videoPlayer.isIfCurrentIsFullscreen) {
            binding.videoPlayer.currentPlayer.backButton.performClick()

            return
        }
        finish()
        super.onBackPressed()
    }

    private fun playerEvent(operation: Int, extra: Float) {
        // Player events: 2 sets the speed, 4 is seek complete, 5 is completion, and 6 asks for the
        // next entry. Unknown codes are ignored.
        when (operation) {
            // 倍速变化
            2 -> {
                playbackSpeed = extra
            }

            3 -> {
                binding.videoPlayer.currentPlayer.currentState
            }

            // 跳转完成
            4 -> {
                Log.d("video", "onSeekComplete: isSeekTo${seekTo}")
                // Only the restore seek queued in onPrepared shows the hint; a seek made by the
                // user leaves seekTo false and is ignored.
                if (seekTo) {
                    seekTo = false
                    // 重新获取缩略图视图
                    thumbView = binding.videoPlayer.currentPlayer.findViewById<ImageView?>(
                        R.id.iv_thumb
                    )
                    thumbView?.let { thumbView ->
                        val currentTime = PreferenceStore.getInstance().getPosition(playKey)
                        // 200毫秒后隐藏缩略图
                        Handler(Looper.getMainLooper()).postDelayed({
                            showSeekHint(thumbView, currentTime)
                        }, 200)
                    }
                }
            }

            // 播放完成
            5 -> {
                completed = true
            }

            // 播放下一个
            6 -> {
                // Same lookup as playNextEntity. Example: with currentId at index 0 of 4 entities,
                // index is 1 and entity 1 plays; past the last entity, the toast shows.
                try {
                    var index = 0
                    for (i in allEntities.indices) {
                        if (allEntities[i].relationId == currentId) {
                            index = i + 1
                            break
                        }
                    }

                    if(index <= allEntities.size - 1) {
                        currentId = allEntities[index].relationId
                        refreshList(true)
                    } else {
                        if (index <= allEntities.size) {
                            showToast("该目录播放完成")
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun isPlaybackAllowedInBackground(): Boolean = false

    /**
     * Ends the current ticker, saves the old video's position (unless noComplete), shows the new
     * cover, stops the player, and switches playKey before starting the new URL.
     */
    fun playEntity(entity: Resources2DataEntity, noComplete: Boolean = false) {

        // 重置计时器状态
        resetPlayback()

        // 播放新视频前保存主当前播放的播放位置
        if (!noComplete) {
            // This must run before playKey is reassigned below, since it saves under the old
            // video's key.
            if (playKey.isNotEmpty() && prepared &&
                (binding.videoPlayer.currentPlayer.currentState == 2 ||
                        binding.videoPlayer.currentPlayer.currentState == 3 ||
                        binding.videoPlayer.currentPlayer.currentState == 5)) {
                PreferenceStore.getInstance().savePosition(
                    playKey,
                    binding.videoPlayer.currentPlayer.gsyVideoManager.currentPosition
                )
            }
        }

        // 更新当前播放的实体
        playingEntity = entity

        // 显示缩略图
        thumbView = binding.videoPlayer.currentPlayer.findViewById(R.id.iv_thumb)
        thumbView?.let { thumbView ->
            thumbView.visibility = View.VISIBLE
            // 加载封面图
            Glide.with(this@ResourcesVideoActivity).load(entity.coverImg).into(thumbView)
        }

        // 停止当前播放，准备播放新视频
        binding.videoPlayer.currentPlayer.gsyVideoManager.stop()

        // 生成保存播放进度的键
        playKey = PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + intentId2 + entity.relationId

        binding.videoPlayer.currentPlayer.findViewById<TextView>(R.id.gotoPosition).visibility =
            View.GONE

        // 播放新视频
        playingEntity?.let {
            // An entity without a URL only changes the cover and key and does not play; videoType
            // "1" marks the stream as m3u8.
            if (it.url != null && it.url.isNotEmpty()) {
                startPlayback(it.url.toString(), entity.name, entity.coverImg, noComplete, entity.videoType == "1")
                if (noComplete) {
                    sendTitleBroadcast(this, entity.name)
                }
            }
        }
    }

    private fun showSeekHint(thumbView: ImageView, currentTime: Long) {
        // Replaces the cover with a "located at" hint showing the restored time for 1 s; a time of
        // 0 only hides the cover.
        thumbView.visibility = View.GONE

        // 显示已定位提示
        if (currentTime > 0) {
            binding.videoPlayer.currentPlayer.findViewById<TextView>(R.id.gotoPosition).text =
                "已为您定位至" + " " + CommonUtil.stringForTime(currentTime)
            binding.videoPlayer.currentPlayer.findViewById<TextView>(R.id.gotoPosition).visibility =
                View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if(currentTime > 0) {
                        // Looks up the hint through binding.videoPlayer rather than currentPlayer,
                        // unlike the lines above.
                        binding.videoPlayer.findViewById<TextView>(R.id.gotoPosition).visibility = View.GONE
                    }
                }, 1000
            )
        }
    }

    private fun resetPlayback() {
        // cancelTimer also saves, so a playing video gets its last position saved before the
        // counters are reset for the next one.
        cancelTimer()
        timerCount = 0
        lastUpdateTime = 0L
        saveProgress()
    }

    /**
     * 阅读数量自增
     */
    @SuppressLint("AutoDispose")
    fun incrReadCount2() {
        // Reports a read for currentId. The results go to empty handlers, so a failure does not
        // affect playback.
        ApiClient.create(ServerApi::class.java).incrReadCount(currentId)
            .compose(LifecycleTransformer(this@ResourcesVideoActivity))
            .subscribe(
                ResultObserver(
                    this@ResourcesVideoActivity,
                    { data ->
                        onIncrSuccess(data)

                    },
                    { error ->
                        onIncrError(error)
                    },
                    false
                )
            )
    }

    private fun onIncrSuccess(data: Any?) {
    }

    private fun onIncrError(error: Throwable) {
    }
}
