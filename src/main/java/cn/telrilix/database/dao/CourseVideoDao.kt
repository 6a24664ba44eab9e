/*
 * Room data access for course_video rows: single-entity insert-or-replace, update and delete, bulk
 * and key-pair deletes, lookups by id, user, md5 or md5 plus pathD, and a row count; every call
 * runs synchronously on the caller's thread.
 */
package cn.telrilix.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.telrilix.database.table.CourseVideoEntity

@Dao
interface CourseVideoDao {

    /**
     * A row whose bookId primary key already exists is replaced instead of causing a conflict
     * error; the returned Long is the rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: CourseVideoEntity): Long

    @Delete
    fun delete(bean: CourseVideoEntity): Int

    @Query("DELETE from course_video")
    fun deleteAll()

    /**
     * Removes only rows where both bookId and courseId match.
     */
    @Query("DELETE FROM course_video WHERE bookId = :bookId AND courseId = :courseId")
    fun deleteById(bookId: String, courseId: String)

    @Update
    fun update(bean: CourseVideoEntity): Int

    @Query("SELECT * FROM course_video")
    fun queryAll(): List<CourseVideoEntity>

    /**
     * id is not the primary key, so several rows can match and all of them are returned.
     */
    @Query("SELECT * FROM course_video WHERE id = :id")
    fun queryById(id: String): List<CourseVideoEntity>?

    @Query("SELECT * FROM course_video WHERE userId = :userId ORDER BY createTime DESC")
    fun queryByUserId(userId: String): List<CourseVideoEntity>?

    @Query("SELECT * FROM course_video WHERE md5 = :md5")
    fun queryByMd5(md5: String): List<CourseVideoEntity>?

    @Query("SELECT * FROM course_video WHERE md5 = :md5 And pathD=:pathD")
    fun queryByMd5AndPath(md5: String,pathD:String): List<CourseVideoEntity>?

    @Query("SELECT COUNT(1) from course_video")
    fun totalCount(): Int
}
