/*
 * Option tile for a matching game; status takes one of the companion constants, and pairId, which
 * defaults to -1, holds the matched partner's id.
 */
package cn.telrilix.entity

class XxlOptionEntity(
    var id: Int = 0,
    var content: String = "",          // 内容
    var type: Int = 0,
    var status: Int = 0,               // 状态：0是未选中，1是已选中，2是已消除，3是等待消除，4遍历成功
    var pairId: Int = -1,              // 连连看中配对的ID
    var success: Int = -1,
    var chinese: String = "",
    var audioUrl: String = "https://img.example/upload/audio/2026/05/13b272ef36ee4b16994a22f61290c790.mp3",
) {
    /**
     * Named status values; the constructor's default status of 0 equals STATUS_NORMAL.
     */
    companion object {
        const val STATUS_NORMAL = 0          // 正常状态
        const val STATUS_SELECTED = 1        // 已选中
        const val STATUS_CLEARED = 2         // 已消除
        const val STATUS_PENDING_CLEAR = 3   // 等待消除
        const val STATUS_SUCCESS = 4 		 // 遍历成功
        
    }
}
