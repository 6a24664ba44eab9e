package cn.telrilix.service

import androidx.media3.session.SessionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程版本：处理自定义会话命令
 * @param service 播放服务实例
 * @param positionMs 要跳转到的位置（毫秒）
 * @return 会话结果
 */
suspend fun customCommandCoroutine(
    service: PlaybackService,
    positionMs: Long
): SessionResult {
    // The seek must run on the main thread because seekToCoroutine does not switch threads itself.
    // Success is returned whenever the seek does not throw.
    withContext(Dispatchers.Main) { // 确保在主线程
        seekToCoroutine(service, positionMs)
    }
    return SessionResult(SessionResult.RESULT_SUCCESS)
}
