/*
 * Forwards the position, unchanged and in milliseconds, to the service's own seek method.
 */
package cn.telrilix.service

/**
 * 协程版本：跳转到指定位置，由调用方切换到主线程执行
 */
suspend fun seekToCoroutine(service: PlaybackService, positionMs: Long) {
    service.seekToPosition(positionMs)
}
