package cn.telrilix.service.audio

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import app.playback.TimerConfig

/**
 * 简化调用的工具类
 */
class MediaControllerHelper(
    private val context: Context
) {
    companion object {
        /**
         * Upper bound in milliseconds on the wait for the session connection. On expiry,
         * withTimeout throws TimeoutCancellationException, the catch below handles it, and
         * initialization returns false.
         */
        private const val CONTROLLER_TIMEOUT = 30000L // 30 seconds timeout
    }

    private var mediaController: MediaController? = null
    private val mutex = Mutex()
    private val isControllerConnected = java.util.concurrent.atomic.AtomicBoolean(false)
    
    /**
     * 初始化MediaController，如果已初始化则直接返回
     * @return 初始化成功返回true，失败返回false
     */
    private suspend fun initializeController(): Boolean {
        // 如果已经初始化，直接返回
        if (mediaController != null && isControllerConnected.get()) {
            // Fast path without the mutex. Both the reference and the flag must be set, because
            // the reference is assigned before the flag.
            return true
        }
        
        // The state is checked again under the mutex so that concurrent first callers build only
        // one controller.
        return mutex.withLock {
            // 再次检查是否已经初始化
            if (mediaController != null && isControllerConnected.get()) {
                return@withLock true
            }
            
            try {
                val sessionToken = SessionToken(context, ComponentName(context, MusicService::class.java))
                
                // buildAsync returns a future; await suspends until the session accepts the
                // connection or the timeout cancels the wait.
                mediaController = withTimeout(CONTROLLER_TIMEOUT) {
                    MediaController.Builder(context, sessionToken).buildAsync().await()
                }
                
                // 添加监听器
                mediaController?.addListener(controllerListener)
                // The flag is set only after the listener is attached, so the fast path never
                // returns a controller that has no listener.
                isControllerConnected.set(true)
                
                return@withLock true
            } catch (e: Exception) {
                e.printStackTrace()
                // Clears the reference and the flag so the next call starts a fresh connection
                // attempt.
                releaseController()  // 清理可能存在的不完整状态
                return@withLock false
            }
        }
    }
    
    /**
     * 释放MediaController资源
     */
    fun releaseController() {
        // tryLock does not suspend, so this can be called from non-suspending code such as the
        // main-thread delayed runnable. The body runs whether or not the lock was acquired.
        mutex.tryLock()
        try {
            mediaController?.removeListener(controllerListener)
            mediaController?.release()
            mediaController = null
            isControllerConnected.set(false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Mutex.unlock throws IllegalStateException when the mutex is not locked.
            if (mutex.isLocked) {
                mutex.unlock()
            }
        }
    }
    
    /**
     * 设置播放状态并通知UI更新
     */
    private fun setPlaying(isPlaying: Boolean) {
        PlayerStateHolder.isPlaying = isPlaying
    }
    
    /**
     * 设置列表循环完成状态
     */
    private fun setListLoopFinished(isFinished: Boolean) {
        PlayerStateHolder.isListLoopFinished = isFinished
    }
    
    /**
     * 设置连接状态
     */
    private fun setConnected(connected: Boolean) {
        PlayerStateHolder.isConnected = connected
    }

    /**
     * 同步定时停止配置到状态源，方便 UI 观察
     */
    private fun setTimerConfig(config: TimerConfig) {
        PlayerStateHolder.setTimerConfig(config)
    }

    /**
     * 设置播放命令列表
     * @param commands 播放命令列表
     */
    suspend fun setPlayCommands(commands: List<PlayCommand>): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        // Suspends until a worker runnable resumes with the command result. If setup throws, it
        // resumes here with false.
        return suspendCancellableCoroutine { continuation ->
            try {
                // A single-thread executor per call keeps the blocking future get() off the
                // caller's thread.
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val command = SessionCommand(CommandName.SET_PLAY_COMMANDS, Bundle.EMPTY)
                val bundle = Bundle().apply {
                    // putParcelableArrayList takes an ArrayList, so the list is copied into one.
                    putParcelableArrayList("commands", ArrayList(commands))
                }
                
                // On success this resumes only after the 500 ms delay and the controller release.
                channel.submit(CustomCommandDelayRunnable(
                    mediaController!!, command, bundle, continuation, this
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }
    
    /**
     * 设置播放器状态
     * @param playModeId 播放模式
     * @param playlist 播放列表
     * @param repeatMode 重复模式
     * @param timerConfig 定时停止配置
     */
    suspend fun setPlayerState(
        playModeId: Int? = null,
        playlist: List<Int>? = null,
        repeatMode: Int? = null,
        timerConfig: TimerConfig? = null
    ): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        return suspendCancellableCoroutine { continuation ->
            try {
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val bundle = Bundle().apply {
                    // Each key is written only when its argument is non-null, so the receiver can
                    // tell an absent value from a set one.
                    playModeId?.let { putInt("play_mode_id", it) }
                    playlist?.let { 
                        // Each id becomes a MediaItem carrying only its id as a string, for
                        // example 42 becomes "42", sent in bundle form.
                        putParcelableArrayList("playlist", ArrayList(
                            it.map { id -> MediaItem.Builder().setMediaId(id.toString()).build().toBundle() }
                        ))
                    }
                    repeatMode?.let { putInt("repeat_mode", it) }
                    timerConfig?.let { config ->
                        putInt("duration_minutes", config.durationMinutes)
                        // Enums travel as ordinals, so reordering their constants changes the
                        // values sent.
                        putInt("timer_type", config.timerType.ordinal)
                        putInt("action_on_finish", config.actionOnFinish.ordinal)
                        putBoolean("fade_out", config.fadeOut)
                        putBoolean("vibrate", config.vibrate)
                        // The local state holder is updated while the bundle is built, before the
                        // command is sent or answered.
                        setTimerConfig(config)
                    } ?: putBoolean("clear_timer", false)
                }
                // 参数随命令一起发送
                val command = SessionCommand(CommandName.SET_PLAYER_STATE, bundle)
                
                // On success the update runnable sets isPlaying to false.
                channel.submit(CustomCommandUpdateRunnable(
                    mediaController!!, command, this, continuation
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }
    
    /**
     * 控制播放
     * @param shouldPlay 是否播放
     */
    suspend fun togglePlay(shouldPlay: Boolean): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        return suspendCancellableCoroutine { continuation ->
            try {
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val bundle = Bundle().apply {
                    putBoolean("should_play", shouldPlay)
                }
                // 参数随命令一起发送
                val command = SessionCommand(CommandName.TOGGLE_PLAY, bundle)
                
                // On success the resume runnable sets playing to true, clears list-loop-finished
                // and marks the player connected.
                channel.submit(CustomCommandResumeRunnable(
                    mediaController!!, command, this, continuation
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }
    
    /**
     * 停止播放
     */
    suspend fun stop(): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        return suspendCancellableCoroutine { continuation ->
            try {
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val command = SessionCommand(CommandName.STOP, Bundle.EMPTY)
                
                // On success isPlaying becomes false.
                channel.submit(CustomCommandUpdateRunnable(
                    mediaController!!, command, this, continuation
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }
    
    /**
     * 跳转到指定媒体项和位置
     * @param mediaId 目标媒体项ID
     * @param positionMs 播放位置（毫秒）
     */
    suspend fun seekToMediaItem(mediaId: Int, positionMs: Long): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        return suspendCancellableCoroutine { continuation ->
            try {
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val bundle = Bundle().apply {
                    putInt("media_id", mediaId)
                    putLong("position_ms", positionMs)
                }
                // 参数随命令一起发送
                val command = SessionCommand(CommandName.SEEK_TO_MEDIA_ITEM, bundle)
                
                channel.submit(CustomCommandResumeRunnable(
                    mediaController!!, command, this, continuation
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }
    
    /**
     * 准备播放器
     */
    suspend fun prepare(): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        return suspendCancellableCoroutine { continuation ->
            try {
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val command = SessionCommand(CommandName.PREPARE, Bundle.EMPTY)
                
                // On success this marks the player as playing, the same as togglePlay.
                channel.submit(CustomCommandResumeRunnable(
                    mediaController!!, command, this, continuation
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }
    
    /**
     * 跳转到下一首
     */
    suspend fun seekToNextMediaItem(): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        return suspendCancellableCoroutine { continuation ->
            try {
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val command = SessionCommand(CommandName.SEEK_NEXT, Bundle.EMPTY)
                
                // Uses the update runnable, so success sets isPlaying to false.
                channel.submit(CustomCommandUpdateRunnable(
                    mediaController!!, command, this, continuation
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }
    
    /**
     * 跳转到上一首
     */
    suspend fun seekToPreviousMediaItem(): Boolean {
        // 首先确保控制器已初始化
        if (!initializeController()) {
            return false
        }
        
        return suspendCancellableCoroutine { continuation ->
            try {
                val channel = java.util.concurrent.Executors.newFixedThreadPool(1)
                val command = SessionCommand(CommandName.SEEK_PREV, Bundle.EMPTY)
                
                channel.submit(CustomCommandUpdateRunnable(
                    mediaController!!, command, this, continuation
                ))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWith(Result.success(false))
            }
        }
    }

    /**
     * Player监听器
     */
    private val controllerListener = object : Player.Listener {
        /**
         * 播放状态变化
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Player callbacks overwrite whatever the command runnables last wrote.
            PlayerStateHolder.isPlaying = isPlaying
        }
        
        /**
         * 播放错误处理
         */
        override fun onPlayerError(error: PlaybackException) {
            PlayerStateHolder.isPlaying = false
            // This is the UI flag, separate from isControllerConnected, so an error does not make
            // the next call rebuild the controller.
            setConnected(false)
        }
        
        /**
         * 播放状态变化
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    PlayerStateHolder.isPlaying = false
                    // 将列表循环是否完成通知UI
                    setListLoopFinished(true)
                }
                Player.STATE_BUFFERING -> {
                    // 正在缓冲，不更改播放状态
                }
                Player.STATE_READY -> {
                    // 设置连接成功
                    setConnected(true)
                }
                Player.STATE_IDLE -> {
                    // 空闲状态
                }
            }
        }
    }

    /**
     * Used by setPlayCommands. On success it waits 500 ms on the main looper, releases the
     * controller, then resumes with true. The next call reconnects.
     */
    private class CustomCommandDelayRunnable(
        private val controller: MediaController,
        private val command: SessionCommand,
        private val bundle: Bundle,
        private val continuation: CancellableContinuation<Boolean>,
        private val helper: MediaControllerHelper
    ) : Runnable {
        override fun run() {
            try {
                // get() blocks this worker thread until the session replies. Any exception resumes
                // with false.
                val result = controller.sendCustomCommand(command, bundle).get()
                if (result.resultCode == SessionResult.RESULT_SUCCESS) {
                    // 500毫秒后释放控制器
                    Handler(Looper.getMainLooper()).postDelayed(DelayedResumeRunnable(helper, continuation), 500)
                } else {
                    continuation.resumeWith(Result.success(false))
                }
            } catch (e: Exception) {
                continuation.resumeWith(Result.success(false))
            }
        }

        private class DelayedResumeRunnable(
            private val helper: MediaControllerHelper,
            private val continuation: CancellableContinuation<Boolean>
        ) : Runnable {
            /**
             * Runs on the main thread. The release happens before the caller resumes.
             */
            override fun run() {
                helper.releaseController()
                continuation.resumeWith(Result.success(true))
            }
        }
    }

    /**
     * Sends a command and, on success, marks state as playing, loop not finished and connected.
     */
    private class CustomCommandResumeRunnable(
        private val controller: MediaController,
        private val command: SessionCommand,
        private val helper: MediaControllerHelper,
        private val continuation: CancellableContinuation<Boolean>
    ) : Runnable {
        override fun run() {
            try {
                val result = controller.sendCustomCommand(command, Bundle.EMPTY).get()
                val success = result.resultCode == SessionResult.RESULT_SUCCESS
                if (success) {
                    helper.setPlaying(true)
                    helper.setListLoopFinished(false)
                    helper.setConnected(true)
                }
                continuation.resumeWith(Result.success(success))
            } catch (e: Exception) {
                continuation.resumeWith(Result.success(false))
            }
        }
    }

    /**
     * Sends a command and, on success, marks state as not playing.
     */
    private class CustomCommandUpdateRunnable(
        private val controller: MediaController,
        private val command: SessionCommand,
        private val helper: MediaControllerHelper,
        private val continuation: CancellableContinuation<Boolean>
    ) : Runnable {
        override fun run() {
            try {
                val result = controller.sendCustomCommand(command, Bundle.EMPTY).get()
                val success = result.resultCode == SessionResult.RESULT_SUCCESS
                if (success) {
                    helper.setPlaying(false)
                }
                continuation.resumeWith(Result.success(success))
            } catch (e: Exception) {
                continuation.resumeWith(Result.success(false))
            }
        }
    }
}
