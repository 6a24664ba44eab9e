/*
 * Keeps audio playback running as a foreground service by showing a silent, ongoing media
 * notification. onCreate and every onStartCommand both make sure the channel exists and then call
 * startForeground with the same id, so repeated starts refresh one notification instead of
 * stacking new ones. If entering the foreground throws, the service stops itself. onDestroy
 * removes the notification.
 */
package cn.telrilix.ui.word.audio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

class AudioForegroundService : Service() {

    companion object {
        const val CHANNEL_ID = "audio_play_channel"
        /**
         * A fixed id lets each startForeground call replace the notification posted by the
         * previous call.
         */
        private const val NOTIFICATION_ID = 1003
    }

    // 前台通知是否已启动标志
    private var foregroundStarted = false

    /**
     * 创建通知渠道，仅在Android 8.0及以上版本创建
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from Android 8.0. On older versions NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
            // 避免重复创建渠道
            if (channel == null) {
                // Low importance, together with the disabled sound, lights and vibration, keeps
                // the notification from alerting while audio plays.
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        "Audio Playback",
                        NotificationManager.IMPORTANCE_LOW
                    ).apply {
                        description = "音频播放后台服务" // 渠道描述
                        setSound(null, null) // 禁用通知声音
                        enableLights(false) // 禁用指示灯
                        enableVibration(false) // 禁用震动
                    }
                )
            }
        }
    }

    /**
     * 启动前台通知，显示“正在播放音频”状态
     */
    private fun startForegroundNotification() {
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("正在播放音频")
            .setSmallIcon(android.R.drawable.ic_media_play) // 使用系统自带图标
            .setColor(0xFFFFFFFF.toInt()) // 设置图标白色
            .setOngoing(true) // 设置为持续通知
            .setOnlyAlertOnce(true) // 只提醒一次，避免重复声音
            .build()

        try {
            // From Android 10 the type passed here must be among the foreground service types
            // declared for this service in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 需显式传入服务类型
                startForeground(
                    NOTIFICATION_ID,
                    notification,
                    android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
            foregroundStarted = true
        } catch (e: Exception) {
            e.message.toString()
            foregroundStarted = false
            // A start the platform refuses, for example while the app is in the background, lands
            // here, and the service ends rather than running without its notification.
            stopSelf() // 启动失败，主动停止服务
        }
    }

    /**
     * 服务创建时，初始化通知渠道并尝试启动前台服务
     */
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        startForegroundNotification()
    }

    /**
     * 服务销毁时，尝试停止前台服务并解除前台标志
     */
    override fun onDestroy() {
        try {
            // Guarded so that a failure here still lets onDestroy reach super.onDestroy.
            stopForeground(STOP_FOREGROUND_REMOVE) // 停止前台并移除通知
        } catch (e: Exception) {
            e.printStackTrace() // 打印异常信息
        }
        foregroundStarted = false // 更新状态标志
        super.onDestroy()
    }

    /**
     * 处理启动服务命令，重新启动前台通知，返回START_NOT_STICKY表示不自动重启
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Repeating both steps costs little, because the channel is created only once and the
        // notification id is reused.
        createNotificationChannel()
        startForegroundNotification()
        return START_NOT_STICKY // 服务被杀死后不自动重启
    }

    /**
     * 绑定服务，本服务不支持绑定，返回null
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
