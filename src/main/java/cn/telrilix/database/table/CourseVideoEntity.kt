/*
 * Room entity for one course_video row, keyed by bookId, holding the video's identifiers, owning
 * user, file and cover locations, download progress and creation time.
 */
package cn.telrilix.database.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "course_video")
class CourseVideoEntity {

    /**
     * Because bookId alone is the key, inserting a second video with the same bookId replaces the
     * first under the DAO's REPLACE strategy.
     */
    @PrimaryKey
    var bookId = ""
    var id = ""
    var md5 = ""
    var courseId = ""
    var pathD = ""
    var userId = ""
    var title = ""
    var fileName = ""
    var filePath = ""
    var coverUrl = ""
    var teacherName = ""
    var localPath = ""
    var extra = ""

    @ColumnInfo(defaultValue = "0")
    var createTime = 0L

    var progress = 0f

    /**
     * Not a column, so after a read from the database this is always false until code sets it.
     */
    @Ignore
    var downloaded = false

    companion object {
        const val STATE_IDLE = 0
        const val STATE_DOWNLOADING = 1
        const val STATE_PAUSED = 2
        const val STATE_DONE = 3
    }
}
