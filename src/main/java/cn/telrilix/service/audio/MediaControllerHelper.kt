package cn.telrilix.service.audio

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import app.playback.TimerConfig
import app.playback.TimerInfo
import app.playback.TimerState
import app.playback.TimerType
import cn.telrilix.service.PlaybackService
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 媒体控制器辅助类
 *
 * 负责与 PlaybackService 建立连接和管理播放列表
 */
class MediaControllerHelper(
  private val context: Context
) {

  /**
   * Built on first use; the token names PlaybackService as the session to bind to.
   */
  private val sessionToken by lazy {
    SessionToken(
      context,
      ComponentName(context, PlaybackService::class.java)
    )
  }

  private var controllerFuture: ListenableFuture<MediaController>? = null
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Guards against overlapping connects and is cleared on every exit path of connect.
   */
  private var isConnecting = false

  // 连接状态
  private val _isConnected = mutableStateOf(false)
  val isConnected: Boolean by _isConnected

  private val _isPlaying = mutableStateOf(false)
  val isPlaying: Boolean by _isPlaying

  // 播放列表状态
  private val _queue = mutableStateOf<List<String>>(emptyList())
  /**
   * -1 means no current item, such as before the first queue query.
   */
  private val _currentIndex = mutableStateOf(-1)
  private val _playMode = mutableStateOf(PlaybackService.PlayMode.LIST_LOOP)
  
  val queue: List<String> by _queue
  val currentIndex: Int by _currentIndex
  val playMode: PlaybackService.PlayMode by _playMode

  private val _listLoopFinished = mutableStateOf(false)
  val listLoopFinished: Boolean by _listLoopFinished

  private val _speed = mutableStateOf(1f)
  val speed: Float by _speed

  // 定时器相关状态
  private val _timerInfo = mutableStateOf(TimerInfo())
  val timerInfo: TimerInfo by _timerInfo

  private val _timerConfig = mutableStateOf(TimerConfig())
  val timerConfig: TimerConfig by _timerConfig

  // 播放状态监听器
  private val playbackStateListener = object : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
      // Keeps the Compose state in step with the player while this listener is attached.
      _isPlaying.value = playing
    }
    
    override fun onPlayerError(error: PlaybackException) {
    }
  }

  /**
   * 连接到 MediaSession
   */
  suspend fun connect(): MediaController? {
    // 避免重复连接
    if (isConnecting) {
      // Null here means a connection is already in progress. The fallback also returns null on
      // failure, so callers cannot tell the two cases apart.
      return null
    }

    return moe.ore.GlobalErrorHandler.withErrorHandling(
      context = moe.ore.ErrorContext(
        component = "MediaControllerHelper",
        operation = "connect",
        additionalInfo = "session_token=$sessionToken"
      ),
      operation = {
        // 取消之前的连接尝试
        controllerFuture?.cancel(true)
        controllerFuture = null
        isConnecting = true

        // 创建新的控制器实例
        val future = MediaController.Builder(context, sessionToken).buildAsync()
        controllerFuture = future

        suspendCancellableCoroutine { continuation ->
          future.addListener({
            try {
              // Reads the field rather than the local future. If disconnect cleared it first, the
              // else branch reports a failed connection.
              val controller = controllerFuture?.get()
              if (controller != null) {
                isConnecting = false
                _isConnected.value = true
                continuation.resume(controller)
              } else {
                isConnecting = false
                continuation.resumeWithException(Exception("Failed to create MediaController"))
              }
            } catch (e: Exception) {
              isConnecting = false
              continuation.resumeWithException(e)
            }
          }, MoreExecutors.directExecutor())

          // Cancelling the caller cancels the build and clears isConnecting, so a later connect is
          // not refused.
          continuation.invokeOnCancellation {
            future.cancel(true)
            isConnecting = false
            _isConnected.value = false
          }
        }
      },
      fallback = { exception ->
        isConnecting = false
        _isConnected.value = false
        null
      },
      showToast = { message ->
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
      },
      logError = { error ->
      }
    )
  }

  /**
   * 断开连接并释放资源
   */
  fun disconnect() {
    try {
      // The listener is removed before release so no playback callbacks arrive during teardown. If
      // the build is still pending, cancel makes the following get() throw, and the catch skips
      // release.
      controllerFuture?.get()?.removeListener(playbackStateListener)
      controllerFuture?.cancel(true)
      controllerFuture?.get()?.release()
    } catch (e: Exception) {
      // 忽略释放时的异常
    } finally {
      // Runs even when get() throws, so the helper always ends disconnected and able to connect
      // again.
      controllerFuture = null
      isConnecting = false
      _isConnected.value = false
    }
  }

  /**
   * 发送自定义命令
   */
  suspend fun sendCustomCommand(
    commandName: String,
    commandBuilder: (Bundle) -> Unit
  ): Boolean {
    // get() blocks until the controller is built. It is outside the try, so a cancelled or failed
    // build throws to the caller instead of returning false.
    val controller = controllerFuture?.get() ?: return false

    // The command's own extras stay empty; arguments travel in the second bundle from
    // commandBuilder.
    val command = SessionCommand(commandName, Bundle.EMPTY)
    
    return try {
      val resultFuture = controller.sendCustomCommand(command, Bundle().apply(commandBuilder))
      
      suspendCancellableCoroutine { continuation ->
        resultFuture.addListener({
          try {
            // Only RESULT_SUCCESS counts; any other code, or an error while reading the result,
            // gives false.
            continuation.resume(resultFuture.get().resultCode == SessionResult.RESULT_SUCCESS)
          } catch (e: Exception) {
            continuation.resume(false)
          }
        }, MoreExecutors.directExecutor())

        // Cancelling the caller also cancels the pending result, so the listener does not resume a
        // finished continuation.
        continuation.invokeOnCancellation {
          resultFuture.cancel(true)
        }
      }
    } catch (e: Exception) {
      false
    }
  }

  /**
   * 获取当前播放位置和详细播放状态
   */
  fun getCurrentPosition(): Long {
    // 0 when no controller is set.
    return controllerFuture?.get()?.currentPosition ?: 0L
  }

  /**
   * 获取播放进度详细信息
   */
  suspend fun getPlaybackProgress(): ProgressInfo? {
    val controller = controllerFuture?.get() ?: return null
    val command = SessionCommand(CommandConstants.COMMAND_ID, Bundle.EMPTY)

    return try {
      suspendCancellableCoroutine { continuation ->
        val resultFuture = controller.sendCustomCommand(command, Bundle.EMPTY)
        resultFuture.addListener({
          try {
            val result = controller.sendCustomCommand(command, Bundle.EMPTY).get()
            if (result.resultCode == SessionResult.RESULT_SUCCESS) {
              // Missing extras fall back to zeros and false, so a bare success reads as position
              // 0, not playing.
              val extras = result.extras ?: Bundle.EMPTY
              val progress = ProgressInfo(
                extras.getLong("current_position", 0L),
                extras.getLong("duration", 0L),
                extras.getLong("buffered_position", 0L),
                extras.getInt("playback_state", 0),
                extras.getBoolean("is_playing", false),
                extras.getInt("buffered_percentage", 0)
              )
              continuation.resume(progress)
            } else {
              continuation.resume(null)
            }
          } catch (e: Exception) {
            continuation.resume(null)
          }
        }, MoreExecutors.directExecutor())
        continuation.invokeOnCancellation { resultFuture.cancel(true) }
      }
    } catch (e: Exception) {
      null
    }
  }

  /**
   * 获取播放状态
   */
  fun getPlaybackState(): Int {
    // Reports STATE_IDLE when no controller is set.
    return controllerFuture?.get()?.playbackState ?: Player.STATE_IDLE
  }

  /**
   * 切换播放/暂停
   */
  suspend fun togglePlayback(): Boolean {
    val controller = controllerFuture?.get() ?: return false

    return try {
      // The command is chosen from the controller's state at call time.
      if (controller.isPlaying) {
        // 如果当前正在播放，则暂停
        val pauseCommand = SessionCommand(CommandConstants.COMMAND_PAUSE, Bundle.EMPTY)
        suspendCancellableCoroutine { continuation ->
          val resultFuture = controller.sendCustomCommand(pauseCommand, Bundle.EMPTY)
          resultFuture.addListener({
            try {
              val success = resultFuture.get().resultCode == SessionResult.RESULT_SUCCESS
              if (!success) {
                // When the service rejects the command, playback is toggled on the controller
                // directly. togglePlaybackFor resumes the continuation itself, so the return stops
                // it from being resumed a second time.
                togglePlaybackFor(controller, continuation)
                return@addListener
              }
              // After success the state is read back from the controller rather than assumed.
              _isPlaying.value = controller.isPlaying
              if (_isPlaying.value) {
                // Playback resuming clears the list-loop-finished flag.
                setListLoopFinished(false)
              }
              continuation.resume(success)
            } catch (e: Exception) {
              togglePlaybackFor(controller, continuation)
            }
          }, MoreExecutors.directExecutor())

          continuation.invokeOnCancellation { resultFuture.cancel(true) }
        }
      } else {
        // 如果当前已暂停，则继续播放
        val playCommand = SessionCommand(CommandConstants.COMMAND_PLAY, Bundle.EMPTY)
        suspendCancellableCoroutine { continuation ->
          val resultFuture = controller.sendCustomCommand(playCommand, Bundle.EMPTY)
          resultFuture.addListener({
            try {
              val success = resultFuture.get().resultCode == SessionResult.RESULT_SUCCESS
              if (!success) {
                togglePlaybackFor(controller, continuation)
                return@addListener
              }
              _isPlaying.value = controller.isPlaying
              if (_isPlaying.value) {
                setListLoopFinished(false)
              }
              continuation.resume(success)
            } catch (e: Exception) {
              togglePlaybackFor(controller, continuation)
            }
          }, MoreExecutors.directExecutor())

          continuation.invokeOnCancellation { resultFuture.cancel(true) }
        }
      }
    } catch (e: Exception) {
      // Used when building or sending the command throws before a result exists.
      try {
        // 兼容回退：直接调用控制器 play/pause 方法
        if (controller.isPlaying) {
          controller.pause()
        } else {
          controller.play()
        }

        _isPlaying.value = controller.isPlaying
        _isPlaying.value
      } catch (e2: Exception) {
        false
      }
    }
  }



  /**
   * 播放列表循环结束时的暂停
   */
  suspend fun pauseAtListLoop(): Boolean {
    val controller = controllerFuture?.get() ?: return false
    // The flag is set before the command is sent, so it is already set even when sending fails.
    _listLoopFinished.value = true
    return try {
      val pauseCommand = SessionCommand(CommandConstants.COMMAND_PAUSE, Bundle.EMPTY)
      suspendCancellableCoroutine { continuation ->
        val resultFuture = controller.sendCustomCommand(pauseCommand, Bundle.EMPTY)
        resultFuture.addListener({
          try {
            val success = controller.sendCustomCommand(pauseCommand, Bundle.EMPTY).get().resultCode ==
              SessionResult.RESULT_SUCCESS
            if (success) {
              _isPlaying.value = true
              setListLoopFinished(false)
            }
            continuation.resume(success)
          } catch (e: Exception) {
            continuation.resume(false)
          }
        }, MoreExecutors.directExecutor())
        continuation.invokeOnCancellation { resultFuture.cancel(true) }
      }
    } catch (e: Exception) {
      // When sending throws, the controller is paused directly and the call reports success.
      controller.pause()
      _isPlaying.value = false
      true
    }
  }

  private fun setListLoopFinished(finished: Boolean) {
    _listLoopFinished.value = finished
  }

  /**
   * Resumes the continuation exactly once: with the new playing state, or with false if the
   * controller throws.
   */
  private fun togglePlaybackFor(
    controller: MediaController,
    continuation: kotlin.coroutines.Continuation<Boolean>
  ) {
    try {
      if (controller.isPlaying) {
        controller.pause()
      } else {
        controller.play()
      }
      val playing = controller.isPlaying
      _isPlaying.value = playing
      if (playing) setListLoopFinished(false)
      // Resumes with the playing state after the toggle, not with a success flag. A successful
      // pause therefore yields false.
      continuation.resumeWith(Result.success<Boolean>(playing))
    } catch (e: Exception) {
      continuation.resumeWith(Result.success<Boolean>(false))
    }
  }

  /**
   * 切换到下一首
   */
  suspend fun nextTrack(): Boolean {
    val success = sendCustomCommand(CommandConstants.COMMAND_NEXT) { /* 命令不需要 bundle 有内容 */ }
    if (success) {
      // Set optimistically so the UI updates before the player reports its state.
      _isPlaying.value = true // 播放控制成功后立即更新UI状态
      setListLoopFinished(false)
    }
    return success
  }

  /**
   * 切换到上一首
   */
  suspend fun previousTrack(): Boolean {
    val success = sendCustomCommand(CommandConstants.COMMAND_PREVIOUS) { /* 命令不需要 bundle 有内容 */ }
    if (success) {
      _isPlaying.value = true // 播放控制成功后立即更新UI状态
      setListLoopFinished(false)
    }
    return success
  }

  /**
   * 跳转到指定位置
   */
  suspend fun seekTo(position: Long): Boolean {
    val success = sendCustomCommand(CommandConstants.COMMAND_SEEK_TO) { bundle -> bundle.putLong("position", position) }
    return success
  }



  fun release() {

    disconnect()
  }

  /**
   * 设置MediaController引用
   * 用于外部传递已连接的控制器
   */
  fun setController(controller: MediaController?) {
    try {
      // 先移除之前的监听器（如果存在）
      try {
        // Detaches from the previous controller so its state changes no longer write to isPlaying.
        controllerFuture?.get()?.removeListener(playbackStateListener)
      } catch (e: Exception) {
        // 忽略旧控制器释放的异常
      }

      // 如果传入的控制器非空，则需要将外部控制器包装为Future以兼容内部使用
      controllerFuture = controller?.let { com.google.common.util.concurrent.Futures.immediateFuture(it) }

      // 添加新的监听器
      if (controller != null) {
        // The playback listener is attached only here; connect does not attach it.
        controller.addListener(playbackStateListener)
        _isPlaying.value = controller.isPlaying
      } else {
        _isPlaying.value = false
      }
    } catch (e: Exception) {
      _isPlaying.value = false
    }
  }

  // 设置连接状态
  fun setConnected(connected: Boolean) {
    _isConnected.value = connected
  }

  // 播放列表管理相关方法

  /**
   * 设置播放列表
   */
  suspend fun setPlaylist(mediaIds: List<String>, startIndex: Int = 0): Boolean {
    val controller = controllerFuture?.get() ?: return false

    val command = SessionCommand(CommandConstants.COMMAND_SET_PLAYLIST, Bundle.EMPTY)

    return try {
      // 发送自定义命令给 Service（基于扩展函数）
      val resultFuture = controller.sendCustomCommand(command, command.toBundle(mediaIds, startIndex))

      suspendCancellableCoroutine { continuation ->
        resultFuture.addListener({
          try {
            val resultCode = resultFuture.get().resultCode
            continuation.resume(resultCode == SessionResult.RESULT_SUCCESS)
          } catch (e: Exception) {
            continuation.resume(false)
          }
        }, MoreExecutors.directExecutor())

        continuation.invokeOnCancellation {
          resultFuture.cancel(true)
        }
      }
    } catch (e: Exception) {
      false
    }
  }

  /**
   * 添加音频到播放列表
   */
  suspend fun addToQueue(mediaId: String, url: String, title: String, artist: String, duration: Long): Boolean {
    return sendCustomCommand(CommandConstants.COMMAND_ADD_TO_QUEUE) { bundle ->
      bundle.putString("mediaId", mediaId)
      bundle.putString("url", url)
      bundle.putString("title", title)
      bundle.putString("artist", artist)
      bundle.putLong("duration", duration)
    }
  }

  /**
   * 插入音频为下一首
   */
  suspend fun insertNext(mediaId: String, url: String, title: String, artist: String, duration: Long): Boolean {
    return sendCustomCommand(CommandConstants.COMMAND_INSERT_NEXT) { bundle ->
      bundle.putString("mediaId", mediaId)
      bundle.putString("url", url)
      bundle.putString("title", title)
      bundle.putString("artist", artist)
      bundle.putLong("duration", duration)
    }
  }

  /**
   * 跳转到指定音频
   */
  suspend fun skipToMedia(mediaId: String): Boolean {
    return sendCustomCommand(CommandConstants.COMMAND_SKIP_TO_MEDIA) { bundle ->
      bundle.putString("mediaId", mediaId)
    }
  }

  /**
   * 从播放列表移除音频
   */
  suspend fun removeFromQueue(mediaId: String): Boolean {
    return sendCustomCommand(CommandConstants.COMMAND_REMOVE_FROM_QUEUE) { bundle ->
      bundle.putString("mediaId", mediaId)
    }
  }

  /**
   * 清空播放列表
   */
  suspend fun clearQueue(): Boolean {
    return sendCustomCommand(CommandConstants.COMMAND_CLEAR_QUEUE) { }
  }

  /**
   * 从 Room 数据库设置播放列表
   * 适用于直接从本地数据库加载音频数据并开始播放
   */
  suspend fun setPlaylistFromDatabase(
    musicDao: moe.ore.audio.data.room.music.MusicDao,
    startIndex: Int = 0
  ): Boolean {
    return try {
      // 从数据库获取所有音频
      val allMusics = musicDao.getAllMusics()

      // An empty database returns false without sending anything to the service.
      if (allMusics.isEmpty()) {
        return false
      }

      // 转换为 MediaItem 格式并构建元数据列表
      val mediaItems = mutableListOf<MediaItem>()
      val audioMetadataList = mutableListOf<AudioMetadata>()
      val mediaIds = mutableListOf<String>()

      for (music in allMusics) {
        // The URL doubles as the media ID, so two rows with the same URL get the same ID.
        val mediaId = music.url // 使用音乐 URL 作为唯一 ID

        val mediaItem = MediaItem.Builder()
          .setMediaId(mediaId)
          .setUri(music.url.toUri())
          .build()

        mediaItems.add(mediaItem)
        mediaIds.add(mediaId)

        // 构建 AudioMetadata 并缓存到 Service
        val metadata = AudioMetadata(
          metadataId = music.url,
          url = music.url,
          title = music.title,
          artist = music.artist,
          duration = music.duration
        )
        audioMetadataList.add(metadata)
      }

      // 设置播放列表
      val success = setPlaylist(mediaIds, startIndex)

      // Metadata is sent only after the playlist is accepted. Its result is ignored, so the return
      // value reflects the playlist alone.
      if (success) {
        // 发送元数据预加载命令
        preloadMetadata(audioMetadataList)
      }

      success
    } catch (e: Exception) {
      false
    }
  }

  /**
   * 预加载音频元数据
   */
  private suspend fun preloadMetadata(audioMetadataList: List<AudioMetadata>): Boolean {
    val controller = controllerFuture?.get() ?: return false

    val command = SessionCommand(CommandConstants.COMMAND_PRELOAD_METADATA, Bundle.EMPTY)

    return try {
      // 使用扩展函数构造元数据bundle
      val metadataBundle = command.toBundle(audioMetadataList) {
        val jsonList = audioMetadataList.map { metadata ->
          metadata.toJson()
        }
        // Each entry goes over as its own JSON string under one key, since a Bundle cannot hold
        // the objects directly.
        putStringArrayList("audio_metadata_list", ArrayList(jsonList))
      }

      val resultFuture = controller.sendCustomCommand(command, metadataBundle)

      // Waits on get(), blocking the calling thread until the service replies.
      resultFuture.get().resultCode == SessionResult.RESULT_SUCCESS
    } catch (e: Exception) {
      false
    }
  }

  /**
   * 获取播放列表状态
   */
  suspend fun getQueueState(): Triple<List<String>, Int, Int>? {
    val controller = controllerFuture?.get() ?: return null

    val command = SessionCommand(CommandConstants.COMMAND_GET_QUEUE_STATE, Bundle.EMPTY)

    return suspendCancellableCoroutine { continuation ->
      try {
        val resultFuture = controller.sendCustomCommand(command, Bundle.EMPTY)
        resultFuture.addListener({
          try {
            val result = controller.sendCustomCommand(command, Bundle.EMPTY).get()
            if (result.resultCode == SessionResult.RESULT_SUCCESS) {
              val queue: List<String> = result.extras?.getStringArrayList("queue") ?: emptyList()
              // -1 marks no current item when the service omits the index.
              val currentIndex = result.extras?.getInt("currentIndex", -1) ?: -1
              val playModeInt = result.extras?.getInt("playMode", PlaybackService.PlayMode.LIST_LOOP.ordinal)
                ?: PlaybackService.PlayMode.LIST_LOOP.ordinal
              _queue.value = queue
              _currentIndex.value = currentIndex
              // Play mode travels as an enum ordinal, so the service and this class must share the
              // same enum order. An out-of-range value throws and resumes the caller with the
              // exception.
              _playMode.value = PlaybackService.PlayMode.entries[playModeInt]
              continuation.resume(Triple(queue, currentIndex, playModeInt))
            } else {
              continuation.resume(null)
            }
          } catch (e: Exception) {
            continuation.resumeWithException(e)
          }
        }, MoreExecutors.directExecutor())
      } catch (e: Exception) {
        continuation.resumeWithException(e)
      }
    }
  }

  /**
   * -1 when disconnected or the service rejects the query; an exception from the query still
   * reaches the caller.
   */
  suspend fun getCurrentIndex(): Int {
    val state = getQueueState()
    return state?.second ?: -1
  }

  // 更新本地状态
  fun updateQueueState(queue: List<String>, currentIndex: Int, playModeInt: Int) {
    _queue.value = queue
    _currentIndex.value = currentIndex
    // playModeInt must be a valid PlayMode ordinal, or this throws IndexOutOfBoundsException.
    _playMode.value = PlaybackService.PlayMode.entries[playModeInt]
  }

  // ===== 播放速度控制 =====
  suspend fun setSpeed(speed: Float): Boolean {
    // Speed is limited to 0.5–3.0, e.g. 4.0 becomes 3.0 and 0.2 becomes 0.5. The local speed
    // changes only when the service accepts it.
    val clamped = speed.coerceIn(0.5f, 3.0f)
    val ok = sendCustomCommand(CommandConstants.COMMAND_SET_SPEED) { bundle ->
      bundle.putFloat("speed", speed.coerceIn(0.5f, 3.0f))
    }
    if (ok) _speed.value = clamped
    return ok
  }

  // ===== 播放模式控制 =====
  suspend fun setPlayMode(mode: PlaybackService.PlayMode): Boolean {
    // The mode is sent as its ordinal; the local value changes only after the service accepts it.
    val ok = sendCustomCommand(CommandConstants.COMMAND_SET_PLAY_MODE) { bundle -> 
      bundle.putInt("mode", mode.ordinal)
    }
    if (ok) _playMode.value = mode
    return ok
  }

  // ===== 单曲定时器相关方法 =====

  /**
   * 请求获取单曲定时器状态
   */
  suspend fun requestSleepTimerState(): TimerData? {
    val controller = controllerFuture?.get() ?: return null
    val command = SessionCommand(CommandConstants.COMMAND_QUERY_SLEEP_TIMER, Bundle.EMPTY)
    
    return suspendCancellableCoroutine { continuation ->
      try {
        val result = controller.sendCustomCommand(command, Bundle.EMPTY)
        result.addListener({
          try {
            val sessionResult = controller.sendCustomCommand(command, Bundle.EMPTY).get()
            if (sessionResult.resultCode == SessionResult.RESULT_SUCCESS) {
              val extras = sessionResult.extras ?: Bundle.EMPTY
              val remaining = extras.getLong("timer_remaining", 0L)
              val total = extras.getLong("timer_total", 0L)
              // A missing key falls back to IDLE and SLEEP_TIMER; an unknown ordinal throws and is
              // passed to the caller.
              val state = TimerState.entries[extras.getInt("timer_state", TimerState.IDLE.ordinal)]
              val type = TimerType.entries[extras.getInt("timer_type", TimerType.SLEEP_TIMER.ordinal)]
              val configJson = extras.getString("timer_config")
              var config: TimerConfig? = null
              // Empty or malformed config JSON leaves config null. The cached config is then kept,
              // not cleared.
              if (!configJson.isNullOrEmpty()) {
                try {
                  config = Gson().fromJson(configJson, TimerConfig::class.java)
                } catch (e: Exception) {
                }
              }
              val info = TimerInfo(remaining, total, state, type)
              _timerInfo.value = info
              if (config != null) {
                _timerConfig.value = config
              }
              continuation.resume(TimerData(info, config))
            } else {
              continuation.resume(null)
            }
          } catch (e: Exception) {
            continuation.resumeWithException(e)
          }
        }, MoreExecutors.directExecutor())
      } catch (e: Exception) {
        continuation.resumeWithException(e)
      }
    }
  }




  /**
   * 读取单曲定时器配置（尽量从本地缓存返回；空时去请求一次）
   */
  suspend fun requestSleepTimerConfig(): TimerConfig? {
    // 如果本地已有配置，则直接返回
    if (_timerConfig.value.type != TimerType.UNKNOWN) {
      // A type other than UNKNOWN counts as a cached config and is returned without asking the
      // service. A failed request yields null instead of throwing.
      return _timerConfig.value
    }
    return try {
      requestSleepTimerState()?.config
    } catch (e: Exception) {
      null
    }
  }
  
  /**
   * 本地状态更新
   */
  fun updateSleepTimerState(remaining: Long, total: Long, state: TimerState, type: TimerType) {
    _timerInfo.value = TimerInfo(remaining, total, state, type)
  }

  /**
   * 更新内存中的单曲定时器配置
   */
  fun setTimerConfig(config: TimerConfig) {
    _timerConfig.value = config
  }

}
