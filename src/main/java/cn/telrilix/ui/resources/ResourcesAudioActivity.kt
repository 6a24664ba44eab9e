/*
 * Plays a server-provided list of audio resources through a media controller helper and shows
 * lyrics that follow the current playback position. Two async paths must both finish before the
 * queue is loaded: initData fetches the list into dataList and sets dataLoaded, and initView
 * connects to the playback service and sets listReady; whichever finishes last triggers
 * loadAudioAndRefresh. Controller callbacks are moved onto the UI thread and drive the seek bar,
 * time labels, play icon and lyric highlight. Each media change fetches that item's detail, whose
 * lyric JSON is parsed into lrcLines for seekLrcTo and scrollToItem. The play mode lives in a
 * preference under sortKey, and stateExtra picks between starting fresh ("0") and attaching to
 * playback that is already running.
 */
package cn.telrilix.ui.resources

import app.common.DsulLog
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityResourcesAudioBinding
import cn.telrilix.R
import cn.telrilix.adapter.AudioLrcAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioLrcEntity
import cn.telrilix.entity.Resources2DataEntity
import cn.telrilix.service.PlaybackService
import cn.telrilix.service.audio.MediaControllerHelper
import cn.telrilix.view.AudioListPopup
import cn.telrilix.view.AudioSpeedPopup
import cn.telrilix.view.AudioTimePopup
import cn.telrilix.view.CopyLinkBottomPopup
import cn.telrilix.view.floating.FloatingStateManager
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import app.common.PreferenceStore
import config.AppUrls
import cn.telrilix.api.ApiClient
import config.ConfigKeys
import kotlinx.coroutines.launch
import app.network.LifecycleTransformer
import app.network.ResultObserver
import app.playback.TimerState
import app.playback.TimerType
import kotlin.math.abs

/**
 * initView registers this activity as the progress, playback, media and buffering listener, and
 * onDestroy clears only the progress and buffering ones before releasing the controller.
 */
@UnstableApi
class ResourcesAudioActivity : BaseActivity<ActivityResourcesAudioBinding>(),
    MediaControllerHelper.ProgressListener, MediaControllerHelper.PlaybackListener,
    MediaControllerHelper.MediaListener, MediaControllerHelper.BufferingListener {

    /**
     * Assigned in initView; the click handlers, network callbacks and onDestroy all assume it is
     * already set.
     */
    internal lateinit var mediaControllerHelper: MediaControllerHelper

    companion object {
        /**
         * Keys under which stopAudioOnClose saves currentAudioId and id2Extra when the page closes
         * during playback.
         */
        const val AUDIO_ID_KEY = "resourcesAudio-id"
        const val AUDIO_ID2_KEY = "resourcesAudio-id2"
        /**
         * Per-user preference key: the stored user prefix plus a fixed suffix. It holds "顺序播放" or
         * "单曲循环", and an empty value is handled like "顺序播放" everywhere. As a companion property it
         * is computed once, when the companion is first used.
         */
        var sortKey = (PreferenceStore.getInstance().get_xiancheng_string(
                ConfigKeys.USER_PREFIX
            ) + "AUDIO_SORT")
    }

    /**
     * Set by loadResourceList once dataList is filled; one of the two gates in
     * loadAudioAndRefresh.
     */
    private var dataLoaded = false
    /**
     * Set once the controller has connected in initView; the other gate in loadAudioAndRefresh.
     */
    private var listReady = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; onProgress skips its updates
     * while it is set, so the thumb is not pulled back under the finger.
     */
    private var isUserDragging = false
    private var isListSwitching: Boolean = false
    /**
     * Refreshed from the helper on every progress tick; when it is true, progress updates are
     * applied even during a drag.
     */
    private var isListLoopEnded: Boolean = false
    private var seekPosition: Long = 0L
    /**
     * Built once, on the first showListPopup with a non-empty list, then reused; audioListPopup is
     * the same popup's content, kept for refreshData.
     */
    private var popupView: BasePopupView? = null
    private var audioListPopup: AudioListPopup? = null
    private var lastUpdateTime = 0L

    private var hasProgressChanged = false

    /**
     * Id of the audio item to start or show; an empty string if the extra is missing.
     */
    val idExtra by lazy {
        intent.getStringExtra("id") ?: ""
    }
    /**
     * List id passed to getResourceList and saved for the floating window on close.
     */
    val id2Extra by lazy {
        intent.getStringExtra("id2") ?: ""
    }
    /**
     * "0" (also the default) resets mode, speed, timer and lyric display and loads a new queue;
     * any other value attaches to existing playback. Only "1" triggers the immediate lyric jump in
     * loadResourceDetail.
     */
    val stateExtra by lazy {
        intent.getStringExtra("state") ?: "0"
    }

    private var dataList: ArrayList<Resources2DataEntity> = arrayListOf()

    /**
     * Log tag for every DsulLog call in this class except the one in updateTimerUI.
     */
    var sourceTag: String = "zhangsan"

    /**
     * relationId/mediaId of the item being played. It is set to idExtra when the list arrives, and
     * replaced by onMediaChanged and by picks in the list popup. The queue start, the download
     * link, the list highlight and the saved floating-window state all read it.
     */
    private var currentAudioId: String = ""

    // 歌词数据
    private var lrcLines: ArrayList<AudioLrcEntity> = arrayListOf()

    // 滚动控制
    private var isAutoScroll = true  // 自动滚动逻辑控制
    /**
     * While set, scrollToItem returns at once, so a lyric drag is not fought by auto-scroll.
     */
    private var isScrollLocked = false  // 滚动手势控制


    // 歌词适配器
    private val lrcAdapter: AudioLrcAdapter by lazy {
        // Tapping a lyric row shows its start time immediately, asks the player to seek there and
        // moves the highlight. Later progress ticks move the highlight again through seekLrcTo.
        AudioLrcAdapter { item: AudioLrcEntity, position: Int ->
            // 取出点击行
            binding.tvCurrentTime.text = formatTime(item.startLong)
            lifecycleScope.launch {
                mediaControllerHelper.seekTo(item.startLong)
            }

            // 只更新UI高亮，不执行滚动
            lrcAdapter.selectedPosition = position
        }
    }
    /**
     * Bound to the main looper, so scrollResumeTask runs on the UI thread together with the scroll
     * callbacks.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Clears only the lock; isAutoScroll is recomputed the next time scrollToItem runs.
     */
    private val scrollResumeTask = Runnable {
        // 恢复自动滚动
        isScrollLocked = false

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Keeps the display on while this page is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge()
        // With edge-to-edge drawing, the root view is padded by the system bar insets so content
        // stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        mediaControllerHelper = MediaControllerHelper.getInstance(this)

        // Fresh start: AppUrls.sortMode doubles as the lyric coverMode (see ivResEc and
        // loadResourceDetail), so it is reset to 0. The play mode preference is forced to
        // sequential, and the stored timer length is cleared together with any running timer.
        if (stateExtra == "0") {
            // primary-mode
            AppUrls.sortMode = 0
            PreferenceStore.getInstance().putString(sortKey, "顺序播放")
            AppUrls.AUDIO_TIME = 0F
            if (mediaControllerHelper.isTimerActive()) {
                lifecycleScope.launch {
                    mediaControllerHelper.stopTimer()
                }
            }
        } else {
            // secondary-mode
            updatePlayIcon(mediaControllerHelper.isPlaying())
            if (mediaControllerHelper.isTimerActive()) {
                lifecycleScope.launch {
                    // If the timer data, its info or the remaining time is null, the safe-call
                    // chain yields null and the label is set to null.
                    binding.tvTime.text =
                        mediaControllerHelper.getTimerData()?.readTimerInfo()?.getRemainingTime()
                            ?.let { formatTime(it) }
                }
            }
        }
        // 注册监听器
        mediaControllerHelper.setProgressListener(this)
        // 注册监听器
        mediaControllerHelper.setPlaybackListener(this)
        // 注册监听器
        mediaControllerHelper.setMediaListener(this)
        // 注册监听器
        mediaControllerHelper.setBufferingListener(this)
        // 注册监听器
        mediaControllerHelper.setTimerListener(object : MediaControllerHelper.TimerListener {
            // Timer callbacks go through runOnUiThread, which runs the block at once on the main
            // thread and posts it from any other thread.
            override fun onTimerTick(
                remainingTimeMs: Long,
                totalTimeMs: Long,
                timerType: TimerType
            ) {
                // 更新UI
                runOnUiThread {
                    // 例如：更新定时器显示
                    binding.tvTime.text = formatTime(remainingTimeMs)
                }
            }

            // State changes go to updateTimerUI, which only logs them.
            override fun onTimerStateChanged(
                remainingTimeMs: Long,
                totalTimeMs: Long,
                state: TimerState,
                timerType: TimerType
            ) {
                runOnUiThread {
                    // 根据状态更新UI（暂停/恢复图标）
                    updateTimerUI(state)
                }
            }

            // Clearing AUDIO_TIME means the next time popup is built with 0, the same value that
            // stops the timer in showTimePopup.
            override fun onTimerFinished(
                remainingTimeMs: Long,
                totalTimeMs: Long,
                timerType: TimerType
            ) {
                runOnUiThread {
                    // 播放完成处理
                    Toast.makeText(this@ResourcesAudioActivity, "定时结束", Toast.LENGTH_SHORT).show()
                    binding.tvTime.text = "定时"
                    AppUrls.AUDIO_TIME = 0F
                }
            }
        })

        // 连接到 PlaybackService
        lifecycleScope.launch {
            // On a failed connection the page stays up with listeners registered, but listReady
            // stays false, so no queue is ever loaded from here.
            val controller = mediaControllerHelper.connect()
            if (controller == null) {
                showToast("无法连接到播放服务")
                return@launch
            }
            // The next three values are read only for logging; the branches below query the helper
            // again.
            val isCurrentlyPlaying = mediaControllerHelper.isPlaying()
            DsulLog.debug(sourceTag, "initView: isCurrentlyPlaying$isCurrentlyPlaying")
            val playWhenReady = mediaControllerHelper.isPlayWhenReady()
            DsulLog.debug(sourceTag, "initView: playWhenReady$playWhenReady")
            val playbackState = mediaControllerHelper.getPlaybackStateInt()
            DsulLog.debug(sourceTag, "initView: playbackState$playbackState")
            // Fresh start: speed goes back to 1.0. The queue loads now if the list has already
            // arrived; otherwise it loads when loadResourceList finishes and calls
            // loadAudioAndRefresh.
            if (stateExtra == "0") {
                mediaControllerHelper.setPlaybackSpeed(1.0f)
                // 设置标志
                listReady = true

                // 尝试加载音频（如果数据已就绪）
                loadAudioAndRefresh()


            } else {
                // Not set to play: a player outside READY and ENDED (for example idle or
                // buffering) gets its queue reloaded. A player in READY or ENDED keeps its media,
                // and only the UI is synced to it.
                if (!mediaControllerHelper.isPlayWhenReady()) {
                    // 如果当前没有准备好播放，检查是否需要重新加载
                    if (mediaControllerHelper.getPlaybackStateInt() != Player.STATE_READY &&
                        mediaControllerHelper.getPlaybackStateInt() != Player.STATE_ENDED
                    ) {
                        // 播放器未就绪，需要重新加载媒体
                        if (PreferenceStore.getInstance().get_xiancheng_string(sortKey).isEmpty() ||
                            PreferenceStore.getInstance()
                                .get_xiancheng_string(sortKey) == "顺序播放"
                        ) {

                            // The mode chosen here from the preference is applied again inside
                            // loadAudioAndRefresh before the queue loads.
                            mediaControllerHelper.switchPlayMode(PlaybackService.PlayMode.LIST_LOOP)
                            // 设置标志
                            listReady = true

                            // 尝试加载音频（如果数据已就绪）
                            loadAudioAndRefresh()
                            // loadAudioAndRefresh only launches a coroutine, so this icon shows
                            // the state before the new queue is in place; onPlaybackStateChanged
                            // corrects it later.
                            updatePlayIcon(mediaControllerHelper.isPlaying())
                        } else {

                            mediaControllerHelper.switchPlayMode(PlaybackService.PlayMode.SINGLE_LOOP)
                            // 设置标志
                            listReady = true

                            // 尝试加载音频（如果数据已就绪）
                            loadAudioAndRefresh()
                            updatePlayIcon(mediaControllerHelper.isPlaying())
                        }
                    } else {
                        // 播放器已就绪或已结束，只需更新UI
                        val progressInfo = mediaControllerHelper.getProgressInfo()
                        if (progressInfo != null) {
                            if (progressInfo.readDuration() > 0) {
                                val progress =
                                    ((progressInfo.readCurrentPosition() * 100) / progressInfo.readDuration()).toInt()
                                binding.progress.progress = progress
                                binding.tvCurrentTime.text =
                                    formatTime(progressInfo.readCurrentPosition())
                                binding.tvTotalTime.text = formatTime(progressInfo.readDuration())
                            }
                            updatePlayIcon(progressInfo.readIsPlaying())
                        }
                        // Fetches the name, lyrics and download flag for the item this page was
                        // opened with.
                        loadResourceDetail(idExtra)

                        updatePlayIcon(mediaControllerHelper.isPlaying())

                    }
                } else {
                    // 正在播放，只需更新UI
                    updatePlayIcon(mediaControllerHelper.isPlaying())
                    DsulLog.debug(sourceTag, "initView: $idExtra")
                    loadResourceDetail(idExtra)

                    // After list looping has finished, the bar is pinned at 100 while the labels
                    // still show the raw position and duration.
                    if (mediaControllerHelper.isListLoopMode() && mediaControllerHelper.isListLoopFinished()) {
                        binding.progress.progress = 100
                        mediaControllerHelper.getProgressInfo()?.let { progressInfo ->
                            if (progressInfo.readDuration() > 0) {
                                binding.tvCurrentTime.text =
                                    formatTime(progressInfo.readCurrentPosition())
                                binding.tvTotalTime.text = formatTime(progressInfo.readDuration())
                            }
                        }
                    }
                }
            }

            // Shown as the Float's string form plus "X", for example 1.0f becomes "1.0X".
            binding.tvSpeed.text = "${mediaControllerHelper.getPlaybackSpeed()}X"
        }

        binding.toolbar.tvTitle.text = "资源详情"
        // Visible by default; loadResourceDetail hides it unless the item's isDownload is "1".
        binding.toolbar.ivResDown.visibility = View.VISIBLE

        // Matches the sort label to the stored mode, using the same empty-or-sequential test as
        // loadAudioAndRefresh and switchSortMode.
        if (PreferenceStore.getInstance().get_xiancheng_string(sortKey).isEmpty() ||
            PreferenceStore.getInstance().get_xiancheng_string(sortKey) == "顺序播放"
        ) {
            binding.ivSort.setImageResource(R.drawable.icon_audio_shunxu)
            binding.tvSort.text = "顺序播放"
        } else {
            binding.ivSort.setImageResource(R.drawable.icon_audio_danqu)
            binding.tvSort.text = "单曲循环"
        }

        // 初始化RecyclerView
        binding.rvSubtitles.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        // The adapter holds the same lrcLines list that loadResourceDetail fills.
        binding.rvSubtitles.adapter = lrcAdapter

    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityResourcesAudioBinding {
        return ActivityResourcesAudioBinding.inflate(inflater)
    }

    override fun canPausePlayback(): Boolean = false
    override fun isPlaybackAllowedInBackground(): Boolean = false

    override fun initData() {
        // Starts the list fetch that sets dataLoaded.
        loadResourceList()
    }

    override fun initListener() {
        // The time label is reset before the skip; the next progress tick overwrites it with the
        // real position.
        binding.ivGoLeft.setOnClickListener {
            lifecycleScope.launch {
                binding.tvCurrentTime.text = "00:00"
                mediaControllerHelper.skipToPrevious()
            }
        }

        binding.ivGoRight.setOnClickListener {
            lifecycleScope.launch {
                binding.tvCurrentTime.text = "00:00"
                mediaControllerHelper.skipToNext()
            }
        }

        binding.llSort.setOnClickListener {
            switchSortMode()
        }

        binding.llTime.setOnClickListener {
            showTimePopup()
        }

        binding.llSpeed.setOnClickListener {
            showSpeedPopup()
        }

        binding.llList.setOnClickListener {
            showListPopup()
        }

        // Taps before the controller is ready are ignored instead of queued.
        binding.ivPlay.setOnClickListener {
            if (mediaControllerHelper.isControllerReady()) {
                lifecycleScope.launch {
                    mediaControllerHelper.togglePlayPause()
                }
            }
        }

        // 添加SeekBar拖动监听
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags update the label. Progress 30 of a 200,000 ms track gives 30 *
            // 200,000 / 100 = 60,000 ms, shown as "01:00". With an unknown duration (0 or less)
            // nothing changes.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // 用户拖动时更新时间显示
                    val duration = mediaControllerHelper.getDuration()
                    if (duration > 0) {
                        val newPosition = (progress * duration) / 100
                        seekPosition = newPosition
                        binding.tvCurrentTime.text = formatTime(newPosition)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isUserDragging = true
                DsulLog.debug(sourceTag, "onStartTrackingTouch")
            }

            // The seek target is recomputed from the bar's final progress, using the same formula
            // as onProgressChanged. No seek happens if the duration is not known yet.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isUserDragging = false
                // 用户停止拖动，跳转到指定位置
                val duration = mediaControllerHelper.getDuration()
                if (duration > 0) {
                    val newPosition = (seekBar.progress * duration) / 100
                    DsulLog.debug(
                        sourceTag,
                        "停止拖动，跳转到: $newPosition, 列表循环结束: $isListLoopEnded"
                    )

                    lifecycleScope.launch {
                        mediaControllerHelper.seekTo(newPosition)
                    }
                }
            }
        })
        // Requests a link for the item playing now, not for idExtra.
        binding.toolbar.ivResDown.setOnClickListener {
            loadDownloadLink(currentAudioId)
        }
        // A drag locks auto-scroll and cancels any pending unlock; reaching idle schedules the
        // unlock 2 s later. Programmatic smooth scrolls also end in IDLE and only queue the same
        // flag clear again.
        binding.rvSubtitles.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 用户拖动歌词 → 停止自动滚动
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isScrollLocked = true
                        isAutoScroll = false
                        uiHandler.removeCallbacks(scrollResumeTask)
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 用户 2 秒内无操作自动恢复
                        uiHandler.postDelayed(scrollResumeTask, 2000L)
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        // Cycles coverMode 0→1→2→3→0 and stores it in AppUrls.sortMode, so loadResourceDetail
        // restores it for the next item and a fresh start resets it.
        binding.toolbar.ivResEc.setOnClickListener {
            // 切换歌词显示模式
            if (lrcAdapter.coverMode == 3) {
                lrcAdapter.coverMode = 0
            } else {
                lrcAdapter.coverMode = lrcAdapter.coverMode + 1
            }
            // 记录显示模式
            AppUrls.sortMode = lrcAdapter.coverMode
            updateSortIcon()
        }
    }

    /**
     * Only the popup's own choice closes it, since outside touches and back presses are disabled.
     * A result of 0 stops the timer. Any other value is rounded to a Long and passed to
     * startTimer, for example 2.5F rounds to 3.
     */
    fun showTimePopup() {
        XPopup
            .Builder(this)
            .isViewMode(false)
            .enableDrag(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                AudioTimePopup(this, AppUrls.AUDIO_TIME) {
                    AppUrls.AUDIO_TIME = it
                    if (it == 0F) {
                        lifecycleScope.launch {
                            mediaControllerHelper.stopTimer()
                        }
                    } else {
                        lifecycleScope.launch {
                            mediaControllerHelper.startTimer(Math.round(AppUrls.AUDIO_TIME).toLong())
                        }
                    }
                }
            )
            .show()
    }

    /**
     * Only logs the state; every branch is empty.
     */
    private fun updateTimerUI(state: TimerState) {
        DsulLog.debug("ResourcesAudioActivity", "updateTimerUI: $state")
        when (state) {
            TimerState.RUNNING -> {

            }

            TimerState.PAUSED -> {

            }

            TimerState.FINISHED -> {

            }

            TimerState.IDLE -> {

            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showSpeedPopup() {
        XPopup
            .Builder(this)
            .isViewMode(false)
            .enableDrag(false)
            .asCustom(
                AudioSpeedPopup(this, mediaControllerHelper.getPlaybackSpeed()) {
                    binding.tvSpeed.text = "${it.speedName}X"
                    mediaControllerHelper.setPlaybackSpeed(it.speed)
                }
            )
            .show()
    }

    // 数据与播放器都就绪后加载音频队列
    private fun loadAudioAndRefresh() {
        // Runs only when the list has arrived, the controller is connected and the list is not
        // empty. It is called from both completion paths, so the last one to finish does the work,
        // and an empty list never produces a queue. The mode is applied before loadQueueAt so the
        // new queue starts under it, beginning at currentAudioId.
        if (dataLoaded && listReady && dataList.size > 0) {
            lifecycleScope.launch {
                if (PreferenceStore.getInstance().get_xiancheng_string(sortKey).isEmpty() ||
                    PreferenceStore.getInstance().get_xiancheng_string(sortKey) == "顺序播放"
                ) {
                    mediaControllerHelper.switchPlayMode(PlaybackService.PlayMode.LIST_LOOP)
                } else {
                    mediaControllerHelper.switchPlayMode(PlaybackService.PlayMode.SINGLE_LOOP)
                }
                mediaControllerHelper.loadQueueAt(dataList, currentAudioId)
            }
        }
    }

    /**
     * The loop-finished flag is re-read on each tick before the drag check. With a positive
     * duration, the bar, labels and lyric highlight all follow currentPosition; a duration of 0
     * updates nothing.
     */
    override fun onProgress(
        currentPosition: Long,
        duration: Long,
        bufferedPosition: Long,
        bufferedPercentage: Int,
        isPlaying: Boolean
    ) {
        runOnUiThread {
            isListLoopEnded = mediaControllerHelper.isListLoopFinished()

            // 用户正在拖动进度条且列表循环未结束时，不更新进度
            if (isUserDragging && !isListLoopEnded) {
                DsulLog.debug(sourceTag, "用户拖动中，忽略进度更新: $currentPosition")
                return@runOnUiThread
            }

            if (duration > 0) {
                val progress = ((currentPosition * 100) / duration).toInt()
                binding.progress.progress = progress
                binding.tvCurrentTime.text = formatTime(currentPosition)
                binding.tvTotalTime.text = formatTime(duration)

                seekLrcTo(currentPosition)
            }
        }
    }

    /**
     * Only the play/pause icon reacts; state and position are logged and otherwise unused.
     */
    override fun onPlaybackStateChanged(
        state: Int,
        isPlaying: Boolean,
        currentPosition: Long
    ) {
        // 播放状态变化，更新播放/暂停按钮
        DsulLog.debug(sourceTag, "onPlaybackStateChanged: $isPlaying")
        runOnUiThread {
            updatePlayIcon(isPlaying)
        }
    }

    /**
     * Does nothing when the list is empty. The popup gets the dataList instance itself, so a later
     * reload of the list is visible to it. Later openings only move its highlight to
     * currentAudioId.
     */
    fun showListPopup() {
        if (dataList.size > 0) {
            if (popupView == null) {
                audioListPopup = AudioListPopup(
                    this,
                    dataList,
                    { item ->
                        lifecycleScope.launch {
                            // The id is updated before the skip request; onMediaChanged sets it
                            // again once the player reports the new item.
                            currentAudioId = item.relationId
                            mediaControllerHelper.skipToTargetId(item.relationId, dataList)
                        }
                    }
                ).also {
                    popupView = XPopup
                        .Builder(this)
                        .isViewMode(false)
                        .enableDrag(false)
                        .asCustom(it)
                    it.id = currentAudioId
                }
            } else {
                audioListPopup?.refreshData(currentAudioId)
            }
            popupView?.show()
        }
    }

    /**
     * A null mediaId keeps the previous id, lyrics and popup highlight. Otherwise the detail of
     * the new item is fetched, and an open list popup moves its highlight to it.
     */
    override fun onMediaChanged(
        title: String?,
        artist: String?,
        duration: Long,
        mediaId: String?
    ) {
        DsulLog.debug(sourceTag, "onMediaChanged:title $title")
        DsulLog.debug(sourceTag, "onMediaChanged:artist $artist")
        DsulLog.debug(sourceTag, "onMediaChanged:duration $duration")
        DsulLog.debug(sourceTag, "onMediaChanged:mediaId $mediaId")
        runOnUiThread {
            if (mediaId != null) {
                currentAudioId = mediaId
                loadResourceDetail(mediaId)
            }
            if (popupView != null && popupView!!.isShow) {
                if (mediaId != null) {
                    audioListPopup?.refreshData(mediaId)
                }
            }
        }
    }

    /**
     * Values outside 0..2, including 3, show the "no" icon.
     */
    fun updateSortIcon() {
        val iconRes = when (lrcAdapter.coverMode) {
            0 -> R.drawable.icon_audio_show_yz
            1 -> R.drawable.icon_audio_show_y
            2 -> R.drawable.icon_audio_show_z
            else -> R.drawable.icon_audio_show_no
        }
        binding.toolbar.ivResEc.setImageResource(iconRes)
    }


    /**
     * Two-state toggle: an empty preference and "顺序播放" both switch to single loop, and any other
     * stored value switches back to sequential (list loop).
     */
    fun switchSortMode() {
        lifecycleScope.launch {
            if (PreferenceStore.getInstance().get_xiancheng_string(sortKey).isEmpty()) {
                PreferenceStore.getInstance().putString(sortKey, "单曲循环")
                binding.ivSort.setImageResource(R.drawable.icon_audio_danqu)
                binding.tvSort.text = "单曲循环"
                // 设置为单曲循环
                mediaControllerHelper.switchPlayMode(PlaybackService.PlayMode.SINGLE_LOOP)
            } else if (PreferenceStore.getInstance()
                    .get_xiancheng_string(sortKey) == "顺序播放"
            ) {
                PreferenceStore.getInstance().putString(sortKey, "单曲循环")
                binding.ivSort.setImageResource(R.drawable.icon_audio_danqu)
                binding.tvSort.text = "单曲循环"
                mediaControllerHelper.switchPlayMode(PlaybackService.PlayMode.SINGLE_LOOP)
            } else {
                PreferenceStore.getInstance().putString(sortKey, "顺序播放")
                binding.ivSort.setImageResource(R.drawable.icon_audio_shunxu)
                binding.tvSort.text = "顺序播放"
                // 设置为列表循环
                mediaControllerHelper.switchPlayMode(PlaybackService.PlayMode.LIST_LOOP)
            }
        }

    }


    /**
     * Buffering updates are received but do not change the UI.
     */
    override fun onBufferingUpdate(
        currentPosition: Long,
        duration: Long,
        bufferedPosition: Long,
        bufferedPercentage: Int
    ) {
        runOnUiThread {
        }
    }

    @SuppressLint("AutoDispose")
    private fun loadResourceDetail(resourceId: String) {
        // The request is bound to this activity's lifecycle, and the error handler is empty, so a
        // failed fetch leaves the previous name and lyrics on screen. With lyrics, each entry's
        // start and end strings are converted to milliseconds with parseLrcTime before the adapter
        // is refreshed.
        ApiClient.create(ServerApi::class.java)
            .getResourceDetail(resourceId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { entity ->
                        val audioLrc = entity.audioLrc
                        DsulLog.debug(sourceTag, "getResourcesDetails: $audioLrc")
                        if (audioLrc != null && audioLrc.isNotEmpty()) {
                            binding.tvAudioName.text = entity.name
                            binding.clNoSubtitles.visibility = (View.GONE)
                            binding.rvSubtitles.visibility = (View.VISIBLE)
                            lrcAdapter.type = entity.audioType
                            binding.toolbar.ivResEc.visibility = (View.VISIBLE)
                            lrcAdapter.coverMode = AppUrls.sortMode
                            updateSortIcon()

                            // 解析 JSON
                            lrcLines.clear()
                            (gson.fromJson<ArrayList<AudioLrcEntity>>(
                                audioLrc,
                                object :
                                    TypeToken<ArrayList<AudioLrcEntity>>() {}.type
                            )
                                    as ArrayList<AudioLrcEntity>).forEach { lrcLine ->
                                lrcLine.startLong = parseLrcTime(lrcLine.start)
                                lrcLine.endLong = parseLrcTime(lrcLine.end)
                                lrcLines.add(lrcLine)
                            }

                            // 刷新到适配器
                            lrcAdapter.setNewData(lrcLines)
                            // Posting waits for the list to be laid out, so the first highlight
                            // can jump straight to the playing line when attaching to running
                            // playback.
                            if (stateExtra == "1") {
                                // 提交 UI 任务
                                binding.rvSubtitles.post {
                                    seekLrcTo(mediaControllerHelper.getCurrentPosition(), "IMMEDIATE")
                                }
                            }
                        } else {
                            binding.tvAudioName.text = entity.name
                            binding.clNoSubtitles.visibility = (View.VISIBLE)
                            binding.rvSubtitles.visibility = (View.GONE)
                            binding.toolbar.ivResEc.visibility = (View.GONE)
                        }
                        // The download icon appears only when isDownload is exactly "1".
                        if (entity.isDownload == "1") {
                            binding.toolbar.ivResDown.visibility = (View.VISIBLE)
                        } else {
                            binding.toolbar.ivResDown.visibility = (View.GONE)
                        }
                    },
                    { }
                )
            )
    }

    @SuppressLint("AutoDispose")
    private fun loadResourceList() {
        // Only the first group's list is kept; an empty result leaves dataList empty, so
        // loadAudioAndRefresh loads nothing. The error handler is empty, so a failure leaves
        // dataLoaded false and no queue is loaded.
        ApiClient.create(ServerApi::class.java)
            .getResourceList(id2Extra, "3")
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { result ->
                        dataList.clear()
                        if (result.size > 0) {
                            dataList.addAll(result[0].list)
                        }
                        // Resets the current item to the one this page was opened for before the
                        // queue is built from it.
                        currentAudioId = idExtra
                        dataLoaded = true
                        loadAudioAndRefresh()
                    },
                    { }
                )
            )
    }


    /**
     * Linear scan over half-open ranges [start, end); the last line also matches any later time,
     * so it stays highlighted to the end. Times in a gap between lines match nothing and keep the
     * old highlight. With lines [0,5000) and [5000,9000), 4,999 ms selects 0 and 9,500 ms selects
     * 1.
     */
    private fun seekLrcTo(seekMillis: Long, scrollType: String = "SMOOTH_CENTER") {
        for (index in lrcLines.indices) {
            if ((seekMillis in lrcLines[index].startLong..<lrcLines[index].endLong) ||
                (index == lrcLines.size - 1 && seekMillis >= lrcLines[index].endLong)
            ) {
                // 更新适配器高亮
                lrcAdapter.selectedPosition = index
                // 滚动到对应位置
                scrollToItem(index, scrollType)
                break
            }

        }
    }

    /**
     * Scrolls only when the target lies before the first or after the last completely visible row.
     * Jumps of more than 5 rows use IMMEDIATE: with first=10 and last=18, index 3 jumps at once,
     * index 20 scrolls smoothly to the center and index 25 jumps.
     */
    private fun scrollToItem(
        index: Int,
        scrollType: String
    ) {
        if (index < 0 || index >= lrcLines.size) return
        val layoutManager = binding.rvSubtitles.layoutManager
        val linearLayoutManager =
            if (layoutManager is LinearLayoutManager) layoutManager else null
        if (linearLayoutManager == null) return
        val first =
            linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val last = linearLayoutManager.findLastCompletelyVisibleItemPosition()

        // The visible range is read before this lock check, but nothing else changes while locked.
        if (isScrollLocked) return
        isAutoScroll = !(first <= index && index < last)

        if (!(index in first..<last)
            && index != last
            && isAutoScroll
        ) {
            var finalScrollType = scrollType
            if (first > index && abs(first - index) > 5) {
                finalScrollType = "IMMEDIATE"
            } else if (last - 1 < index && abs(index - last) > 5) {
                finalScrollType = "IMMEDIATE"
            }
            // 大跨度滚动使用瞬时滚动
            when (finalScrollType) {
                "SMOOTH" -> binding.rvSubtitles.smoothScrollToPosition(index)
                "IMMEDIATE" -> linearLayoutManager.scrollToPositionWithOffset(index, 0)
                "SMOOTH_CENTER" -> binding.rvSubtitles.post {
                    // 居中平滑滚动
                    val smoothScroller =
                        object : LinearSmoothScroller(this@ResourcesAudioActivity) {
                            override fun calculateDtToFit(
                                viewStart: Int,
                                viewEnd: Int,
                                boxStart: Int,
                                boxEnd: Int,
                                snapPreference: Int
                            ): Int {
                                // Returns the distance from the row's center to the viewport's
                                // center, so the target row ends centered. With a box of 0..1000
                                // and a row at 1200..1300, it returns 500 − 1250 = −750.
                                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
                            }
                        }
                    smoothScroller.targetPosition = index
                    linearLayoutManager.startSmoothScroll(smoothScroller)
                }
            }
        }

    }

    // 更新播放图标
    private fun updatePlayIcon(isPlaying: Boolean) {
        // Maps true to icon_audio_play and false to icon_audio_pause.
        binding.ivPlay.setImageResource(if (isPlaying) R.drawable.icon_audio_play else R.drawable.icon_audio_pause)
    }

    /**
     * Speed and mode change callbacks do not change the UI; the speed label is set only in
     * initView and showSpeedPopup.
     */
    override fun onSpeedChanged(speed: Float) {
        runOnUiThread {
        }
    }

    override fun onPlayModeChanged(mode: PlaybackService.PlayMode) {
        runOnUiThread {
        }
    }

    /**
     * Only the progress and buffering listeners are cleared before the controller is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaControllerHelper.setProgressListener(null)
        mediaControllerHelper.setBufferingListener(null)
        mediaControllerHelper.releaseController()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The floating-window state is saved before the default back handling closes the page;
        // onClosePage below follows the same order.
        stopAudioOnClose()
        super.onBackPressed()
    }

    override fun onClosePage() {
        stopAudioOnClose()
        super.onClosePage()
    }

    fun stopAudioOnClose() {
        DsulLog.debug(sourceTag, "closeAudio: ${mediaControllerHelper.isPlaying()}")
        // If audio is still playing on close, the playing item and id2Extra are saved under
        // AUDIO_ID_KEY and AUDIO_ID2_KEY (the floating view's head reopens this page with them)
        // and the floating window is shown with a playing state. Otherwise the floating window is
        // shown with a stopped state.
        if (mediaControllerHelper.isPlaying()) {
            PreferenceStore.getInstance().putString(AUDIO_ID_KEY, currentAudioId)
            PreferenceStore.getInstance().putString(AUDIO_ID2_KEY, id2Extra)
            App.doFloatWin(true)
            FloatingStateManager.getInstance().setPlaying(true)
        } else {
            App.doFloatWin(false)
            FloatingStateManager.getInstance().setPlaying(false)
        }
    }

    /**
     * 将 Resources2DataEntity 转换为 Media3 MediaItem
     */
    private fun buildMediaItem(entity: Resources2DataEntity): MediaItem {
        val metadata = MediaMetadata.Builder()
            .setTitle(entity.name)
            .build()
        val mediaItem = MediaItem.Builder()
            .setMediaId(entity.relationId)
            .setUri(entity.url)
            .setMediaMetadata(metadata)
            .build()
        return mediaItem
    }

    // 格式化毫秒时间为 mm:ss 格式
    private fun formatTime(milliseconds: Long): String {
        // Truncates to whole seconds, and minutes are not capped: 125,999 ms gives "02:05" and
        // 3,725,000 ms gives "62:05".
        val totalSeconds = milliseconds / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * 将 mm:ss.SS 格式的时间字符串解析为毫秒
     */
    private fun parseLrcTime(timeStr: String): Long {
        // The digits after the dot are counted as hundredths: "01:23.45" gives 60,000 + 23,000 +
        // 450 = 83,450 ms, and "00:01.5" gives 1,050 ms. A string without a colon before a dot
        // gives 0, and a non-numeric part makes toInt throw NumberFormatException.
        var startTime: Long = 0

        // 解析时间 (mm:ss.SS)
        val colonIndex = timeStr.indexOf(':')
        val dotIndex = timeStr.indexOf('.')

        if (colonIndex != -1 && dotIndex != -1 && colonIndex < dotIndex) {
            val minutes = timeStr.substring(0, colonIndex).toInt()
            val seconds = timeStr.substring(colonIndex + 1, dotIndex).toInt()
            val milliseconds = timeStr.substring(dotIndex + 1).toInt()

            startTime =
                (minutes * 60 * 1000L) + (seconds * 1000L) + (milliseconds * 10L) // SS表示百分之一秒
        }
        return startTime
    }

    /**
     * Rotates the list so the matching item comes first: [a, b, c, d] with c gives [c, d, a, b].
     * An empty input gives a new empty list, and an id that is not found returns the same list
     * instance unchanged.
     */
    fun rotateListToCurrent(
        arr: ArrayList<Resources2DataEntity>, currentAudioId: String
    ): ArrayList<Resources2DataEntity> {
        // 空列表直接返回
        if (arr.isEmpty()) {
            return ArrayList()
        }

        // 查找当前ID的位置
        val currentIndex = arr.indexOfFirst { it.relationId == currentAudioId }
        if (currentIndex == -1) {
            // 未找到当前ID，直接返回原列表
            return arr
        }

        // 使用ArrayList构造新列表，使用addAll批量添加
        val rotatedList = ArrayList<Resources2DataEntity>()

        // 添加从当前索引到末尾的部分
        rotatedList.addAll(arr.subList(currentIndex, arr.size))
        // 添加从开头到当前索引的部分
        rotatedList.addAll(arr.subList(0, currentIndex))

        return rotatedList
    }

    @SuppressLint("AutoDispose")
    private fun loadDownloadLink(resourceId: String) {
        // Playback is paused while the link popup is open and resumed on dismiss only if it was
        // playing when the response arrived. A failed request shows nothing.
        ApiClient.create(ServerApi::class.java)
            .getDownloadLink(resourceId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { entity ->
                        val isPlaying = mediaControllerHelper.isPlaying()
                        if (isPlaying) {
                            // 弹窗期间暂停播放
                            lifecycleScope.launch {
                                mediaControllerHelper.pause()
                            }
                        }
                        XPopup
                            .Builder(this)
                            .setPopupCallback(object : SimpleCallback() {
                                override fun onDismiss(popupView: BasePopupView?) {
                                    if (isPlaying) {
                                        lifecycleScope.launch {
                                            mediaControllerHelper.play()
                                        }
                                    }
                                }
                            })
                            .autoOpenSoftInput(false)
                            .asCustom(
                                CopyLinkBottomPopup(this,
                                    entity.url, entity.expire,
                                    {

                                    })
                            ).show()
                    },
                    { }
                )
            )
    }
}
