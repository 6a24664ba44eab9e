/*
 * Counts down on a main-looper Handler, one tick per second, and broadcasts tick, state-change and
 * finish intents so other components can follow it without holding a reference. start resets any
 * earlier timer, derives the total from the config's minutes, takes a partial wake lock sized to
 * the run, and posts the first tick. togglePause cancels or reposts the pending tick. At zero the
 * configured finish action goes through the PlaybackController given to setController, then state
 * is reset and the lock released. release drops the handler, which start recreates on its next
 * call.
 */
package cn.telrilix.service.audio

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import app.playback.FinishAction
import app.playback.TimerConfig
import app.playback.TimerInfo
import app.playback.TimerState
import app.playback.TimerType

/**
 * 独立定时器管理器
 * 不依赖Activity/Fragment
 * 支持：后台运行、暂停/启动、广播状态、锁屏继续
 */
class TimerManager(private val context: Context) {

    companion object {
        const val TAG = "TimerManager"

        // 广播Action
        const val ACTION_TIMER_TICK = "cn.telrilix.TIMER_TICK"
        const val ACTION_TIMER_FINISHED = "cn.telrilix.TIMER_FINISHED"
        const val ACTION_TIMER_STATE_CHANGED = "cn.telrilix.TIMER_STATE_CHANGED"

        // 广播Extra
        const val EXTRA_REMAINING = "timer_remaining"
        const val EXTRA_TOTAL = "timer_total"
        const val EXTRA_STATE = "timer_state"
        const val EXTRA_TYPE = "timer_type"
    }

    // 定时器状态
    private var handler: Handler? = null
    private var tickRunnable: Runnable? = null

    private var isRunning = false
    private var isPaused = false

    // 时间
    private var remainingMillis = 0L
    private var totalMillis = 0L

    // 配置
    private var config: TimerConfig? = null
    private var timerType: TimerType = TimerType.SLEEP_TIMER

    // 唤醒锁
    private var wakeLock: PowerManager.WakeLock? = null

    // 播放控制回调
    private var controller: PlaybackController? = null

    /**
     * 播放控制接口
     */
    interface PlaybackController {
        fun pause()
        fun setVolume(volume: Float)
    }

    /**
     * 设置播放控制器
     */
    fun setController(controller: PlaybackController) {
        this.controller = controller
    }

    /**
     * 启动定时器
     */
    fun start(config: TimerConfig) {
        // reset clears config, so the new config must be stored after this call.
        reset()  // 先停止已有定时器

        this.config = config
        // Minutes become milliseconds in Long, e.g. 30 minutes gives 1,800,000.
        this.totalMillis = config.durationMinutes * 60 * 1000L
        this.remainingMillis = totalMillis
        this.timerType = config.timerType
        this.isRunning = true
        this.isPaused = false

        // Created lazily so the timer still works after release has set the handler to null.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        // 获取唤醒锁（确保锁屏后继续运行）
        acquireWakeLock(totalMillis)

        // 开始计时
        scheduleTick()

        // 发送状态广播
        sendStateBroadcast()
    }

    /**
     * 停止定时器
     */
    fun stop() {
        reset()
        releaseWakeLock()
        sendStateBroadcast()
    }

    /**
     * 暂停/启动切换
     */
    fun togglePause() {
        if (!isRunning) return

        // Pausing only removes the pending tick and keeps the wake lock. Resuming takes a fresh
        // lock sized to the remaining time and waits a full second before the next decrement.
        isPaused = !isPaused

        if (isPaused) {
            // 暂停
            tickRunnable?.let { handler?.removeCallbacks(it) }
        } else {
            // 启动
            acquireWakeLock(remainingMillis)
            scheduleTick()
        }

        sendStateBroadcast()
    }

    /**
     * 获取当前状态
     */
    fun getState(): TimerInfo {
        return TimerInfo(remainingMillis, totalMillis, getStatus(), timerType)
    }

    /**
     * 获取当前配置
     */
    fun getConfig(): TimerConfig? = config

    /**
     * 获取状态枚举
     */
    fun getStatus(): TimerState {
        // Order matters: IDLE is checked first because reaching zero clears isRunning. FINISHED
        // therefore shows only for a zero-minute start, which broadcasts FINISHED until the first
        // tick ends the run.
        return when {
            !isRunning -> TimerState.IDLE
            isPaused -> TimerState.PAUSED
            remainingMillis <= 0 -> TimerState.FINISHED
            else -> TimerState.RUNNING
        }
    }

    /**
     * 检查是否正在运行
     */
    fun isActive(): Boolean = isRunning || isPaused

    /**
     * 格式化时间为 MM:SS 或 HH:MM:SS
     */
    fun formatTime(millis: Long): String {
        // For example, 3,725,000 ms gives 1 h, 2 min, 5 s, formatted as "01:02:05". 65,000 ms
        // gives "01:05".
        val hours = millis / (1000 * 60 * 60)
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * 安排定时任务
     */
    private fun scheduleTick() {
        // Removing the old callback first keeps a single pending tick chain.
        tickRunnable?.let { handler?.removeCallbacks(it) }

        val runnable = object : Runnable {
            override fun run() {
                // A tick that fires after a pause or stop does nothing.
                if (!isRunning || isPaused) return

                // Each run subtracts a fixed second, so the remaining time counts posted ticks
                // rather than measured elapsed time.
                remainingMillis -= 1000

                if (remainingMillis <= 0) {
                    remainingMillis = 0
                    isRunning = false
                    onTimerFinished()
                } else {
                    // 发送tick广播
                    sendTickBroadcast()

                    // 继续下一次tick
                    handler?.postDelayed(this, 1000)

                    // 振动提醒（当剩余10秒时）
                    if (remainingMillis <= 10000 && config?.vibrate == true) {
                        vibrate()
                    }
                }
            }
        }

        tickRunnable = runnable
        handler?.postDelayed(runnable, 1000)
    }

    /**
     * 定时器完成时调用
     */
    private fun onTimerFinished() {
        // 执行完成动作
        config?.let { cfg ->
            when (cfg.actionOnFinish) {
                // STOP_PLAYBACK and PAUSE_PLAYBACK both end in pause().
                FinishAction.STOP_PLAYBACK -> {
                    controller?.pause()
                }
                FinishAction.PAUSE_PLAYBACK -> {
                    controller?.pause()
                }
                FinishAction.PLAY_SILENT -> {
                    controller?.setVolume(0f)
                }
                FinishAction.DO_NOTHING -> {
                    // 不做任何操作
                }
            }
        }

        // 清理资源
        reset()

        // 发送完成广播
        sendFinishedBroadcast()

        // 释放唤醒锁
        releaseWakeLock()
    }

    /**
     * 重置状态
     */
    private fun reset() {
        // reset leaves remainingMillis, totalMillis and timerType untouched. The finished
        // broadcast and later getState calls still report the final values.
        isRunning = false
        isPaused = false
        config = null

        tickRunnable?.let { handler?.removeCallbacks(it) }
        tickRunnable = null
    }

    /**
     * 释放资源
     */
    fun release() {
        reset()
        releaseWakeLock()
        handler = null
    }

    /**
     * 获取唤醒锁
     */
    private fun acquireWakeLock(durationMillis: Long) {
        releaseWakeLock()

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Each call builds a new lock object, and the previous one is released just before.
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "TimerManager::TimerWakeLock"
        )
        wakeLock?.let {
            if (!it.isHeld) {
                // The timeout is the duration plus one minute, e.g. 1,860,000 ms for a 30-minute
                // run, so the lock lapses on its own if it is never released.
                it.acquire(durationMillis + 60000)  // 定时器时长 + 1分钟
            }
        }
    }

    /**
     * 释放唤醒锁
     */
    private fun releaseWakeLock() {
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
    }

    /**
     * 振动提醒
     */
    private fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        // VibrationEffect needs API 26. Older devices use the millisecond overload, with 100 ms in
        // both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(100)
        }
    }

    /**
     * 发送tick广播
     */
    private fun sendTickBroadcast() {
        // Tick intents carry only the times. Receivers need the state-change intent for state and
        // type.
        val intent = Intent(ACTION_TIMER_TICK).apply {
            putExtra(EXTRA_REMAINING, remainingMillis)
            putExtra(EXTRA_TOTAL, totalMillis)
        }
        context.sendBroadcast(intent)
    }

    /**
     * 发送状态变化广播
     */
    private fun sendStateBroadcast() {
        val intent = Intent(ACTION_TIMER_STATE_CHANGED).apply {
            putExtra(EXTRA_REMAINING, remainingMillis)
            putExtra(EXTRA_TOTAL, totalMillis)
            // State and type are sent as enum ordinals, so receivers depend on the enums keeping
            // their declaration order.
            putExtra(EXTRA_STATE, getStatus().ordinal)
            putExtra(EXTRA_TYPE, timerType.ordinal)
        }
        context.sendBroadcast(intent)
    }

    /**
     * 发送完成广播
     */
    private fun sendFinishedBroadcast() {
        val intent = Intent(ACTION_TIMER_FINISHED).apply {
            putExtra(EXTRA_REMAINING, remainingMillis)
            putExtra(EXTRA_TOTAL, totalMillis)
            putExtra(EXTRA_TYPE, timerType.ordinal)
        }
        context.sendBroadcast(intent)
    }
}
