/*
 * Moves the database from schema version 3 to 4 by rebuilding course_video. It creates a copy
 * table in the version 4 layout, copies every row across column by column, drops the old table and
 * gives the copy its name.
 */
package cn.telrilix.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  public AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The column list, including DEFAULT 0 on createTime, is identical to createAllTables, so
    // upgraded and freshly created files both pass onValidateSchema.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_course_video` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `bookId` TEXT NOT NULL, `courseId` TEXT NOT NULL, `videoId` TEXT NOT NULL, `videoTitle` TEXT NOT NULL, `playUrl` TEXT NOT NULL, `code` TEXT NOT NULL, `md5` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `pathD` TEXT NOT NULL, `videoDuration` TEXT NOT NULL, `videoSize` REAL NOT NULL, `userId` TEXT NOT NULL, `createTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
    db.execSQL("INSERT INTO `_new_course_video` (`id`,`path`,`bookId`,`courseId`,`videoId`,`videoTitle`,`playUrl`,`code`,`md5`,`imgUrl`,`pathD`,`videoDuration`,`videoSize`,`userId`,`createTime`) SELECT `id`,`path`,`bookId`,`courseId`,`videoId`,`videoTitle`,`playUrl`,`code`,`md5`,`imgUrl`,`pathD`,`videoDuration`,`videoSize`,`userId`,`createTime` FROM `course_video`");
    // The drop must follow the copy, or the rows would be lost before they reach the new table.
    db.execSQL("DROP TABLE `course_video`");
    db.execSQL("ALTER TABLE `_new_course_video` RENAME TO `course_video`");
  }
}
