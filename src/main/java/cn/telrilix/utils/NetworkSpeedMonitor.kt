/*
 * Samples the TrafficStats counters about once a second on the supplied coroutine scope. It
 * reports this app's upload and download rates, and the whole device's, to a single listener as a
 * JSON-like string. startMonitoring records baselines for the app UID and the device totals, then
 * launches the loop. Each sampleUid call compares the current counters with the stored last*
 * fields, divides by the elapsed wall-clock time, and then overwrites those fields, so the next
 * sample measures only the following interval. stopMonitoring cancels the scope's context, which
 * ends the loop.
 */
package cn.telrilix.utils

import android.net.TrafficStats
import app.common.NetworkUtils2
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 网络速度监测工具类
 * 监测本应用及设备整体的网速
 */
class NetworkSpeedMonitor(
    private val scope: CoroutineScope
) {

    /**
     * Cumulative byte counters and the timestamp from the previous sample; sampleUid reads them as
     * the baseline and then replaces them.
     */
    private var lastUidRx = 0L
    private var lastUidTx = 0L
    /**
     * These are writable from outside, so any outside write changes the baseline that the next
     * device-wide speed is measured from.
     */
    var lastTotalRx = 0L
    var lastTotalTx = 0L
    private var lastSampleTime = 0L

    /**
     * Replaced on each startMonitoring call; the loop always invokes whichever listener is
     * current.
     */
    private var listener: ((String) -> Unit)? = null

    /**
     * Device totals get an initial baseline at construction; startMonitoring resets it together
     * with the app totals, so the first device-wide speed covers one sample interval.
     */
    init {
        lastTotalRx = TrafficStats.getTotalRxBytes()
        lastTotalTx = TrafficStats.getTotalTxBytes()
    }

    /**
     * Uses 1024-based units: 1536 gives "1.5 KB/s" and 3145728 gives "3.0 MB/s". Values under
     * 1024, including negatives, print as whole bytes, and the decimal separator follows the
     * default locale.
     */
    private fun formatSpeed(bytesPerSecond: Long): String {
        return when {
            bytesPerSecond < 1024 -> "$bytesPerSecond B/s"
            bytesPerSecond < 1024 * 1024 -> "%.1f KB/s".format(bytesPerSecond / 1024.0)
            else -> "%.1f MB/s".format(bytesPerSecond / (1024.0 * 1024.0))
        }
    }

    /**
     * Same thresholds as formatSpeed, but for cumulative counts rather than rates.
     */
    private fun formatBytes(bytes: Long): String {
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "%.1f KB".format(bytes / 1024.0)
            else -> "%.1f MB".format(bytes / (1024.0 * 1024.0))
        }
    }

    fun startMonitoring(listener: ((String) -> Unit)) {
        this.listener = listener
        // The UID is read once and passed to every sample for the lifetime of the loop.
        val uid = android.os.Process.myUid()
        lastUidRx = TrafficStats.getUidRxBytes(uid)
        lastUidTx = TrafficStats.getUidTxBytes(uid)
        lastTotalRx = TrafficStats.getTotalRxBytes()
        lastTotalTx = TrafficStats.getTotalTxBytes()
        // Baseline time for the first sample, so the first reported interval is the one-second
        // delay plus the coroutine's launch latency.
        lastSampleTime = System.currentTimeMillis()

        // 启动协程定时采样
        scope.launch {
            // delay throws on cancellation and isActive is checked after each sample, so
            // cancelling the scope ends the loop within one tick.
            while (isActive) {
                delay(1000) // 每秒更新一次
                sampleUid(uid)
            }
        }
    }


    private fun sampleUid(uid: Int) {
        val rx = TrafficStats.getUidRxBytes(uid)
        val tx = TrafficStats.getUidTxBytes(uid)
        val now = System.currentTimeMillis()
        // Elapsed time is measured rather than assumed to be 1000 ms, because delay only
        // guarantees a minimum and sampling itself takes time.
        val deltaTime = now - lastSampleTime

        val deltaRx = rx - lastUidRx
        val deltaTx = tx - lastUidTx
        // Despite their names, these hold the current cumulative device totals; the delta is taken
        // against lastTotalRx and lastTotalTx below, and currentRxBytesTotal reports this raw
        // total.
        val deltaTotalRx = TrafficStats.getTotalRxBytes()
        val deltaTotalTx = TrafficStats.getTotalTxBytes()

        // A zero or negative interval (the clock did not advance or was set back) skips the
        // report, but the baselines below are still updated.
        if (deltaTime > 0) {
            // Bytes per second = delta bytes × 1000 / elapsed ms. For example, 2048 bytes over
            // 1024 ms gives 2000, shown as "2.0 KB/s"; the integer division truncates.
            val downloadSpeed = (deltaRx * 1000 / deltaTime)    // 本应用下载速度
            val uploadSpeed = (deltaTx * 1000 / deltaTime)      // 本应用上传速度
            val downloadSpeedTotal = ((deltaTotalRx - lastTotalRx) * 1000 / deltaTime)    // 总下载速度
            val uploadSpeedTotal = ((deltaTotalTx - lastTotalTx) * 1000 / deltaTime)      // 总上传速度
            // 使用监听器传递数据
            listener?.invoke(
                "{\"downloadSpeed\":\"${formatSpeed(downloadSpeed)}\"," +
                        "\"uploadSpeed\":\"${formatSpeed(uploadSpeed)}\"," +
                        "\"currentRxBytes\":\"${formatBytes(rx)}\"," +
                        "\"downloadSpeedTotal\":\"${formatSpeed(downloadSpeedTotal)}\"," +
                        "\"uploadSpeedTotal\":\"${formatSpeed(uploadSpeedTotal)}\"," +
                        "\"currentRxBytesTotal\":\"${formatBytes(deltaTotalRx)}\"," +
                        "\"time\":\"${TimeUtils.date2String(Date())}\"," +
                        "\"isNet\":\"${NetworkUtils2.isNetworkConnected()}-NetworkType-${NetworkUtils.getNetworkType()}\"},"
            )
        }

        // 更新上次采样数据
        lastTotalRx = deltaTotalRx
        // Updated whether or not a report was sent, so the next interval starts from this sample.
        lastTotalTx = deltaTotalTx
        lastUidRx = rx
        lastUidTx = tx
        lastSampleTime = now


    }


    /**
     * Cancels the Job of the constructor's scope, which stops the sampling loop and every other
     * coroutine running in that scope.
     */
    fun stopMonitoring() {
        scope.coroutineContext.cancel()
    }
}
