/*
 * Keeps one process-wide link to PlaybackService through a Media3 MediaController and mirrors the
 * service's state from broadcasts. Broadcasts from the service and TimerManager update cached
 * fields such as playing, playbackState, playMode and timerInfo, then reach the one listener of
 * each kind that is set. Commands go out two ways: the plain player methods act on the controller
 * directly and fail unless it is already ready, while the custom SessionCommand methods call
 * connect first and build a controller when needed. Shutdown unregisters the receiver and marks
 * the helper released, so connect returns null until resetState registers the receiver again and
 * reconnects. The queue, current index and mode are cached locally and change only through
 * refreshQueueInfo, clearQueue, switchPlayMode, mode broadcasts, shutdown and resetState.
 */
package cn.telrilix.service.audio

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import app.playback.FinishAction
import app.playback.TimerConfig
import app.playback.TimerInfo
import app.playback.TimerState
import app.playback.TimerType
import cn.telrilix.entity.Resources2DataEntity
import cn.telrilix.service.PlaybackService
import cn.telrilix.service.PlaybackService.PlayMode
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 媒体控制器辅助类
 *
 * 负责与 PlaybackService 建立连接和管理播放列表
 *
 * MediaController 连接管理器
 * 负责 MediaController 的生命周期管理、连接处理和状态同步
 *
 * 职责:
 * 1. MediaController 连接管理 - 异步构建、等待连接
 * 2. 连接状态管理 - 跟踪连接状态、防重复连接
 * 3. 发送命令到服务 - 通过 SessionCommand 传递控制指令
 * 4. 等待连接就绪 - 等待 MediaController 准备好接收命令
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
@OptIn(UnstableApi::class)
class MediaControllerHelper private constructor(context: Context) {

    /**
     * Holds the single instance that every screen shares, so all of them see the same controller,
     * cached state and listener slots.
     */
    companion object {
        private const val TAG = "MediaControllerHelper"
        /**
         * Volatile so that a thread reading INSTANCE on the unlocked fast path sees an instance
         * that was fully built inside the synchronized block.
         */
        @Volatile
        private var INSTANCE: MediaControllerHelper? = null

        // 获取单例（双重检查加锁）
        fun getOrCreate(context: Context): MediaControllerHelper {
            // Fast path without locking. Once the instance exists, the context passed by later
            // callers is ignored.
            INSTANCE?.let { return it }
            return synchronized(this) {
                // Checked again under the lock, so two threads that both pass the fast path still
                // create one instance, and the constructor registers the receiver only once.
                INSTANCE ?: MediaControllerHelper(context).also { INSTANCE = it }
            }
        }

        /** Same singleton as [getOrCreate]; the audio page, MainActivity and the floating view use this name. */
        fun getInstance(context: Context): MediaControllerHelper = getOrCreate(context)
    }

    /**
     * The application context is kept, so the long-lived singleton and its receiver registration
     * are tied to the process rather than to the Activity that first called getOrCreate.
     */
    private val context: Context = context.applicationContext
    /**
     * The live controller. It is null before the first connect, after a failed build and after
     * releaseController or shutdown.
     */
    private var controller: MediaController? = null
    /**
     * The pending or finished build, kept so that releaseController and shutdown can release it
     * through MediaController.releaseFuture.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * True while a build is in flight. Any connect call that arrives meanwhile waits in
     * awaitController instead of starting a second build.
     */
    private var connecting = false
    /**
     * Set only when awaitController finds a valid controller, and cleared by shutdown.
     */
    private var connected = false
    /**
     * Set by shutdown. While it is set, connect returns null unless a build is already in flight.
     * resetState clears it.
     */
    private var released = false

    // 统一的监听器接口
    interface PlaybackListener {
        /**
         * Fed from PLAYBACK_STATE_CHANGED. The state is the service's playback_state extra,
         * defaulting to 0, and is compared elsewhere against Player.STATE_* values.
         */
        fun onPlaybackStateChanged(state: Int, isPlaying: Boolean, position: Long)
        @OptIn(UnstableApi::class)
        fun onPlayModeChanged(mode: PlayMode)
        /**
         * Fed from PLAYBACK_SPEED_CHANGED. Speed defaults to 1.0 when the extra is missing.
         */
        fun onSpeedChanged(speed: Float)
    }

    /**
     * Fed from the three TimerManager actions. The remaining and total values are stored as
     * milliseconds in TimerInfo before each call.
     */
    interface TimerListener {
        fun onTimerTick(remaining: Long, total: Long, type: TimerType)
        fun onTimerStateChanged(remaining: Long, total: Long, state: TimerState, type: TimerType)
        fun onTimerFinished(remaining: Long, total: Long, type: TimerType)
    }

    /**
     * Fed from MEDIA_CHANGED. The title, artist and mediaId are null when the service leaves those
     * extras out, and duration defaults to 0.
     */
    interface MediaListener {
        fun onMediaChanged(title: String?, artist: String?, duration: Long, mediaId: String?)
    }

    /**
     * Called only from PLAYBACK_STATE_CHANGED, and only when the locally cached mode is LIST_LOOP,
     * so isFinished is always true there.
     */
    interface ListLoopListener {
        fun onListLoopFinished(isFinished: Boolean, currentIndex: Int, queueSize: Int)
    }

    /**
     * Fed from BUFFERING_UPDATE with the values passed through unchanged. Missing extras arrive as
     * 0.
     */
    interface BufferingListener {
        fun onBufferingUpdate(position: Long, duration: Long, bufferedPosition: Long, bufferedPercentage: Int)
    }

    /**
     * Fed from PROGRESS_UPDATE. At STATE_ENDED with a known duration, the position is reported as
     * the duration.
     */
    interface ProgressListener {
        fun onProgress(position: Long, duration: Long, bufferedPosition: Long, playbackState: Int, isPlaying: Boolean)
    }

    /**
     * A one-off snapshot built by getProgressInfo from the GET_PROGRESS result extras. Missing
     * keys become 0 or false.
     */
    data class ProgressInfo(
        val currentPosition: Long,
        val duration: Long,
        val bufferedPosition: Long,
        val playbackState: Int,
        val isPlaying: Boolean,
        val bufferedPercentage: Int
    ) {
        /**
         * Plain accessors that return the stored fields unchanged.
         */
        fun readCurrentPosition(): Long = currentPosition
        fun readDuration(): Long = duration
        fun readIsPlaying(): Boolean = isPlaying
    }

    /**
     * Pairs the service's timer info with the timerConfig cached here at the moment getTimerData
     * resolves.
     */
    data class TimerData(
        val timerInfo: TimerInfo,
        val config: TimerConfig?
    ) {
        fun readTimerInfo(): TimerInfo = timerInfo
    }

    /**
     * Property forms kept from the first version of this class (BaseActivity reads
     * `helper.isPlaying` and `helper.currentPosition`); they answer like [isPlaying] and
     * [getCurrentPosition].
     */
    val isPlaying: Boolean
        /**
         * JvmName keeps this getter's JVM signature from clashing with the isPlaying() function
         * declared further down.
         */
        @JvmName("isPlayingValue") get() = isPlaying()

    val currentPosition: Long
        /**
         * Renamed for the same reason, because the default getter name would match
         * getCurrentPosition().
         */
        @JvmName("currentPositionValue") get() = getCurrentPosition()

    // 状态变量
    private var playing = false
    /**
     * Set from broadcasts. Cleared on play, resume, a switch to LIST_LOOP, playing an item by id
     * and clearing the queue.
     */
    private var listLoopFinished = false
    /**
     * Media ids in the service's order. It stays empty until refreshQueueInfo succeeds.
     */
    private var queue: List<String> = emptyList()
    /**
     * -1 means no known current item. isAtEndOfList answers false for it.
     */
    private var currentIndex: Int = -1
    private var playMode: PlayMode = PlayMode.LIST_LOOP
    /**
     * Null until the first timer broadcast or a successful getTimerData. The timer getters treat
     * null as no timer.
     */
    private var timerInfo: TimerInfo? = null
    private var timerConfig: TimerConfig? = null
    /**
     * Null until the first state broadcast or an updatePlaybackState call.
     */
    private var playbackState: Int? = null
    /**
     * Each listener kind has a single slot. A setter replaces the previous listener, and passing
     * null detaches it.
     */
    private var playbackListener: PlaybackListener? = null
    private var timerListener: TimerListener? = null
    private var mediaListener: MediaListener? = null
    private var queueListener: ListLoopListener? = null
    private var bufferingListener: BufferingListener? = null
    private var progressListener: ProgressListener? = null

    // 统一处理所有广播
    private val broadcastReceiver = object : BroadcastReceiver() {
        @OptIn(UnstableApi::class)
        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without an action are dropped with no state change.
            val action = intent?.action ?: return

            when (action) {
                // 播放相关广播
                PlaybackService.PLAYBACK_STATE_CHANGED -> {
                    val state = intent.getIntExtra("playback_state", 0)
                    val isPlaying = intent.getBooleanExtra("is_playing", false)
                    val position = intent.getLongExtra("current_position", 0)
                    val isListLoopFinished = intent.getBooleanExtra("isListLoopFinished", false)

                    // The caches are written before the listener runs, so a listener that calls
                    // the helper's getters sees the new values.
                    this@MediaControllerHelper.playing = isPlaying
                    this@MediaControllerHelper.playbackState = state
                    this@MediaControllerHelper.listLoopFinished = isListLoopFinished

                    playbackListener?.onPlaybackStateChanged(state, isPlaying, position)

                    // The index and queue size come from the last queue refresh, so with no
                    // refresh they arrive as -1 and 0.
                    if (isListLoopFinished && playMode == PlayMode.LIST_LOOP) {
                        queueListener?.onListLoopFinished(true, currentIndex, queue.size)
                    }
                }

                PlaybackService.PROGRESS_UPDATE -> {
                    val position = intent.getLongExtra("current_position", 0)
                    val duration = intent.getLongExtra("duration", 0)
                    val bufferedPosition = intent.getLongExtra("buffered_position", 0)
                    val state = intent.getIntExtra("playback_state", 0)
                    val isPlaying = intent.getBooleanExtra("is_playing", false)
                    val isSeeking = intent.getBooleanExtra("isSeeking", false)
                    val isPendingSeek = intent.getBooleanExtra("isPendingSeek", false)
                    val isListLoopFinished = intent.getBooleanExtra("isListLoopFinished", false)
                    val bufferedPercentage = intent.getIntExtra("buffered_percentage", 0)

                    this@MediaControllerHelper.playing = isPlaying
                    this@MediaControllerHelper.playbackState = state
                    this@MediaControllerHelper.listLoopFinished = isListLoopFinished

                    // Example: a track that ended at 179800 of 180000 ms is reported as
                    // onProgress(180000, 180000, …), so the UI shows it as complete. In every
                    // other case the position passes through unchanged.
                    when {
                        state == Player.STATE_ENDED && duration > 0 -> {
                            progressListener?.onProgress(duration, duration, bufferedPosition, state, isPlaying)
                        }
                        isPendingSeek -> {
                            progressListener?.onProgress(position, duration, bufferedPosition, state, isPlaying)
                        }
                        else -> {
                            progressListener?.onProgress(position, duration, bufferedPosition, state, isPlaying)
                        }
                    }
                }

                PlaybackService.BUFFERING_UPDATE -> {
                    val position = intent.getLongExtra("current_position", 0)
                    val duration = intent.getLongExtra("duration", 0)
                    val bufferedPosition = intent.getLongExtra("buffered_position", 0)
                    val bufferedPercentage = intent.getIntExtra("buffered_percentage", 0)
                    bufferingListener?.onBufferingUpdate(position, duration, bufferedPosition, bufferedPercentage)
                }

                PlaybackService.MEDIA_CHANGED -> {
                    val title = intent.getStringExtra("title")
                    val artist = intent.getStringExtra("artist")
                    val duration = intent.getLongExtra("duration", 0)
                    val mediaId = intent.getStringExtra("mediaId")
                    mediaListener?.onMediaChanged(title, artist, duration, mediaId)
                }

                PlaybackService.PLAYBACK_SPEED_CHANGED -> {
                    val speed = intent.getFloatExtra("speed", 1.0f)
                    playbackListener?.onSpeedChanged(speed)
                }

                PlaybackService.PLAY_MODE_CHANGED -> {
                    val modeOrdinal = intent.getIntExtra("mode", 0)
                    // An ordinal outside PlayMode drops the whole broadcast, leaving the mode, the
                    // flag and the listener untouched.
                    val mode = PlayMode.entries.getOrNull(modeOrdinal) ?: return
                    this@MediaControllerHelper.playMode = mode
                    // Entering LIST_LOOP clears the finished flag, so an earlier end of list is
                    // not reported again.
                    if (mode == PlayMode.LIST_LOOP) {
                        listLoopFinished = false
                    }
                    playbackListener?.onPlayModeChanged(mode)
                }

                // Start, pause and resume only update the local flags. No listener is notified for
                // them.
                PlaybackService.PLAY_STARTED -> {
                    this@MediaControllerHelper.playing = true
                    this@MediaControllerHelper.listLoopFinished = false
                }

                PlaybackService.PLAY_PAUSED -> {
                    this@MediaControllerHelper.playing = false
                }

                PlaybackService.PLAY_RESUMED -> {
                    this@MediaControllerHelper.playing = true
                    this@MediaControllerHelper.listLoopFinished = false
                }

                // 定时器相关广播
                TimerManager.ACTION_TIMER_TICK -> {
                    val remaining = intent.getLongExtra("timer_remaining", 0)
                    val total = intent.getLongExtra("timer_total", 0)
                    // An unknown type ordinal falls back to SLEEP_TIMER, as it does in the other
                    // two timer branches.
                    val type = TimerType.entries.getOrNull(
                        intent.getIntExtra("timer_type", TimerType.SLEEP_TIMER.ordinal)
                    ) ?: TimerType.SLEEP_TIMER
                    // A tick keeps the last known state and uses RUNNING when no timer info has
                    // arrived yet. Only the remaining and total times and the type change.
                    timerInfo = TimerInfo(remaining, total, timerInfo?.state ?: TimerState.RUNNING, type)
                    timerListener?.onTimerTick(remaining, total, type)
                }

                TimerManager.ACTION_TIMER_STATE_CHANGED -> {
                    val remaining = intent.getLongExtra("timer_remaining", 0)
                    val total = intent.getLongExtra("timer_total", 0)
                    // An unknown state ordinal falls back to IDLE, so isTimerActive then reports
                    // false.
                    val state = TimerState.entries.getOrNull(
                        intent.getIntExtra("timer_state", TimerState.IDLE.ordinal)
                    ) ?: TimerState.IDLE
                    val type = TimerType.entries.getOrNull(
                        intent.getIntExtra("timer_type", TimerType.SLEEP_TIMER.ordinal)
                    ) ?: TimerType.SLEEP_TIMER
                    timerInfo = TimerInfo(remaining, total, state, type)
                    timerListener?.onTimerStateChanged(remaining, total, state, type)
                }

                TimerManager.ACTION_TIMER_FINISHED -> {
                    val remaining = intent.getLongExtra("timer_remaining", 0)
                    val total = intent.getLongExtra("timer_total", 0)
                    val type = TimerType.entries.getOrNull(
                        intent.getIntExtra("timer_type", TimerType.SLEEP_TIMER.ordinal)
                    ) ?: TimerType.SLEEP_TIMER
                    // The state is forced to FINISHED whatever the extras say, so isFinished turns
                    // true after this broadcast.
                    timerInfo = TimerInfo(remaining, total, TimerState.FINISHED, type)
                    timerListener?.onTimerFinished(remaining, total, type)
                }
            }
        }
    }

    init {
        // Registering here means broadcasts are received from the moment the singleton exists,
        // even before any connect.
        registerBroadcastReceiver()
    }

    /**
     * Each of the twelve actions added here has a matching branch in onReceive.
     */
    private fun registerBroadcastReceiver() {
        // The receiver is registered when the instance is created and again when resetState
        // revives it after shutdown. Only shutdown unregisters it.
        val intentFilter = IntentFilter().apply {
            // 播放相关
            addAction(PlaybackService.PROGRESS_UPDATE)
            addAction(PlaybackService.BUFFERING_UPDATE)
            addAction(PlaybackService.PLAYBACK_STATE_CHANGED)
            addAction(PlaybackService.MEDIA_CHANGED)
            addAction(PlaybackService.PLAYBACK_SPEED_CHANGED)
            addAction(PlaybackService.PLAY_MODE_CHANGED)
            addAction(PlaybackService.PLAY_STARTED)
            addAction(PlaybackService.PLAY_PAUSED)
            addAction(PlaybackService.PLAY_RESUMED)
            // 定时器相关
            addAction(TimerManager.ACTION_TIMER_TICK)
            addAction(TimerManager.ACTION_TIMER_FINISHED)
            addAction(TimerManager.ACTION_TIMER_STATE_CHANGED)
        }
        // Android 8.0+ 使用带标志的注册方法，仅接收本应用的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.registerReceiver(
                broadcastReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            // Before Android 8.0 the two-argument form is used. The class-level SuppressLint
            // covers the lint check for the missing flag.
            this.context.registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    // ========== Controller管理 ==========

    private fun isControllerValid(controller: MediaController?): Boolean {
        // A null controller, or any exception while reading playbackState, counts as not valid.
        // Every direct player method is gated on this probe.
        return try {
            controller?.let { 
                // 尝试访问控制器的属性来检查有效性
                it.playbackState
                true
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun isControllerReady(): Boolean {
        return isControllerValid(controller)
    }

    /**
     * 等待正在进行的 MediaController 连接完成（主线程轮询，不阻塞）
     * @return MediaController 对象，如果连接失败或超时则返回 null
     */
    private suspend fun awaitController(): MediaController? = suspendCancellableCoroutine { cont ->
        val startTime = System.currentTimeMillis()
        val maxWaitTime = 5000L
        val intervalTime = 100L
        val handler = Handler(Looper.getMainLooper())
        val r = object : Runnable {
            override fun run() {
                // The build is done once connecting is false. Example: a build that completes
                // after 350 ms is seen by roughly the fifth poll, which resumes with the
                // controller if it is valid and with null otherwise.
                if (!connecting) {
                    if (isControllerValid(controller)) {
                        connected = true
                        cont.resume(controller)
                    } else {
                        cont.resume(null)
                    }
                    return
                }
                // On timeout this waiter gets null, but the build keeps going and connect's
                // listener still stores its result for later calls.
                if (System.currentTimeMillis() - startTime > maxWaitTime) {
                    cont.resume(null)
                    return
                }
                handler.postDelayed(this, intervalTime)
            }
        }
        // The first check is posted rather than run inline, so it also runs on the main looper.
        handler.post(r)
    }

    /**
     * 连接到 MediaSession
     *
     * 直接连接（可重复调用，幂等）
     */
    suspend fun connect(): MediaController? = withContext(Dispatchers.Main) {
        // Runs on Main so that connecting and controller are read and written on the same thread
        // as the polling in awaitController and the broadcast receiver.
        try {
            when {
                // The in-flight check comes first, so a caller during a build waits for it even if
                // shutdown has run since. The released check only blocks new builds.
                connecting -> return@withContext awaitController()
                released -> return@withContext null
                // A valid existing controller is reused. Otherwise, for example after
                // releaseController, a fresh build starts.
                isControllerValid(controller) -> return@withContext controller
                else -> {
                    connecting = true
                    // The token names PlaybackService, so the controller binds to the session that
                    // service exposes.
                    val token = SessionToken(context, ComponentName(context, PlaybackService::class.java))
                    controllerFuture = MediaController.Builder(context, token).buildAsync()
                    // 异步等待 MediaController 构建完成
                    controller = suspendCancellableCoroutine { cont ->
                        controllerFuture?.let { future ->
                            future.addListener({
                                // A failed or cancelled build gives null. connecting is still
                                // cleared here, so the next connect call retries the build.
                                val built = runCatching { future.get() }.getOrNull()
                                controller = built
                                connecting = false
                                // directExecutor runs this listener on whatever thread completes
                                // the future.
                                cont.resume(built)
                            }, MoreExecutors.directExecutor())
                        }
                    }
                }
            }
            controller
        } catch (e: Exception) {
            // Clears the in-flight flag when the build throws, so later calls are not stuck
            // waiting.
            connecting = false
            null
        }
    }

    // 发送自定义命令（自动确保已连接）
    private suspend fun sendCustomCommandOf(action: String, block: Bundle.() -> Unit): Boolean {
        // Connects first. With no controller the command is not sent and the result is false.
        val mc = connect() ?: return false
        return suspendCancellableCoroutine { cont ->
            val extras = Bundle().apply(block)
            // The action string names the command, and the arguments travel in the extras Bundle
            // built by the caller's block.
            val future = mc.sendCustomCommand(SessionCommand(action, Bundle.EMPTY), extras)
            future.addListener({
                // True only for RESULT_SUCCESS. An exception from get() counts as false.
                cont.resume(runCatching { future.get().resultCode == SessionResult.RESULT_SUCCESS }.getOrDefault(false))
            }, MoreExecutors.directExecutor())
        }
    }

    // region 播放控制
    fun play(): Boolean = if (isControllerReady()) try {
        // Succeeds only if a controller is already ready, because these direct methods never
        // connect. The local flags are set right away and are overwritten by the service's next
        // state broadcast.
        controller?.play(); playing = true; listLoopFinished = false; true
    } catch (e: Exception) {
        false
    } else false

    fun pause(): Boolean = if (isControllerReady()) try {
        controller?.pause(); playing = false; true
    } catch (e: Exception) {
        false
    } else false

    fun stop(): Boolean = if (isControllerReady()) try {
        controller?.stop(); playing = false; true
    } catch (e: Exception) {
        false
    } else false

    fun skipToNext(): Boolean = if (isControllerReady()) try {
        // Returns true whenever no exception is thrown, even when there is no next item to move
        // to.
        controller?.seekToNextMediaItem()
        true
    } catch (e: Exception) {
        false
    } else false

    fun skipToPrevious(): Boolean = if (isControllerReady()) try {
        controller?.seekToPreviousMediaItem()
        true
    } catch (e: Exception) {
        false
    } else false

    fun setPlaybackSpeed(speed: Float): Boolean = if (isControllerReady()) try {
        controller?.setPlaybackSpeed(speed)
        controller?.playbackParameters
        true
    } catch (e: Exception) {
        false
    } else false

    /**
     * Falls back to normal speed 1.0 when no controller is ready or the read throws.
     */
    fun getPlaybackSpeed(): Float = if (isControllerReady()) try {
        controller?.playbackParameters?.speed ?: 1.0f
    } catch (e: Exception) {
        1.0f
    } else 1.0f

    fun setMediaItem(mediaItems: MediaItem): Boolean = if (isControllerReady()) try {
        controller?.setMediaItem(mediaItems)
        true
    } catch (e: Exception) {
        false
    } else false

    fun setMediaItems(mediaItems: List<MediaItem>): Boolean = if (isControllerReady()) try {
        controller?.setMediaItems(mediaItems)
        true
    } catch (e: Exception) {
        false
    } else false

    /**
     * 获取当前播放位置
     */
    fun getCurrentPosition(): Long = if (isControllerReady()) try {
        // The position is in milliseconds, and is 0 when no controller is ready.
        controller?.currentPosition ?: 0L
    } catch (e: Exception) {
        0L
    } else 0L

    /**
     * When the player does not know the duration, Media3 reports C.TIME_UNSET, a negative value
     * that is passed through unchanged.
     */
    fun getDuration(): Long = if (isControllerReady()) try {
        controller?.duration ?: 0L
    } catch (e: Exception) {
        0L
    } else 0L

    fun getCurrentMediaItem(): MediaItem? = if (isControllerReady()) try {
        controller?.currentMediaItem
    } catch (e: Exception) {
        null
    } else null

    /**
     * These three return cached values only. They ask the service nothing and change after
     * refreshQueueInfo, clearQueue, switchPlayMode or a mode broadcast.
     */
    fun getCurrentIndex(): Int = currentIndex
    fun getQueue(): List<String> = queue
    fun getPlayMode(): PlayMode = playMode

    fun getBufferedPosition(): Long = if (isControllerReady()) try {
        controller?.bufferedPosition ?: 0L
    } catch (e: Exception) {
        0L
    } else 0L

    /**
     * Uses the buffered position, not the playback position. Example: 90000 buffered of 180000
     * gives 50. A zero or negative duration gives 0.
     */
    fun getProgressPercent(): Int {
        val duration = getDuration()
        val position = getBufferedPosition()
        return if (duration > 0) (position * 100 / duration).toInt() else 0
    }

    // endregion

    // region 定时器相关方法
    fun getTimerInfo(): TimerInfo? = timerInfo
    /**
     * Read from the cached timerInfo, and 0 when no timer info has arrived.
     */
    fun getTimerRemaining(): Long = timerInfo?.remainingMillis ?: 0L
    fun getTimerTotal(): Long = timerInfo?.totalMillis ?: 0L
    /**
     * True for RUNNING or PAUSED. With no timer info the state is null and the result is false.
     */
    fun isTimerActive(): Boolean = timerInfo?.state in listOf(TimerState.RUNNING, TimerState.PAUSED)
    fun isIdle(): Boolean = timerInfo?.state == TimerState.IDLE
    fun isFinished(): Boolean = timerInfo?.state == TimerState.FINISHED
    fun isPaused(): Boolean = timerInfo?.state == TimerState.PAUSED
    /**
     * Example: total 1800000 and remaining 600000 give 1200000 / 1800000, about 0.67. A zero total
     * gives 0.
     */
    fun getTimerElapsedFraction(): Float {
        val info = timerInfo ?: return 0f
        val total = info.totalMillis
        val remaining = info.remainingMillis
        return if (total > 0) (total - remaining) / total.toFloat() else 0f
    }

    /**
     * Example: 3725000 ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5000 / 1000 = 5,
     * so the text is 01:02:05. Under an hour, 125000 ms gives 02:05.
     */
    fun formatTimerRemaining(): String {
        val remaining = timerInfo?.remainingMillis ?: 0L
        val hours = remaining / 3600000
        val minutes = (remaining % 3600000) / 60000
        val seconds = (remaining % 60000) / 1000
        return if (hours > 0) {
            // String.format uses the default locale, so the digits follow that locale's
            // formatting.
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun getTimerConfig(): TimerConfig? = timerConfig

    // endregion

    // region 监听器设置
    fun isListLoopFinished(): Boolean = listLoopFinished
    fun setTimerListener(listener: TimerListener?) {
        timerListener = listener
    }
    fun setPlaybackListener(listener: PlaybackListener?) {
        playbackListener = listener
    }
    fun setProgressListener(listener: ProgressListener?) {
        progressListener = listener
    }
    fun setBufferingListener(listener: BufferingListener?) {
        bufferingListener = listener
    }
    fun setListLoopListener(listener: ListLoopListener?) {
        queueListener = listener
    }
    fun setMediaListener(listener: MediaListener?) {
        mediaListener = listener
    }
    // endregion

    // region 服务命令

    /**
     * 发送定时器启动命令到服务
     */
    suspend fun startTimer(
        minutes: Int = 30,
        type: TimerType = TimerType.SLEEP_TIMER,
        finishAction: FinishAction = FinishAction.STOP_PLAYBACK,
        fadeOutEnabled: Boolean = false,
        vibrationEnabled: Boolean = true
    ): Boolean = sendCustomCommandOf(PlaybackService.START_TIMER) {
        // Type and finish action are sent by enum name, while the minutes go as an int. The
        // defaults are a 30-minute sleep timer that stops playback and vibrates.
        putInt(PlaybackService.EXTRA_MINUTES, minutes)
        putString(PlaybackService.EXTRA_TYPE, type.name)
        putString(PlaybackService.EXTRA_FINISH_ACTION, finishAction.name)
        putBoolean(PlaybackService.EXTRA_FADE_OUT, fadeOutEnabled)
        putBoolean(PlaybackService.EXTRA_VIBRATE, vibrationEnabled)
    }

    /**
     * Minutes as a Long, as the audio page rounds its Float choice; the service counts whole minutes.
     */
    suspend fun startTimer(minutes: Long): Boolean = startTimer(minutes.toInt())

    /**
     * 发送定时器停止命令到服务
     */
    suspend fun stopTimer(): Boolean = sendCustomCommandOf(PlaybackService.STOP_TIMER) {}

    /**
     * 暂停/恢复定时器命令到服务
     */
    suspend fun pauseResumeTimer(): Boolean =
        sendCustomCommandOf(PlaybackService.PAUSE_RESUME_TIMER) {}

    /**
     * 从服务获取定时器信息
     */
    suspend fun getTimerData(): TimerData? {
        // Sends GET_TIMER_INFO and, on success, refreshes the cached timerInfo before returning
        // it.
        val mc = connect() ?: return null
        return suspendCancellableCoroutine { cont ->
            val command = SessionCommand(PlaybackService.GET_TIMER_INFO, Bundle.EMPTY)
            val future = mc.sendCustomCommand(command, Bundle.EMPTY)
            future.addListener({
                val data = runCatching {
                    val result = future.get()
                    // An out-of-range state or type index throws inside runCatching, so the call
                    // yields null and timerInfo keeps its old value.
                    if (result.resultCode == SessionResult.RESULT_SUCCESS) {
                        val extras = result.extras
                        val info = TimerInfo(
                            extras.getLong("timer_remaining", 0L),
                            extras.getLong("timer_total", 0L),
                            TimerState.entries[extras.getInt("timer_state", TimerState.IDLE.ordinal)],
                            TimerType.entries[extras.getInt("timer_type", TimerType.SLEEP_TIMER.ordinal)]
                        )
                        timerInfo = info
                        TimerData(info, timerConfig)
                    } else {
                        null
                    }
                }.getOrNull()
                cont.resume(data)
            }, MoreExecutors.directExecutor())
        }
    }

    /**
     * 从服务获取播放进度信息
     */
    suspend fun getProgressInfo(): ProgressInfo? {
        // Sends GET_PROGRESS and builds a ProgressInfo. It does not touch the cached playing or
        // playbackState.
        val mc = connect() ?: return null
        return suspendCancellableCoroutine { cont ->
            val command = SessionCommand(PlaybackService.GET_PROGRESS, Bundle.EMPTY)
            val future = mc.sendCustomCommand(command, Bundle.EMPTY)
            future.addListener({
                val info = runCatching {
                    val result = future.get()
                    if (result.resultCode == SessionResult.RESULT_SUCCESS) {
                        val extras = result.extras
                        ProgressInfo(
                            extras.getLong("current_position", 0L),
                            extras.getLong("duration", 0L),
                            extras.getLong("buffered_position", 0L),
                            extras.getInt("playback_state", 0),
                            extras.getBoolean("is_playing", false),
                            extras.getInt("buffered_percentage", 0)
                        )
                    } else {
                        null
                    }
                }.getOrNull()
                cont.resume(info)
            }, MoreExecutors.directExecutor())
        }
    }

    /**
     * 从服务获取队列信息（队列、当前索引、播放模式序号）
     */
    suspend fun getQueueInfo(): Triple<List<String>, Int, Int>? {
        val mc = connect() ?: return null
        return suspendCancellableCoroutine { cont ->
            val command = SessionCommand(PlaybackService.GET_QUEUE, Bundle.EMPTY)
            val future = mc.sendCustomCommand(command, Bundle.EMPTY)
            future.addListener({
                val info = runCatching {
                    val result = future.get()
                    if (result.resultCode == SessionResult.RESULT_SUCCESS) {
                        val extras = result.extras
                        // Holds the media ids, the current index (-1 when missing) and the mode
                        // ordinal (0 when missing). Nothing is cached here; refreshQueueInfo
                        // stores it.
                        Triple<List<String>, Int, Int>(
                            extras.getStringArrayList("queue")?.toList() ?: emptyList(),
                            extras.getInt("current_index", -1),
                            extras.getInt("play_mode", 0)
                        )
                    } else {
                        null
                    }
                }.getOrNull()
                cont.resume(info)
            }, MoreExecutors.directExecutor())
        }
    }

    /**
     * 开始播放命令到服务
     */
    suspend fun startPlay(): Boolean {
        val mc = connect() ?: return false
        return suspendCancellableCoroutine { cont ->
            try {
                // A synchronous throw while building or sending the command resumes with false
                // instead of failing the coroutine.
                val command = SessionCommand(PlaybackService.START_PLAY, Bundle())
                val future = mc.sendCustomCommand(command, Bundle.EMPTY)
                future.addListener({
                    cont.resume(runCatching { future.get().resultCode == SessionResult.RESULT_SUCCESS }.getOrDefault(false))
                }, MoreExecutors.directExecutor())
            } catch (e: Exception) {
                cont.resume(false)
            }
        }
    }

    /**
     * 暂停播放命令到服务
     */
    suspend fun pausePlay(): Boolean {
        val mc = connect() ?: return false
        return suspendCancellableCoroutine { cont ->
            try {
                val command = SessionCommand(PlaybackService.PAUSE_PLAY, Bundle())
                val future = mc.sendCustomCommand(command, Bundle.EMPTY)
                future.addListener({
                    cont.resume(runCatching { future.get().resultCode == SessionResult.RESULT_SUCCESS }.getOrDefault(false))
                }, MoreExecutors.directExecutor())
            } catch (e: Exception) {
                cont.resume(false)
            }
        }
    }

    /**
     * 恢复播放（已在播放且就绪时直接返回）
     */
    suspend fun resumePlay(): Boolean {
        // Short-circuits only when the cached playing flag is true and the controller reports
        // STATE_READY. With no controller the state is null and the command is sent.
        val state = getPlayerState()
        if (playing && state != null && state == Player.STATE_READY) return true
        val mc = connect() ?: return false
        return suspendCancellableCoroutine { cont ->
            try {
                val command = SessionCommand(PlaybackService.RESUME_PLAY, Bundle())
                val future = mc.sendCustomCommand(command, Bundle.EMPTY)
                future.addListener({
                    cont.resume(runCatching { future.get().resultCode == SessionResult.RESULT_SUCCESS }.getOrDefault(false))
                }, MoreExecutors.directExecutor())
            } catch (e: Exception) {
                cont.resume(false)
            }
        }
    }

    /**
     * 停止服务命令到服务
     */
    suspend fun stopService(): Boolean {
        val mc = connect() ?: return false
        return suspendCancellableCoroutine { cont ->
            try {
                val bundle = Bundle()
                // The same empty bundle serves as both the command's own extras and the arguments.
                val command = SessionCommand(PlaybackService.STOP_SERVICE, bundle)
                val future = mc.sendCustomCommand(command, bundle)
                future.addListener({
                    cont.resume(runCatching { future.get().resultCode == SessionResult.RESULT_SUCCESS }.getOrDefault(false))
                }, MoreExecutors.directExecutor())
            } catch (e: Exception) {
                cont.resume(false)
            }
        }
    }

    /**
     * 切换播放/暂停；命令失败时直接操作控制器
     */
    suspend fun togglePlayPause(): Boolean {
        val mc = connect() ?: return false
        return suspendCancellableCoroutine { cont ->
            try {
                val future = mc.sendCustomCommand(
                    SessionCommand(PlaybackService.TOGGLE_PLAY_PAUSE, Bundle.EMPTY),
                    Bundle.EMPTY
                )
                future.addListener({
                    val success = runCatching {
                        future.get().resultCode == SessionResult.RESULT_SUCCESS
                    }.getOrDefault(false)
                    // When the service reports failure or get() throws, the controller is toggled
                    // directly, so the caller still gets a toggle.
                    if (success) cont.resume(true) else togglePlayPauseLocally(mc, cont)
                }, MoreExecutors.directExecutor())
            } catch (e: Exception) {
                togglePlayPauseLocally(mc, cont)
            }
        }
    }

    /**
     * Decides by the controller's own isPlaying rather than the cached flag, updates the flags to
     * match, and resumes the continuation exactly once.
     */
    private fun togglePlayPauseLocally(mc: MediaController, cont: Continuation<Boolean>) {
        try {
            if (mc.isPlaying) {
                mc.pause()
                playing = false
            } else {
                mc.play()
                playing = true
                listLoopFinished = false
            }
            cont.resume(true)
        } catch (e: Exception) {
            cont.resume(false)
        }
    }

    /**
     * 设置播放列表并指定起始播放项
     */
    suspend fun loadQueueAt(audioList: List<Resources2DataEntity>, startMediaId: String? = null): Boolean {
        val mc = connect() ?: return false
        return suspendCancellableCoroutine { cont ->
            val extras = Bundle()
            // The whole list is sent as Gson JSON. startMediaId is left out when null, so the
            // service picks its own start item.
            extras.putString("audioListJson", Gson().toJson(audioList))
            if (startMediaId != null) {
                extras.putString("startMediaId", startMediaId)
            }
            val future = mc.sendCustomCommand(
                SessionCommand(PlaybackService.SET_MEDIA_ITEMS_WITH_START, Bundle.EMPTY),
                extras
            )
            future.addListener({
                cont.resume(runCatching { future.get().resultCode == SessionResult.RESULT_SUCCESS }.getOrDefault(false))
            }, MoreExecutors.directExecutor())
        }
    }

    // region 异步回调

    fun resumePlayAsync(callback: (Boolean) -> Unit) {
        // Launched on Main, so the callback runs on the main thread. The coroutine is bound to no
        // lifecycle and finishes even if the caller is gone.
        GlobalScope.launch(Dispatchers.Main) {
            val success = resumePlay()
            callback(success)
        }
    }

    fun pausePlayAsync(callback: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val success = pausePlay()
            callback(success)
        }
    }

    fun stopServiceAsync(callback: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val success = stopService()
            callback(success)
        }
    }

    // endregion

    suspend fun changePlaybackSpeed(speed: Float): Boolean = sendCustomCommandOf(
        PlaybackService.CHANGE_PLAYBACK_SPEED
    ) { putFloat(PlaybackService.EXTRA_SPEED, speed) }

    /**
     * The mode travels as its ordinal. The local mode changes only when the service reports
     * success, and a later PLAY_MODE_CHANGED broadcast can set it again.
     */
    @OptIn(UnstableApi::class)
    suspend fun switchPlayMode(mode: PlayMode): Boolean = sendCustomCommandOf(
        PlaybackService.CHANGE_PLAY_MODE
    ) { putInt(PlaybackService.EXTRA_MODE, mode.ordinal) }.also {
        if (it) {
            playMode = mode
            if (mode == PlayMode.LIST_LOOP) listLoopFinished = false
        }
    }

    suspend fun playMediaById(mediaId: String): Boolean = sendCustomCommandOf(
        PlaybackService.PLAY_MEDIA_BY_ID
    ) { putString(PlaybackService.EXTRA_MEDIA_ID, mediaId) }.also {
        // A successful jump starts a new run through the list, so the finished flag is cleared.
        if (it) listLoopFinished = false
    }

    /**
     * Plays the item with this id from the service's queue. When the service does not have it
     * (for example after the service was restarted), the given list is loaded again starting there.
     */
    suspend fun skipToTargetId(mediaId: String, audioList: List<Resources2DataEntity>): Boolean {
        // Any false from playMediaById, whether the item is missing or there is no connection,
        // leads to a full reload. loadQueueAt returns false in turn when it cannot connect.
        if (playMediaById(mediaId)) return true
        return loadQueueAt(audioList, mediaId)
    }

    suspend fun playSpecific(
        mediaId: String,
        title: String,
        artist: String? = null,
        album: String? = null,
        position: Long = 0L
    ): Boolean = sendCustomCommandOf(PlaybackService.PLAY_SPECIFIC) {
        putString(PlaybackService.EXTRA_MEDIA_ID, mediaId)
        putString(PlaybackService.EXTRA_TITLE, title)
        artist?.let { putString(PlaybackService.EXTRA_ARTIST, it) }
        album?.let { putString(PlaybackService.EXTRA_ALBUM, it) }
        putLong(PlaybackService.EXTRA_POSITION, position)
    }.also {
        if (it) listLoopFinished = false
    }

    // endregion

    // region 跳转

    /**
     * 跳转到指定位置
     */
    suspend fun seekTo(position: Long): Boolean {
        // Every seek goes through the service's SMOOTH_SEEK command.
        val success = smoothSeekTo(position)
        return success
    }

    suspend fun smoothSeekTo(position: Long): Boolean {
        // Unlike the other custom commands, this needs an already ready controller and does not
        // connect first.
        if (!isControllerReady()) return false
        return try {
            sendCustomCommandOf(PlaybackService.SMOOTH_SEEK) {
                putLong(PlaybackService.EXTRA_POSITION, position)
            }
        } catch (e: Exception) {
            false
        }
    }

    suspend fun fastForward(offsetMs: Long = 10000L): Boolean {
        if (!isControllerReady()) return false
        return try {
            val currentPosition = controller?.currentPosition ?: 0L
            // When there is no controller or the duration is unknown there is no upper bound.
            // Example: position 175000, offset 10000 and duration 180000 give a target of 180000.
            val duration = controller?.duration?.takeIf { it >= 0 } ?: Long.MAX_VALUE
            val target = (offsetMs + currentPosition).coerceAtMost(duration)
            smoothSeekTo(target)
        } catch (e: Exception) {
            false
        }
    }

    suspend fun rewind(offsetMs: Long = 10000L): Boolean {
        if (!isControllerReady()) return false
        return try {
            val currentPosition = controller?.currentPosition ?: 0L
            // Example: position 4000 with offset 10000 gives -6000, which is clamped to 0.
            val target = (currentPosition - offsetMs).coerceAtLeast(0L)
            smoothSeekTo(target)
        } catch (e: Exception) {
            false
        }
    }
    // endregion

    // 播放控制
    suspend fun pauseWithReconnect(): Boolean {
        // With no ready controller it connects once, then pause checks readiness again and returns
        // false if the new controller is not valid.
        if (isControllerReady()) return pause()
        connect() ?: return false
        return pause()
    }


    suspend fun playWithReconnect(): Boolean {
        if (isControllerReady()) return play()
        connect() ?: return false
        return play()
    }

    /** 读取播放状态，控制器可用时同步到本地 */
    fun isPlaying(): Boolean = try {
        val mc = controller
        if (mc != null && isControllerValid(mc)) {
            // Reading from a valid controller also refreshes the cached flag. Without one, the
            // last broadcast value is returned.
            mc.isPlaying.also { playing = it }
        } else {
            playing
        }
    } catch (e: Exception) {
        playing
    }

    fun isListLoopMode(): Boolean = playMode == PlayMode.LIST_LOOP
    fun isAtEndOfList(): Boolean {
        // Example: with 5 queued ids, index 4 in LIST_LOOP gives true. Any other mode, or an index
        // of -1, gives false.
        if (currentIndex < 0) return false
        return currentIndex == queue.size - 1 && playMode == PlayMode.LIST_LOOP
    }

    /**
     * Unlike isPlaying, this never falls back to the cache and answers false when no controller is
     * ready.
     */
    fun checkIsPlaying(): Boolean = if (isControllerReady()) try {
        controller?.isPlaying ?: false
    } catch (e: Exception) {
        false
    } else false
    /**
     * Null without a controller. No validity probe runs first, so a throwing read also yields
     * null.
     */
    fun getPlayerState(): Int? = try { controller?.playbackState } catch (e: Exception) { null }
    fun isPlayWhenReady(): Boolean = try { controller?.let { if (isControllerValid(it)) it.playWhenReady else false } ?: false } catch (e: Exception) { false }
    /**
     * 获取播放状态
     */
    fun getPlaybackStateInt(): Int = try {
        // STATE_IDLE whenever there is no controller or the probe fails.
        controller?.let { if (isControllerValid(it)) it.playbackState else Player.STATE_IDLE } ?: Player.STATE_IDLE
    } catch (e: Exception) {
        Player.STATE_IDLE
    }

    /** 更新播放状态（用于外部同步） */
    fun updatePlaybackState(state: Int, isPlaying: Boolean) {
        // Overwrites both caches. The next state or progress broadcast overwrites them again.
        playbackState = state
        playing = isPlaying
    }

    // region 控制器管理方法

    /**
     * 释放 MediaController Future（不销毁实例）
     */
    fun releaseController() {
        // releaseFuture releases the controller once the build completes, or cancels a build that
        // is still pending. The receiver, the released flag and the cached state are left alone.
        controllerFuture?.let {
            try { MediaController.releaseFuture(it) } catch (e: Exception) { }
        }
        controller?.let {
            try { it.release() } catch (e: Exception) { }
        }
        controller = null
        controllerFuture = null

    }

    /**
     * 释放并清空状态
     */
    fun shutdown() {
        // released is set first, so connect calls that arrive after this point return null instead
        // of rebuilding.
        released = true
        connected = false
        playing = false
        listLoopFinished = false
        timerInfo = null
        timerConfig = null
        queue = emptyList()
        currentIndex = -1
        playMode = PlayMode.LIST_LOOP

        // 安全注销接收器
        try {
            // Exceptions are swallowed, so calling shutdown twice is harmless.
            context.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            // 接收器可能未注册或已注销，忽略异常
        }

        // Releases the future and the controller the same way releaseController does.
        controllerFuture?.let {
            try { MediaController.releaseFuture(it) } catch (e: Exception) { }
        }
        controller?.let {
            try { it.release() } catch (e: Exception) { }
        }
        controller = null
        controllerFuture = null
    }

    /**
     * 重置状态并重新连接
     */
    suspend fun resetState(): MediaController? {
        // The receiver is registered again only after shutdown unregistered it, which avoids
        // registering it twice in the normal path.
        releaseController()
        if (released) registerBroadcastReceiver()
        // 重置状态
        released = false
        connecting = false
        playing = false
        listLoopFinished = false
        timerInfo = null
        timerConfig = null
        queue = emptyList()
        currentIndex = -1
        playMode = PlayMode.LIST_LOOP
        // 重新连接
        return connect()
    }
    // endregion

    // region 队列管理

    /**
     * 添加到播放队列
     */
    suspend fun addToQueue(
        mediaId: String,
        title: String,
        artist: String? = null,
        album: String? = null,
        duration: Long = 0L
    ): Boolean {
        // The local queue is not refreshed here. Call refreshQueueInfo to see the added item in
        // getQueue.
        return sendCustomCommandOf(PlaybackService.ADD_TO_QUEUE) {
            putString(PlaybackService.EXTRA_MEDIA_ID, mediaId)
            putString(PlaybackService.EXTRA_TITLE, title)
            artist?.let { putString(PlaybackService.EXTRA_ARTIST, it) }
            album?.let { putString(PlaybackService.EXTRA_ALBUM, it) }
            putLong(PlaybackService.EXTRA_DURATION_MS, duration)
        }
    }
    
    /**
     * 从播放队列移除，成功后刷新队列信息
     */
    suspend fun removeFromQueue(mediaId: String): Boolean {
        val success = sendCustomCommandOf(PlaybackService.REMOVE_FROM_QUEUE) {
            putString(PlaybackService.EXTRA_MEDIA_ID, mediaId)
        }
        // After a successful removal, the playing flag is read from the controller and the queue
        // is fetched again. True is returned even when that refresh fails.
        if (!success) return false
        // 从控制器同步播放状态
        playing = controller?.isPlaying ?: false
        // 重新获取队列信息
        refreshQueueInfo()
        return true
    }
    
    /**
     * 清空播放队列
     */
    suspend fun clearQueue(): Boolean {
        // Local queue state is cleared only when the service confirms the clear.
        val success = sendCustomCommandOf(PlaybackService.CLEAR_QUEUE) {}
        if (success) {
            // 清空本地队列状态
            queue = emptyList()
            currentIndex = -1
            listLoopFinished = false
        }
        return success
    }
    
    /**
     * 从服务端重新获取队列信息并更新本地状态
     */
    suspend fun refreshQueueInfo(): Boolean {
        // Returns false and leaves the caches unchanged when the query fails or no controller can
        // be connected.
        val info = getQueueInfo() ?: return false
        queue = info.first
        currentIndex = info.second
        // The mode ordinal must be a valid PlayMode index, because entries[] is indexed directly
        // here.
        playMode = PlayMode.entries[info.third]
        return true
    }

    // endregion
}
