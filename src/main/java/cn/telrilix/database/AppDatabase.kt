/*
 * Room database holding the course_video table at schema version 4, upgraded from version 3 by an
 * automatic migration; course video rows are reached only through courseVideoDao.
 */
package cn.telrilix.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import cn.telrilix.database.dao.CourseVideoDao
import cn.telrilix.database.table.CourseVideoEntity

@Database(entities = [CourseVideoEntity::class], version = 4, autoMigrations = [
    AutoMigration(from = 3, to = 4)])
abstract class AppDatabase : RoomDatabase() {

    abstract fun courseVideoDao(): CourseVideoDao
}
