/*
 * Keeps video playback going in the background by running as a foreground service with an ongoing
 * low-priority notification, a partial wake lock and a high-performance Wi-Fi lock. A start
 * command puts the service in the foreground and starts a worker thread that takes the locks and
 * posts a tappable notification. Update requests arrive either as service commands or as an in-app
 * broadcast, and both rebuild that notification with a new title and target screen. A stop command
 * releases the locks, leaves the foreground and ends the service. Lock fields and `locksEnabled`
 * are guarded by the service instance's monitor.
 */
package cn.telrilix.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import cn.telrilix.R
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.ui.down.MineDownloadDetailsActivity

import androidx.core.content.ContextCompat

class VideoForegroundService : Service() {

    /**
     * The `ACTION_*` values and the `*_EXTRA` names are read in onStartCommand, while
     * `UPDATE_NOTIFICATION_ACTION` and the `*_KEY` names belong to the broadcast path, so each
     * path needs its own extra names.
     */
    companion object {
        const val ACTION_START = "ACTION_START_KEEP_ALIVE"
        const val ACTION_STOP = "ACTION_STOP_KEEP_ALIVE"
        const val ACTION_UPDATE = "ACTION_UPDATE_NOTIFICATION"
        const val VIDEO_TITLE_EXTRA = "EXTRA_VIDEO_TITLE"
        const val VIDEO_TYPE_EXTRA = "EXTRA_VIDEO_TYPE"
        const val UPDATE_NOTIFICATION_ACTION = "cn.telrilix.action.UPDATE_NOTIFICATION"
        const val VIDEO_TYPE_EXTRA_KEY = "video_type"
        const val TITLE_EXTRA_KEY = "title"
    }

    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null
    /**
     * Set before the worker thread starts and cleared first in releaseLocks, so a worker that
     * reaches acquireLocks after a stop takes no locks.
     */
    private var locksEnabled = false

    /**
     * The same id is used for startForeground, notify and cancel, so every path replaces or
     * removes the one notification.
     */
    private val notificationId = 1001
    private val channelId = "video_keep_alive_channel"

    /**
     * Set only after startForeground succeeds and cleared in stopKeepAlive;
     * updateNotificationTitle uses it to choose between startForeground and notify.
     */
    private var isForeground = false
    private var notificationManager: NotificationManager? = null
    private var receiverRegistered = false

    /**
     * "2" makes the notification open MineDownloadDetailsActivity, and any other value opens
     * CourseDetailsActivity.
     */
    private var videoType: String = "1"

    // 最近一次用于构建通知的标题
    private var currentTitle: String = ""

    private val updateReceiver = NotificationUpdateReceiver()

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        registerUpdateReceiver()
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerUpdateReceiver() {
        // Prevents a double registration, and the flag lets onDestroy unregister only when
        // registration actually succeeded.
        if (receiverRegistered) return
        try {
            val filter = IntentFilter().apply { addAction(UPDATE_NOTIFICATION_ACTION) }
            when {
                // API 33 and above require an explicit export flag. It is not exported, so only
                // this app can deliver the update action.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED)
                // Below API 33 both branches register the receiver the same way.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                    registerReceiver(updateReceiver, filter)
                else ->
                    registerReceiver(updateReceiver, filter)
            }
            receiverRegistered = true
        } catch (e: Exception) {
            "注册广播接收器失败: ${e.message}"
        }
    }

    /**
     * 通知更新广播接收器
     */
    private inner class NotificationUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                UPDATE_NOTIFICATION_ACTION -> {
                    val title = intent.getStringExtra(TITLE_EXTRA_KEY) ?: "视频播放中"
                    val newType = intent.getStringExtra(VIDEO_TYPE_EXTRA_KEY)
                    // A missing or empty type keeps the previous videoType, so a title-only
                    // broadcast does not change the target screen.
                    if (!newType.isNullOrEmpty()) {
                        videoType = newType
                    }
                    updateNotificationTitle(title)
                }
            }
        }
    }

    /**
     * 更新通知标题和跳转信息
     */
    private fun updateNotificationTitle(newTitle: String) {
        currentTitle = newTitle
        val updatedNotification = buildDetailNotification(newTitle)
        try {
            // Both branches post the detail notification under the same id, so the new title and
            // tap target replace the old ones.
            if (isForeground) {
                startForeground(notificationId, updatedNotification)
            } else {
                notificationManager?.notify(notificationId, updatedNotification)
            }
            "通知标题已更新: $newTitle"
        } catch (e: Exception) {
            "更新通知标题失败: ${e.message}"
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs for every command, including stop. If the extra is missing, the type resets to "1",
        // so an update command without a type ends with "1" even after a broadcast had set "2".
        videoType = intent?.getStringExtra(VIDEO_TYPE_EXTRA) ?: "1"
        // Only a start command returns START_STICKY. If the system restarts the service, it
        // delivers a null intent, so no action runs.
        var result = START_NOT_STICKY
        when (intent?.action) {
            ACTION_START -> {
                val title = intent.getStringExtra(VIDEO_TITLE_EXTRA) ?: "视频播放中"
                startForegroundCompat(title)
                startKeepAliveThread(title)
                result = START_STICKY
            }

            ACTION_UPDATE -> {
                val newTitle = intent.getStringExtra(VIDEO_TITLE_EXTRA) ?: "视频播放中"
                // ✅ 从意图中获取视频类型，确保类型正确
                val newType = intent.getStringExtra(VIDEO_TYPE_EXTRA)
                if (newType != null) {
                    videoType = newType
                }
                updateNotificationTitle(newTitle)
            }

            ACTION_STOP -> {
                stopKeepAlive()
            }
        }
        return result
    }

    private fun startForegroundCompat(title: String) {
        try {
            // A repeated start while already in the foreground skips this block, but
            // startKeepAliveThread still runs with the new title.
            if (!isForeground) {
                createNotificationChannel()
                val notification = buildNotification(title)
                startForeground(notificationId, notification)
                isForeground = true
            }
        } catch (e: Exception) {
            "启动前台服务失败: ${e.message}"
            // Without a successful startForeground, the service ends itself rather than running in
            // the background.
            stopSelf()
        }
    }

    private fun startKeepAliveThread(title: String) {
        // Uses the same monitor as acquireLocks and releaseLocks, so this flag is consistent with
        // the lock fields.
        synchronized(this) { locksEnabled = true }
        // Each start spawns a new thread. Repeated starts do not stack locks, because acquireLocks
        // releases any held ones first.
        Thread { runKeepAliveLogic(title) }.start()
    }

    private fun runKeepAliveLogic(title: String) {
        try {
            acquireLocks()
            // On API 33 and above, the detail notification is posted only when the media-playback
            // permission is granted. Otherwise the plain notification from startForegroundCompat
            // stays.
            if (canRunForeground()) {
                postNotification(title)
            }
        } catch (e: Exception) {
            "保活逻辑执行失败: ${e.message}"
        }
    }

    @Synchronized
    private fun acquireLocks() {
        if (!locksEnabled) return
        try {
            // Releasing before replacing keeps at most one wake lock and one Wi-Fi lock held by
            // this service.
            wakeLock?.let { if (it.isHeld) it.release() }
            wifiLock?.let { if (it.isHeld) it.release() }
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "VideoApp::KeepAliveWakeLock"
            )
            // 10 * 60 * 1000 = 600000 ms, so the wake lock lapses on its own after ten minutes
            // unless another start renews it. The Wi-Fi lock below has no timeout and is held
            // until releaseLocks.
            wakeLock?.acquire(10 * 60 * 1000L)

            val wifiManager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wifiManager.createWifiLock(
                WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                "VideoApp::KeepAliveWifiLock"
            )
            wifiLock?.acquire()
        } catch (e: Exception) {
            "获取锁失败: ${e.message}"
        }
    }

    private fun canRunForeground(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * The first notification has no content intent, so tapping it opens nothing until a detail
     * notification replaces it.
     */
    private fun buildNotification(title: String): Notification {
        currentTitle = title
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText("正在后台播放")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    // 构建带跳转功能的通知
    private fun buildDetailNotification(title: String): Notification {
        currentTitle = title
        // Reads the shared videoType at build time, so callers must set the type before calling
        // this.
        val targetClass = if (videoType == "2") MineDownloadDetailsActivity::class.java
        else CourseDetailsActivity::class.java
        val intent = Intent(this, targetClass).apply {
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity is
            // brought forward and receives the intent in onNewIntent instead of being duplicated.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("from_notification", true)
        }
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent. FLAG_IMMUTABLE
        // satisfies the mutability flag required from API 31.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText("正在后台播放视频")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API O. On older versions, the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "后台播放",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "保持视频在后台播放"
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            notificationManager?.createNotificationChannel(channel)
        }
    }

    private fun postNotification(title: String) {
        try {
            val notification = buildDetailNotification(title)
            // Posted under the foreground notification's id, so it replaces the plain notification
            // instead of adding a second one.
            notificationManager?.notify(notificationId, notification)
        } catch (e: Exception) {
            "更新通知失败: ${e.message}"
        }
    }

    private fun stopKeepAlive() {
        releaseLocks()
        try {
            // Passing true removes the notification. The cancel below also clears one that was
            // posted only through notify.
            stopForeground(true)
            isForeground = false
        } catch (e: Exception) {
            "停止前台服务失败: ${e.message}"
        }
        notificationManager?.cancel(notificationId)
        // stopSelf leads to onDestroy, which calls releaseLocks again; the nulled fields make that
        // second call do nothing.
        stopSelf()
    }

    @Synchronized
    private fun releaseLocks() {
        // Clearing the flag first makes any worker thread still waiting for acquireLocks return
        // without taking locks.
        locksEnabled = false
        wakeLock?.let {
            if (it.isHeld) it.release()
        }
        wakeLock = null

        wifiLock?.let { lock ->
            if (lock.isHeld) lock.release()
        }
        wifiLock = null
    }

    /**
     * Binding is not supported, so the service is driven only by start commands and the update
     * broadcast.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        // Locks are released here as well, so they do not outlive a service that was destroyed
        // without a stop command.
        releaseLocks()
        if (receiverRegistered) {
            try {
                unregisterReceiver(updateReceiver)
                receiverRegistered = false
            } catch (e: Exception) {
                "取消注册广播接收器失败: ${e.message}"
            }
        }
    }


}
