package cn.telrilix.service

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList

/**
 * 协程版本：获取分页子项
 * @param parentId 父项ID
 * @param page 页码
 * @param pageSize 每页大小
 * @param params 服务库参数
 * @return 分页结果
 */
fun getChildrenCoroutine(
    service: PlaybackService,
    parentId: String,
    page: Int,
    pageSize: Int,
    params: MediaLibraryService.LibraryParams?
): LibraryResult<ImmutableList<MediaItem>> {
    // Paging is done by musicLibrary.getChildrenPage. The params are passed back in the result
    // unchanged.
    return LibraryResult.ofItemList(
        service.musicLibrary.getChildrenPage(parentId, page, pageSize),
        params
    )
}
