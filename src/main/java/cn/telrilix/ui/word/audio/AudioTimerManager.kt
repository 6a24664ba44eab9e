/*
 * Runs one process-wide countdown that ends audio after a chosen number of minutes. start clears
 * any earlier countdown, then stores the callbacks and a wall-clock deadline. It registers a
 * non-exported receiver, sets an exact alarm that broadcasts at the deadline, and posts a
 * main-thread ticker that reports the time left each second. Whichever of the ticker and the
 * broadcast reaches the deadline first runs onTimeout, and the other finds it cleared. cancelTimer
 * undoes every step.
 */
package cn.telrilix.ui.word.audio

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * 音频定时管理器 - 使用系统广播精准控制倒计时
 */
object AudioTimerManager {

    private var timeoutReceiver: BroadcastReceiver? = null
    private const val ACTION_TIMEOUT = "cn.telrilix.ui.word.audio.ACTION_TIMEOUT"

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Uses the same clock as the RTC_WAKEUP alarm; 0 means no countdown is set.
     */
    private var deadlineMillis: Long = 0L
    private var onTick: ((String) -> Unit)? = null
    private var onTimeout: (() -> Unit)? = null
    private var pendingTick: Runnable? = null

    /** 取消倒计时 */
    fun cancelTimer(context: Context) {
        // The application context is used both to register and to unregister, because
        // unregistering needs the context the receiver was registered with.
        val app = context.applicationContext
        // 停止 UI 刷新
        pendingTick?.let { mainHandler.removeCallbacks(it) }
        pendingTick = null
        // 撤销系统闹钟
        cancelAlarm(app)
        // 解绑接收器
        unregisterReceiver(app)
        // 清理回调（避免内存泄漏）
        onTick = null
        onTimeout = null
        deadlineMillis = 0L
    }

    /**
     * Rebuilds a PendingIntent that matches the one from scheduleAlarm (same action, package and
     * request code 0). FLAG_NO_CREATE yields null when none exists, so nothing is created just to
     * be cancelled.
     */
    fun cancelAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(ACTION_TIMEOUT).setPackage(context.packageName)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        pendingIntent?.let {
            alarmManager.cancel(it)
            it.cancel()
        }
    }

    /** 格式化时间 mm:ss */
    fun formatRemaining(millis: Long): String {
        // Seconds are truncated and minutes are not capped. For example, 125,999 ms gives "02:05",
        // 5,400,000 ms gives "90:00", and a negative value gives "00:00".
        val totalSeconds = maxOf(0L, millis / 1000)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /** 注册广播接收器 */
    fun registerReceiver(context: Context) {
        // While a receiver is held, a second registration is skipped.
        if (timeoutReceiver != null) return
            timeoutReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // If the ticker reached the deadline first, onTimeout is already null here and
                    // does not run again. cancelTimer then unregisters this receiver.
                    if (intent?.action == ACTION_TIMEOUT) {
                        // 通知超时
                        onTimeout?.invoke()
                        // 彻底取消定时器（内部调用 cancelTimer(context)）
                        context?.let { cancelTimer(it) }
                    }
                }
            }

        val filter = IntentFilter(ACTION_TIMEOUT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(timeoutReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ContextCompat.registerReceiver(context, timeoutReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /** 设置系统闹钟 */
    fun scheduleAlarm(context: Context, timeMillis: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(ACTION_TIMEOUT).setPackage(context.packageName)
        // With one request code and FLAG_UPDATE_CURRENT, each schedule reuses the same
        // PendingIntent, and setting an alarm for it replaces its earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            timeMillis,
            pendingIntent
        )
    }

    /**
     * 开始定时
     * @param context 上下文
     * @param minutes 分钟数
     * @param onTick 每秒回调字符串 "mm:ss"
     * @param onTimeout 到时间回调（在主线程）
     */
    fun start(context: Context, minutes: Int, onTick: (String) -> Unit, onTimeout: () -> Unit) {
        // Cancelling first means two countdowns never run at once.
        val app = context.applicationContext
        // 先撤销旧的
        cancelTimer(app)
        // 保存回调引用
        this.onTick = onTick
        // The deadline set next is minutes × 60,000 ms from now, so 30 minutes gives now +
        // 1,800,000. Zero or negative minutes make the first tick time out at once.
        this.onTimeout = onTimeout

        // 计算 deadline（以发起调用那一刻为基准）
        deadlineMillis = System.currentTimeMillis() + minutes * 60 * 1000L

        // 注册广播接收器
        registerReceiver(app)

        // 设置系统闹钟
        scheduleAlarm(app, deadlineMillis)

        // UI 更新循环，使用 mainHandler.post/postDelayed
        postTicker()
    }

    /** 启动 UI Ticker */
    private fun postTicker() {
        // Each run recomputes the time left from the deadline, so a late tick does not make the
        // display drift.
        pendingTick = object : Runnable {
            override fun run() {
                val remaining = deadlineMillis - System.currentTimeMillis()
                if (remaining <= 0L) {
                    onTick?.invoke("00:00")
                    val timeoutCallback = onTimeout
                    // Cleared before the call, so a start() made from inside the callback keeps
                    // its new onTimeout.
                    onTimeout = null
                    timeoutCallback?.invoke()
                    // The ticker does not repost. The alarm and receiver stay until the broadcast
                    // arrives and its cancelTimer clears them.
                    return
                }
                onTick?.invoke(formatRemaining(remaining))
                mainHandler.postDelayed(this, 1000L)
            }
        }
        mainHandler.post(pendingTick!!)
    }

    /** 注销广播接收器 */
    fun unregisterReceiver(context: Context) {
        timeoutReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: Exception) {
                // 已注销时忽略
            }
            // Cleared even if unregistering threw, so a later registerReceiver can register again.
            timeoutReceiver = null
        }
    }
}
