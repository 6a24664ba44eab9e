/*
 * Backs the abstract AppDatabase with one table, course_video, at schema version 4.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens that
 * table, and getAutoMigrations supplies the 3-to-4 rebuild for older files. courseVideoDao lazily
 * builds one DAO bound to this instance and shares it. createInvalidationTracker registers
 * course_video so changes to it can notify observers, and clearAllTables empties the table and
 * then compacts the file.
 */
package cn.telrilix.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.telrilix.database.dao.CourseVideoDao;
import cn.telrilix.database.dao.CourseVideoDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until courseVideoDao is first called; volatile so a reference set under the lock is seen
   * by threads that read it without the lock.
   */
  private volatile CourseVideoDao _courseVideoDao;

  @Override
  public void clearAllTables() {
    // The delete, checkpoint and VACUUM all block on disk, so calling this from the main thread
    // throws instead.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `course_video`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction even if the delete threw. A full WAL checkpoint writes
      // logged pages into the main file before VACUUM rebuilds it, and the cursor is closed at
      // once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped when the caller still
      // holds an outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CourseVideoDao courseVideoDao() {
    // The fast path skips the monitor once the DAO exists, and the second null check under the
    // lock keeps two racing threads from each building one.
    if (_courseVideoDao != null) {
      return _courseVideoDao;
    } else {
      synchronized(this) {
        if(_courseVideoDao == null) {
          _courseVideoDao = new CourseVideoDao_Impl(this);
        }
        return _courseVideoDao;
      }
    }
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so course_video is the only table whose changes are
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "course_video");
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate's version, 4, is the version this helper opens to. Older files reach it through
    // migrations, including the one from getAutoMigrations.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `course_video` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `bookId` TEXT NOT NULL, `courseId` TEXT NOT NULL, `videoId` TEXT NOT NULL, `videoTitle` TEXT NOT NULL, `playUrl` TEXT NOT NULL, `code` TEXT NOT NULL, `md5` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `pathD` TEXT NOT NULL, `videoDuration` TEXT NOT NULL, `videoSize` REAL NOT NULL, `userId` TEXT NOT NULL, `createTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps one row with id 42. The hash written here equals the first hash
        // passed to RoomOpenHelper below, which reads it back when an existing file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '85483a2e93c62feb0a661edb383a0e7a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `course_video`");
        // Listeners hear of the destructive migration only after the table is gone. mCallbacks is
        // null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // This is stored first, so the invalidation tracker and the user callbacks all see the
        // opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsCourseVideo = new HashMap<String, TableInfo.Column>(15);
        // Only id has primary-key position 1, which makes it the sole key column; every other
        // column uses 0.
        _columnsCourseVideo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCourseVideo.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("videoTitle", new TableInfo.Column("videoTitle", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("playUrl", new TableInfo.Column("playUrl", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("pathD", new TableInfo.Column("pathD", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", true, 0, null, 1));
        _columnsCourseVideo.put("videoSize", new TableInfo.Column("videoSize", "REAL", true, 0, null, 1));
        _columnsCourseVideo.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        // createTime is the only column with a default, "0", which matches DEFAULT 0 in both
        // CREATE statements.
        _columnsCourseVideo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCourseVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCourseVideo = new TableInfo("course_video", _columnsCourseVideo, _foreignKeysCourseVideo, _indicesCourseVideo);
        // The live table is read back from the file and compared as a whole. Any difference gives
        // a failed result that shows the expected and found layouts.
        final TableInfo _existingCourseVideo = TableInfo.read(db, "course_video");
        if (!_infoCourseVideo.equals(_existingCourseVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "course_video(cn.telrilix.database.table.CourseVideoEntity).\n"
                  + " Expected:\n" + _infoCourseVideo + "\n"
                  + " Found:\n" + _existingCourseVideo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "85483a2e93c62feb0a661edb383a0e7a", "bad5bee77156a3136c8f290186bc2c18");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete SQLite helper, while the
    // RoomOpenHelper callback drives create, migrate and open on it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> _autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // This migration takes no AutoMigrationSpec, so the spec map is unused and
    // getRequiredAutoMigrationSpecs returns an empty set.
    _autoMigrations.add(new AppDatabase_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters the DAO reports are registered under its class, so Room can check that each
    // one was supplied when the database was built.
    _typeConvertersMap.put(CourseVideoDao.class, CourseVideoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
