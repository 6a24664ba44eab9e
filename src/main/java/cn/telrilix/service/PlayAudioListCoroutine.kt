/*
 * Handles a command to play a song list, reading a JSON array and an optional start ID from the
 * bundle. Gson parses the list, and each entry with a non-empty relationId becomes a media item
 * that is also added to the music library. The start index is then found and the list goes to
 * setPlaylistCoroutine on the main thread, after the service's loading flag and pending start ID
 * are set.
 */
package cn.telrilix.service

import android.os.Bundle
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.session.SessionResult
import cn.telrilix.entity.Resources2DataEntity
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * 协程版本：处理播放歌曲列表命令
 */
suspend fun playAudioListCoroutine(
    service: PlaybackService,
    args: Bundle,
): SessionResult {
    try {
        val audioListJson = args.getString("audioListJson")
        val startMediaId = args.getString("startMediaId")

        Log.d(
            "PlaybackService",
            "收到设置播放列表命令，JSON长度: ${audioListJson?.length ?: 0}, 开始播放ID: $startMediaId"
        )

        // A null or empty JSON string returns bad value without touching the loading flags.
        if (audioListJson != null && audioListJson.isNotEmpty()) {
            val gson = Gson()
            val listType = AudioListTypeToken().type
            val audioList = gson.fromJson<List<Resources2DataEntity>>(audioListJson, listType)

            Log.d("PlaybackService", "解析成功，歌曲数量: ${audioList.size}")

            // 转换为MediaItem
            val mediaItems = ArrayList<MediaItem>()
            val playlistIds = ArrayList<String>()

            audioList.forEach { entity ->
                val mediaItem = service.createMediaItem(entity)
                val mediaId = entity.relationId
                // Entries with an empty relationId are dropped from both lists, which keeps
                // playlistIds and mediaItems index-aligned; createMediaItem still runs for them.
                if (mediaId.isNotEmpty()) {
                    playlistIds.add(mediaId)
                    service.musicLibrary.addItem(mediaItem, true)
                    mediaItems.add(mediaItem)
                }
            }

            // 查找开始播放的索引
            val startIndex = Ref.IntRef()
            startIndex.element = 0 // 默认从第一首开始

            if (startMediaId != null) {
                // Example: IDs [a, b, c] with start b give index 1, while an unknown ID leaves the
                // index at 0.
                val targetIndex = playlistIds.indexOf(startMediaId)
                if (targetIndex >= 0) {
                    startIndex.element = targetIndex
                    Log.d("PlaybackService", "找到开始播放索引: $targetIndex, mediaId: $startMediaId")
                } else {
                    Log.w("PlaybackService", "未找到开始播放的mediaId: $startMediaId，将从第一首开始")
                }
            }

            service.isLoadingPlaylist = true
            service.pendingStartMediaId = startMediaId

            // 在主线程设置播放列表
            withContext(Dispatchers.Main) {
                setPlaylistCoroutine(service, mediaItems, startIndex, playlistIds)
            }
        } else {
            return SessionResult(SessionResult.RESULT_ERROR_BAD_VALUE)
        }
    } catch (e: Exception) {
        // Any exception, including a Gson parse failure or one rethrown by setPlaylistCoroutine,
        // clears the flags set above and reports bad value.
        service.isLoadingPlaylist = false
        service.pendingStartMediaId = null
        return SessionResult(SessionResult.RESULT_ERROR_BAD_VALUE)
    }

    return SessionResult(SessionResult.RESULT_SUCCESS)
}
