/*
 * Looks up one media item by ID in the service's music library and wraps it as a library result
 * with no params.
 */
package cn.telrilix.service

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult

/**
 * 协程版本：获取项目
 * @param mediaId 媒体项ID
 * @return 媒体项结果
 */
fun getItemCoroutine(
    service: PlaybackService,
    mediaId: String
): LibraryResult<MediaItem> {
    val itemValue = service.musicLibrary.getItem(mediaId)
    val result = if (itemValue != null) {
        Log.d("PlaybackService", "onGetItem: Found item ${itemValue.mediaMetadata.title}")
        LibraryResult.ofItem(itemValue, null)
    } else {
        Log.w("PlaybackService", "onGetItem: Item not found for mediaId=$mediaId")
        // A null lookup becomes a bad-value error rather than a result that holds no item.
        LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE)
    }
    return result
}
