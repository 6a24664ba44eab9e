/*
 * Loads a list of media items into the service's ExoPlayer at a given start index and copies the
 * ID list and index into the service's state. A start index of 0 plays after a 100 ms handler
 * delay; any other index plays when ready and broadcasts the starting item's metadata. Busy flags
 * are then cleared, and one second later a posted task clears the caller's loading flag and
 * pending start ID, whether or not loading succeeded.
 */
package cn.telrilix.service

import android.content.Intent
import android.util.Log
import androidx.media3.common.MediaItem
import kotlin.jvm.internal.Ref

/**
 * 协程版本：设置播放列表，主线程执行
 */
suspend fun setPlaylistCoroutine(
    service: PlaybackService,
    mediaItems: ArrayList<MediaItem>,
    startIndex: Ref.IntRef,
    playlistIds: ArrayList<String>
) {

            try {
                // 暂停当前播放
                service.exoPlayer.pause()

                // The player is cleared first, so an empty list leaves it empty, and in that case
                // the busy flags below are not reset.
                service.exoPlayer.clearMediaItems()
                if (mediaItems.isNotEmpty()) {
                    val targetIndex = startIndex.element
                    Log.d("PlaybackService", "开始设置播放列表，目标索引: $targetIndex")

                    // 直接在主线程设置播放列表为目标索引
                    if (startIndex.element == 0) {
                        // 如果从第一首开始，直接设置列表并按传入顺序播放
                        service.exoPlayer.setMediaItems(mediaItems)
                        service.exoPlayer.prepare()

                        // 设置播放列表ID到实例变量
                        service.playlistIds.clear()
                        service.playlistIds.addAll(playlistIds)
                        service.currentIndex = 0
                        // 延迟启动播放
                        service.handler.postDelayed({
                            service.exoPlayer.play()
                        }, 100)
                    } else {
                        // 如果从中间开始，直接设置列表并从指定索引开始播放
                        service.exoPlayer.setMediaItems(mediaItems, startIndex.element, 0L)
                        service.exoPlayer.prepare()

                        // 设置播放列表ID到实例变量
                        service.playlistIds.clear()
                        // The copied IDs must match the player's queue order, which holds because
                        // the caller built mediaItems and playlistIds in step.
                        service.playlistIds.addAll(playlistIds)
                        service.currentIndex = startIndex.element
                        // 直接开始播放
                        service.exoPlayer.playWhenReady = true

                        Log.d("PlaybackService", "设置播放列表，从索引 $startIndex 开始")

                        // 发送目标媒体广播
                        val firstItem = mediaItems[startIndex.element]
                        // The broadcast carries title, artist, duration and mediaId; duration
                        // falls back to 0 when the item has no extras.
                        service.sendBroadcast(Intent("cn.telrilix.service.PlaybackService.MEDIA_CHANGED")
                            .putExtra("title", firstItem.mediaMetadata.title?.toString())
                            .putExtra("artist", firstItem.mediaMetadata.artist?.toString())
                            .putExtra("duration", firstItem.mediaMetadata.extras?.getLong("duration") ?: 0L)
                            .putExtra("mediaId", firstItem.mediaId))
                        Log.d("PlaybackService", "已发送目标媒体广播: ${firstItem.mediaMetadata.title}")

                    }

                    // 重置状态标志
                    service.isPreparing = false
                    service.isSwitching = false
                    service.isRestoring = false
                    // 重置更新标志
                    service.isUpdatingQueue = false
                    Log.d(
                        "PlaybackService",
                        "设置播放列表成功，队列大小: ${service.playlistIds.size}, 当前索引: ${service.currentIndex}"
                    )
                } else {
                    Log.w("PlaybackService", "媒体项列表为空")
                }
            } catch (e: Exception) {
                throw e
            } finally {
                // 重置加载状态
                service.handler.postDelayed({
                    // This runs even after an exception is rethrown, so isLoadingPlaylist stays
                    // true for about one second after every attempt.
                    resetPlaybackState(service)
                }, 1000) // 延迟重置
            }

}

/**
 * 重置播放状态
 */
private fun resetPlaybackState(service: PlaybackService) {
    service.isLoadingPlaylist = false
    service.pendingStartMediaId = null
}
